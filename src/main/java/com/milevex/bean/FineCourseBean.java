/*
 * Holds a reply of msg, an int status and a data block with a total count and a list of entries,
 * each with a long id, image url, name, objective and a nested user holding a nickname.
 */
package com.milevex.bean;

import java.util.List;

public class FineCourseBean {

    /**
     * msg :
     * status : 200
     */

    public DataBean data;
    public String msg;
    public int status;

    public static class DataBean {
        /**
         * total : 1
         */

        public int total;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * id : 40
             * name : 检验检测科技创新四招数
             * objective : 做检验检测科技创新四招
             */

            public long id;
            public String imageUrl;
            public String name;
            public String objective;
            public YbsRbacUserBean ybsRbacUser;

            public static class YbsRbacUserBean {
                public String nickName;
            }
        }
    }
}
