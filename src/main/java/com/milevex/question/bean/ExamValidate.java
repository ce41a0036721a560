package com.milevex.question.bean;

/**
 * Result of the exam and exercise validators: data.ec 1 allows the start, otherwise data.mg is
 * shown.
 */
public class ExamValidate {

    public int status;
    public DataBean data;

    public static class DataBean {
        public int ec;
        public String mg;
    }
}
