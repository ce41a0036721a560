package com.milevex.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Course quiz. The answer page converts each item (qid, stem, ans, opts) into a question.
 */
public class WantExam implements Serializable {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public int qid;
        public String stem;
        public String ans;
        public List<OptsBean> opts;

        public static class OptsBean implements Serializable {
            public String opt;
            public String ctnt;
        }
    }
}
