/*
 * Holds a reply with an int code, message and data block; the block carries an error message and
 * number, a request id, an int confidence, a pass flag and integer lists for thresholds and two
 * rectangles.
 */
package com.milevex.bean;

import java.util.List;

/**
 * 考试人脸识别bean
 */

public class ExamRLSB {

    /**
     * code : 0
     * message :
     * data : {"err_msg":"","errno":0,"request_id":"20181231191711_967707a15913c12b7b22fed0f0ab2304","thresholds":[69.95927,73.659744,80.764916],"confidence":99,"pass":true,"rectA":[232,323,364,364],"rectB":[241,281,426,426]}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * err_msg :
         * errno : 0
         * request_id : 20181231191711_967707a15913c12b7b22fed0f0ab2304
         * thresholds : [69.95927,73.659744,80.764916]
         * confidence : 99
         * pass : true
         * rectA : [232,323,364,364]
         * rectB : [241,281,426,426]
         */

        public String err_msg;
        public int errno;
        public String request_id;
        public int confidence;
        /**
         * pass is a boolean kept apart from confidence; nothing here derives one from the other.
         */
        public boolean pass;
        public List<Integer> rectA;
        public List<Integer> rectB;
        public List<Integer> thresholds;
    }
}
