package com.milevex.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One question type of the answer sheet, as the answer page's getAnswers returns it.
 */
public class DTKBean implements Serializable {

    public int tx;
    public String txn;
    public List<QsBean> qs;

    public static class QsBean implements Serializable {
        /**
         * 1 marked for review.
         */
        public int ns;
        public String ua;
        public int number;
        public int questionIndex;
    }
}
