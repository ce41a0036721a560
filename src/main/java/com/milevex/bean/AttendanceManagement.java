/*
 * Holds a reply with errCode, msg and a data block whose ts list holds entries of an int ac, a
 * long tId and a name tn.
 */
package com.milevex.bean;

import java.util.List;

public class AttendanceManagement {

    /**
     * data : {"isn":1,"ts":[{"ac":1,"tId":5022764,"tn":"带训练进行"}]}
     * errCode : 200
     * msg : 成功
     */

    public DataBean data;
    public int errCode;
    public String msg;

    public static class DataBean {
        /**
         * isn : 1
         * ts : [{"ac":1,"tId":5022764,"tn":"带训练进行"}]
         */

        public int isn;
        public List<TsBean> ts;

        public static class TsBean {
            /**
             * ac : 1
             * tId : 5022764
             * tn : 带训练进行
             */

            public int ac;
            /**
             * tId is a long, so ids above int range still fit.
             */
            public long tId;
            public String tn;
        }
    }
}
