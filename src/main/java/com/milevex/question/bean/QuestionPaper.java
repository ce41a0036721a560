package com.milevex.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Self-test paper: data lists the questions by type; status 1 carries a message instead.
 */
public class QuestionPaper implements Serializable {

    public int status;
    public String message;
    public List<Paper.DataBean.TsBean> data;
}
