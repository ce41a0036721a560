/*
 * Serializable reply record holding a count, status, timestamp, error code, message and a raw data
 * string.
 */
package com.milevex.question.activity.questionbank.bean;

import java.io.Serializable;

public class QuestionBankResult implements Serializable {

    public int total;
    public int status;
    public String ts;
    public String errorcode;
    public String message;
    public String data;
}
