/*
 * Holds a status and one DataBean per self-test paper. The paper id and creation time arrive as
 * strings, and the counts as ints.
 */
package com.milevex.question.bean;

import java.util.List;

/**
 * The user's self-test papers of one question bank.
 */
public class UserPaper {

    public int status;
    public List<DataBean> data;

    public static class DataBean {
        public String selfPaperId;
        public String selfPaperName;
        public int questionNum;
        public int finshNum;
        public int rightNum;
        public int practiceTimes;
        public String createTime;
    }
}
