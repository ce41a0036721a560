/*
 * Holds an exam-details response: a status and a data object with the name, duration, HTML
 * instructions, counts and a list of modules. Only DataBean and ModuleBean are Serializable; the
 * outer class is not.
 */
package com.milevex.question.bean;

import java.io.Serializable;
import java.util.List;

public class ExamInfo {

    public int status;
    public DataBean data;

    /**
     * Passed on as the "examInfo" extra, so it and its modules are Serializable.
     */
    public static class DataBean implements Serializable {
        public int examId;
        public String examName;
        /**
         * Minutes.
         */
        public int duration;
        /**
         * HTML.
         */
        public String instructions;
        public int moduleNum;
        public int questionNum;
        /**
         * Holds ModuleBean items, which must be Serializable too for DataBean to serialize.
         */
        public List<ModuleBean> moduleNotesVOList;
    }

    public static class ModuleBean implements Serializable {
        public String sequenceInChina;
        public String moduleName;
        public int moduleQuestionNum;
        public int unidirectionalFlag;
    }
}
