/*
 * Holds an attendance reply: errCode and msg beside a data block whose ts list holds entries of
 * location, time and an int sType.
 */
package com.milevex.bean;

import java.util.List;

public class AttendanceDetails {

    /**
     * data : {"isn":1,"ts":[{"location":"训练队门口","sTime":"2019-09-08 15:47:19","sType":1}]}
     * errCode : 200
     * msg : 成功
     */

    public DataBean data;
    public int errCode;
    public String msg;

    public static class DataBean {
        /**
         * isn : 1
         * ts : [{"location":"训练队门口","sTime":"2019-09-08 15:47:19","sType":1}]
         */

        public int isn;
        public List<TsBean> ts;

        public static class TsBean {
            /**
             * location : 训练队门口
             * sTime : 2019-09-08 15:47:19
             * sType : 1
             */

            public String location;
            /**
             * sTime stays a string; the sample shows it in year-month-day hour:minute:second form,
             * so callers must parse it themselves.
             */
            public String sTime;
            public int sType;
        }
    }
}
