/*
 * Holds the response to handing in an exam paper. Unlike the other results, it has a message field
 * instead of a status.
 */
package com.milevex.question.bean;

public class PaperSubmitResult {

    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * 1 submitted; 2, 3 and 401 end the exam.
         */
        public int ec;
        public String mg;
        public String score;
    }
}
