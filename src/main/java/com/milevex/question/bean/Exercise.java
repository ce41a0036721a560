/*
 * Holds an exercises response: a status and a data object whose es list has one EsBean per
 * exercise. The score and both validity dates arrive as strings.
 */
package com.milevex.question.bean;

import java.util.List;

public class Exercise {

    public int status;
    public DataBean data;

    public static class DataBean {
        public List<EsBean> es;

        public static class EsBean {
            public int id;
            public String name;
            /**
             * Start and end of the validity period.
             */
            public String vs;
            public String ve;
            public String score;
            public int testCount;
        }
    }
}
