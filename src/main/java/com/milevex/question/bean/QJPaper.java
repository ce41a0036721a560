package com.milevex.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The paper as the answer page's getPaper returns it: questions in display order with their
 * counts. Each question goes back to the page as JSON, so all its fields are kept.
 */
public class QJPaper {

    public int maxid;
    public int questionCount;
    public int questionAllCount;
    public List<PaperBean> paper;

    public static class PaperBean implements Serializable {
        public int id;
        public int tx;
        public String tg;
        public List<OsBean> os;
        /**
         * Correct and user answer.
         */
        public String ca;
        public String ua;
        public String jx;
        public int ns;
        /**
         * Module id and name; uf is not 0 once the question is answered.
         */
        public String mid;
        public String mn;
        public int uf;
        /**
         * Sub-questions of types 7 and 8.
         */
        public List<QsBean> qs;

        public static class OsBean implements Serializable {
            public String k;
            public String v;
        }

        public static class QsBean implements Serializable {
            public int id;
            public int tx;
            public String tg;
            public List<OsBean> os;
            public String ca;
            public String ua;
            public String jx;
            public int ns;
        }
    }
}
