/*
 * Holds a list of training project records together with an integer state, as plain mutable
 * getter/setter pairs with no validation or logic. MRWKTraining keeps the state and the DataBean
 * list, and each DataBean carries one project's fields. Many of those fields are numbers kept as
 * strings, or values typed as Object. Nothing here computes or checks a value, so callers parse
 * and interpret every field themselves.
 */
package com.milevex.bean;

import java.util.List;

/**
 * 每日微课上期所有培训项目
 */
public class MRWKTraining {

    /**
     * Stays 0 until setState is called, so an unset state cannot be told apart from a stored 0.
     */
    private int state;
    /**
     * Null until setData is called, so callers must check for null before iterating.
     */
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list alter
     * this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference; later edits to that list show up through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One training project entry. Every field starts at its Java default (0 for ints, null for
     * strings and objects) and changes only through its setter, with no cross-field checks.
     */
    public static class DataBean {

        /**
         * Plain int id: 0 until set, and not checked for uniqueness across the list.
         */
        private int id;
        private String name;
        private int year;
        /**
         * beginTime and endTime are raw strings with no format check here, so ordering or
         * comparing them needs parsing by the caller.
         */
        private String beginTime;
        private String endTime;
        private int businessType;
        private int trainingType;
        private String trainingCode;
        private String remark;
        private String trainingRange;
        /**
         * upperLimit is an int defaulting to 0, while the related limitCount below is an untyped
         * Object, so the two cannot be compared directly.
         */
        private int upperLimit;
        /**
         * Typed as Object, so any value, including null, is stored unchanged; a caller must test
         * the runtime type before casting it to a number or string.
         */
        private Object limitCount;
        private String trainingWay;
        /**
         * The ratio, minute, score and hour fields from here through shouldElectiveHour are
         * strings even though they read as numbers, so arithmetic on them needs parsing first and
         * can fail on empty or non-numeric text.
         */
        private String obligatoryRatio;
        private String electiveRatio;
        private String lectureMinute;
        private String practiceScore;
        private String obligatoryHour;
        private String electiveHour;
        private String shouldElectiveHour;
        /**
         * hourShow is an int with no allowed range enforced; any value passed to setHourShow is
         * stored as given.
         */
        private int hourShow;
        /**
         * creditHave is a String while the neighbouring credit fields are ints, so it needs
         * conversion before it can be compared with them.
         */
        private String creditHave;
        private int projectType;
        private int creditType;
        /**
         * creditValue is an int, so it cannot hold a fractional amount.
         */
        private int creditValue;
        private int creditShow;
        private int creditApplyType;
        private int creditApplyCondition;
        /**
         * Like limitCount, trainState is an Object with no fixed type, and it is null until set.
         */
        private Object trainState;
        /**
         * theroyScore and completeScore are strings; any numeric threshold check against them has
         * to parse the text first.
         */
        private String theroyScore;
        private String completeScore;
        private int creditBingdingTerm;
        /**
         * qrcodeUrl is held as Object rather than String, so code that builds a link from it has
         * to check for null and convert the value itself.
         */
        private Object qrcodeUrl;
        private int practiseSwitch;
        /**
         * creator and mender are int identifiers; nothing in this class links them to other
         * records.
         */
        private int creator;
        private int mender;
        private String createTime;
        /**
         * createTime, motifyTime and trainingRangeUpdateTime are unparsed strings, kept under
         * their declared spellings.
         */
        private String motifyTime;
        /**
         * isDel is a plain int; this class never filters entries by it, so callers that want to
         * skip entries must check it themselves.
         */
        private int isDel;
        /**
         * oldid is another untyped Object field, returned exactly as it was stored.
         */
        private Object oldid;
        private String trainingRangeUpdateTime;
        private String trainingNotice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public int getTrainingType() {
            return trainingType;
        }

        public void setTrainingType(int trainingType) {
            this.trainingType = trainingType;
        }

        public String getTrainingCode() {
            return trainingCode;
        }

