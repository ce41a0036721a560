/*
 * Carries one message between the question screens. flag says what happened, and each constructor
 * fills only the fields that kind of message uses, leaving the rest at 0 or null. Which fields
 * hold data therefore depends on flag, so sender and receiver must agree on it.
 */
package com.milevex.question.bean;

import java.util.List;

/**
 * Sticky EventBus event of the question screens; flag is one of QuestionUtils.FLAG_*.
 */
public class QuestionEvent {

    public int flag;
    public int type;
    public int questionIndex;
    public String param;
    public Integer projectId;
    public String projectName;
    public QJPaper.PaperBean paperBean;
    public DTKBean.QsBean qsBean;
    /**
     * A raw List, so receivers must cast its elements themselves.
     */
    public List list;

    public QuestionEvent(int flag) {
        this.flag = flag;
    }

    public QuestionEvent(int flag, int type) {
        this.flag = flag;
        this.type = type;
    }

    public QuestionEvent(int flag, String param) {
        this.flag = flag;
        this.param = param;
    }

    public QuestionEvent(int flag, Integer projectId, String projectName) {
        this.flag = flag;
        this.projectId = projectId;
        this.projectName = projectName;
    }

    public QuestionEvent(int flag, List list) {
        this.flag = flag;
        this.list = list;
    }

    public QuestionEvent(int flag, DTKBean.QsBean qsBean) {
        this.flag = flag;
        this.qsBean = qsBean;
    }

    public QuestionEvent(int flag, QJPaper.PaperBean paperBean, int questionIndex) {
        this.flag = flag;
        this.paperBean = paperBean;
        this.questionIndex = questionIndex;
    }
}
