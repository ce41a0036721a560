package com.milevex.question.bean;

/**
 * Only its nested type is named, as the parameter of QuestionUtils.setText.
 */
public class Question {

    public static class TsBean {
        public static class QsBean {
        }
    }
}
