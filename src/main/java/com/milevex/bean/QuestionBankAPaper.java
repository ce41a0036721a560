/*
 * Builds a tree of question entries. A paper has a tx value and a list of DateBean items, and each
 * item carries either an answer string ua or its own nested qs list.
 */
package com.milevex.bean;

import java.util.List;

public class QuestionBankAPaper {


    public int tx;
    public List<QuestionBankAPaper.DateBean> qs;

    public QuestionBankAPaper(int tx, List<QuestionBankAPaper.DateBean> qs) {
        this.tx = tx;
        this.qs = qs;
    }

    public static class DateBean {

        public int id;
        public int tx;
        public String ua;


        public List<DateBean> qs;

        /**
         * Leaf form: sets ua and leaves qs null.
         */
        public DateBean(int id, int tx, String ua) {
            this.id = id;
            this.tx = tx;
            this.ua = ua;
        }

        /**
         * Branch form: sets qs and leaves ua null, so readers must check which of the two is
         * present.
         */
        public DateBean(int id, int tx, List<DateBean> qs) {
            this.id = id;
            this.tx = tx;
            this.qs = qs;
        }


    }
}
