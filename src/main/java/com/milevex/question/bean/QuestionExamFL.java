package com.milevex.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Knowledge points of a question bank, with the question count limit and its step.
 */
public class QuestionExamFL {

    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {
        public int totalSize;
        public int stepSize;
        public List<QuestionCategoryVOListBean> questionCategoryVOList;

        public static class QuestionCategoryVOListBean implements Serializable {
            public int id;
            public String name;
            public Boolean isCheck;
        }
    }
}
