package com.milevex.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Exercise paper: data lists the questions by type, as an exam paper's data.ts does.
 */
public class ExercisePaper implements Serializable {

    public int status;
    public List<Paper.DataBean.TsBean> data;
}
