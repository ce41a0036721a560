package com.milevex.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Exam paper. It is also handed whole, as JSON, to the answer page's getPaper, so every question
 * field the page reads is kept here.
 */
public class Paper implements Serializable {

    public int status;
    public MetaBean meta;
    public DataBean data;

    public static class MetaBean implements Serializable {
        /**
         * tsz 1 with tqz 0 or 1 forbids handing in during the first 30 minutes; tco 1 shuffles.
         */
        public int tsz;
        public int tqz;
        public int tco;
    }

    public static class DataBean implements Serializable {
        /**
         * Remaining seconds.
         */
        public int trt;
        public String mg;
        public List<TsBean> ts;
        public MetaBean meta;

        public static class MetaBean implements Serializable {
            public ExamBean exam;
            public DetailVOBean detailVO;

            public static class ExamBean implements Serializable {
                public String examName;
            }

            public static class DetailVOBean implements Serializable {
                public String startTime;
            }
        }

        /**
         * The questions of one type tx.
         */
        public static class TsBean implements Serializable {
            public int tx;
            public List<QsBean> qs;

            /**
             * One question; types 7 and 8 hold their sub-questions in qs.
             */
            public static class QsBean implements Serializable {
                public int id;
                public int tx;
                public String tg;
                public List<OsBean> os;
                public String ca;
                public String ua;
                public String jx;
                public int ns;
                public String mid;
                public String mn;
                public int uf;
                public List<QsBean> qs;

                public static class OsBean implements Serializable {
                    public String k;
                    public String v;
                }
            }
        }
    }
}
