package com.milevex.question.bean;

/**
 * Exam token of /api/app/getToken: status 0 with a non-empty data string, which later calls send
 * as the jwttoken header.
 */
public class ExamToken {

    public int status;
    public String data;
}
