/*
 * A status plus one Serializable DataBean per bank, carrying its category id and name.
 */
package com.milevex.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's question banks.
 */
public class QuestionExamType {

    public int status;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public int questionCategoryId;
        public String questionCategoryName;
    }
}
