package com.milevex.bean;

public class HaveOnWayPaper {
    /**
     * data : {"haveOnWay":false}
     * errorcode : EXE00000000
     * message : 执行成功！
     * meta : {}
     * status : 200
     * total : 0
     * ts : 2019-04-02 14:17:42
     */

    public DataBean data;
    public String errorcode;
    public String message;
    public MetaBean meta;
    /**
     * status is an int while errorcode is text.
     */
    public int status;
    public int total;
    public String ts;

    public static class DataBean {
        /**
         * haveOnWay : false
         */

        public boolean haveOnWay;

    }

    /**
     * Empty, so any keys inside meta are dropped when binding.
     */
    public static class MetaBean {
    }
}
