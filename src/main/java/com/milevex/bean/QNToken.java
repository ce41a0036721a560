/*
 * Holds an int status and a list of DataBean entries, whose class declares no fields.
 */
package com.milevex.bean;

import java.util.List;

public class QNToken {

    public int status;
    public List<DataBean> data;

    public static class DataBean {
    }
}
