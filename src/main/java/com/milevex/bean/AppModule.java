/*
 * Holds a response code and a list of module entries, each a plain record of channel name, number
 * and type, city, province, id, icon and url.
 */
package com.milevex.bean;

import java.util.List;

public class AppModule {

    public int code;
    public List<AppModulesBean> appModules;

    public static class AppModulesBean {
        /**
         * channelName : 微讯息
         * channelNo : 12
         * channelType : 1
         * city : 浏阳市
         * id : 288
         * province : 湖南省
         * url : 3
         */
        public String channelName;
        public String channelNo;
        public int channelType;
        public String city;
        public int id;
        public String moduleIcon;
        public String province;
        public String url;
    }
}
