/*
 * Holds a response listing exams: a status plus one DataBean per exam, carrying its identity, its
 * times as strings, participant counts, state and flags. None of these types is Serializable,
 * unlike the exam-details beans.
 */
package com.milevex.question.bean;

import java.util.List;

public class Exams {

    public int status;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String name;
        /**
         * Minutes.
         */
        public int duration;
        public String startTime;
        public String endTime;
        public int userCount;
        public int totalCount;
        public String scoreAnnounce;
        /**
         * 0 not started, 1 open, 2 done, 3 ended.
         */
        public int examState;
        public int faceRecognitionFlag;
        public String trainingIds;
    }
}
