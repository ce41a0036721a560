/*
 * Holds a list of practice question entries plus status, message, error code and timestamp fields.
 * Every nested class implements Serializable as well, so the whole object graph can pass through
 * Java serialization, provided the lists it holds are serializable.
 */
package com.milevex.bean;

import java.io.Serializable;
import java.util.List;

public class PractiseBean implements Serializable {

    public MetaBean meta;
    public List<DataBean> data;
    public int total;
    public int status;
    public String errorcode;
    public String message;
    public String ts;

    public static class MetaBean implements Serializable{
    }

    public static class DataBean implements Serializable{

        public int qid;
        public String stem;
        public String ua;
        public int dif;
        public int cate;
        public int lec;
        public String lsp;
        public int lspid;
        public String ans;
        public String ana;
        public List<OptsBean> opts;

        public static class OptsBean implements Serializable{

            public int id;
            public String ctnt;
            public String opt;
            /**
             * Marks whether this option is an answer; nothing here checks it against the ans
             * string.
             */
            public boolean isAns;
        }
    }
}