        public void setTrainingCode(String trainingCode) {
            this.trainingCode = trainingCode;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTrainingRange() {
            return trainingRange;
        }

        public void setTrainingRange(String trainingRange) {
            this.trainingRange = trainingRange;
        }

        public int getUpperLimit() {
            return upperLimit;
        }

        public void setUpperLimit(int upperLimit) {
            this.upperLimit = upperLimit;
        }

        /**
         * Returns the raw Object with no conversion.
         */
        public Object getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(Object limitCount) {
            this.limitCount = limitCount;
        }

        public String getTrainingWay() {
            return trainingWay;
        }

        public void setTrainingWay(String trainingWay) {
            this.trainingWay = trainingWay;
        }

        public String getObligatoryRatio() {
            return obligatoryRatio;
        }

        public void setObligatoryRatio(String obligatoryRatio) {
            this.obligatoryRatio = obligatoryRatio;
        }

        public String getElectiveRatio() {
            return electiveRatio;
        }

        public void setElectiveRatio(String electiveRatio) {
            this.electiveRatio = electiveRatio;
        }

        public String getLectureMinute() {
            return lectureMinute;
        }

        public void setLectureMinute(String lectureMinute) {
            this.lectureMinute = lectureMinute;
        }

        public String getPracticeScore() {
            return practiceScore;
        }

        public void setPracticeScore(String practiceScore) {
            this.practiceScore = practiceScore;
        }

        public String getObligatoryHour() {
            return obligatoryHour;
        }

        public void setObligatoryHour(String obligatoryHour) {
            this.obligatoryHour = obligatoryHour;
        }

        public String getElectiveHour() {
            return electiveHour;
        }

        public void setElectiveHour(String electiveHour) {
            this.electiveHour = electiveHour;
        }

        public String getShouldElectiveHour() {
            return shouldElectiveHour;
        }

        public void setShouldElectiveHour(String shouldElectiveHour) {
            this.shouldElectiveHour = shouldElectiveHour;
        }

        public int getHourShow() {
            return hourShow;
        }

        public void setHourShow(int hourShow) {
            this.hourShow = hourShow;
        }

        public String getCreditHave() {
            return creditHave;
        }

        public void setCreditHave(String creditHave) {
            this.creditHave = creditHave;
        }

        public int getProjectType() {
            return projectType;
        }

        public void setProjectType(int projectType) {
            this.projectType = projectType;
        }

        public int getCreditType() {
            return creditType;
        }

        public void setCreditType(int creditType) {
            this.creditType = creditType;
        }

        public int getCreditValue() {
            return creditValue;
        }

        public void setCreditValue(int creditValue) {
            this.creditValue = creditValue;
        }

        public int getCreditShow() {
            return creditShow;
        }

        public void setCreditShow(int creditShow) {
            this.creditShow = creditShow;
        }

        public int getCreditApplyType() {
            return creditApplyType;
        }

        public void setCreditApplyType(int creditApplyType) {
            this.creditApplyType = creditApplyType;
        }

        public int getCreditApplyCondition() {
            return creditApplyCondition;
        }

        public void setCreditApplyCondition(int creditApplyCondition) {
            this.creditApplyCondition = creditApplyCondition;
        }

        /**
         * Returns the raw Object; a caller expecting a number must check its type first.
         */
        public Object getTrainState() {
            return trainState;
        }

        public void setTrainState(Object trainState) {
            this.trainState = trainState;
        }

        /**
         * The getter and setter keep the field's spelling, so callers use getTheroyScore and
         * setTheroyScore.
         */
        public String getTheroyScore() {
            return theroyScore;
        }

        public void setTheroyScore(String theroyScore) {
            this.theroyScore = theroyScore;
        }

        public String getCompleteScore() {
            return completeScore;
        }

        public void setCompleteScore(String completeScore) {
            this.completeScore = completeScore;
        }

        public int getCreditBingdingTerm() {
            return creditBingdingTerm;
        }

        public void setCreditBingdingTerm(int creditBingdingTerm) {
            this.creditBingdingTerm = creditBingdingTerm;
        }

        /**
         * Returns the Object as stored, which may be null.
         */
        public Object getQrcodeUrl() {
            return qrcodeUrl;
        }

        public void setQrcodeUrl(Object qrcodeUrl) {
            this.qrcodeUrl = qrcodeUrl;
        }

        public int getPractiseSwitch() {
            return practiseSwitch;
        }

        public void setPractiseSwitch(int practiseSwitch) {
            this.practiseSwitch = practiseSwitch;
        }

        public int getCreator() {
            return creator;
        }

        public void setCreator(int creator) {
            this.creator = creator;
        }

        public int getMender() {
            return mender;
        }

        public void setMender(int mender) {
            this.mender = mender;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMotifyTime() {
            return motifyTime;
        }

        public void setMotifyTime(String motifyTime) {
            this.motifyTime = motifyTime;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        /**
         * Returns the stored Object unchanged, with null if it was never set.
         */
        public Object getOldid() {
            return oldid;
        }

        public void setOldid(Object oldid) {
            this.oldid = oldid;
        }

        public String getTrainingRangeUpdateTime() {
            return trainingRangeUpdateTime;
        }

        public void setTrainingRangeUpdateTime(String trainingRangeUpdateTime) {
            this.trainingRangeUpdateTime = trainingRangeUpdateTime;
        }

        public String getTrainingNotice() {
            return trainingNotice;
        }

        public void setTrainingNotice(String trainingNotice) {
            this.trainingNotice = trainingNotice;
        }
    }
}
