/*
 * Holds the result of handing in an exercise paper: a status, plus data with the answer counts and
 * the objective score.
 */
package com.milevex.question.bean;

import java.io.Serializable;

public class ExercisePaperSubmitResult {

    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Answered and total questions.
         */
        public int ac;
        public int qt;
        /**
         * Objective score.
         */
        public double kgs;
    }
}
