package com.milevex.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The trainings the user takes part in.
 */
public class Trains {

    public int status;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        /**
         * Passed on as the "trainBean" extra.
         */
        public static class ListBean implements Serializable {
            public Integer id;
            public String name;
            public String trainingNotice;
            public String projectTypeName;
            public String creditTypeName;
            public String creditValue;
            public TrainProcessBean trainProcess;

            public static class TrainProcessBean implements Serializable {
                /**
                 * 2 done; examStatus and creditStatus are null when the training has none.
                 */
                public int studyStatus;
                public Integer examStatus;
                public Integer creditStatus;
            }
        }
    }
}
