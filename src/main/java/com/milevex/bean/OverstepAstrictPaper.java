/*
 * Wraps status, message, error code, total and timestamp fields around a DataBean holding one
 * boolean, isOverstep. MetaBean declares no fields.
 */
package com.milevex.bean;

public class OverstepAstrictPaper {

    public MetaBean meta;
    public DataBean data;
    public int total;
    public int status;
    public String errorcode;
    public String message;
    public String ts;

    public static class MetaBean {
    }

    public static class DataBean {

        public boolean isOverstep;
    }
}
