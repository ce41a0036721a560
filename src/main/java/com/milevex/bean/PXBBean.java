/*
 * Mutable holder for one training project's name, id, notice and credit settings, exposed as
 * getter/setter pairs with no logic or validation between them.
 */
package com.milevex.bean;

public class PXBBean {

    private String trainName;
    private String trainingId;
    private String trainingNotice;//培训通知

    private int creditBingdingTerm;//绑定期限-0长期有效

    private int creditCateggory;//1非继续教育绑定 2继续教育学分操作
    private int projectCategory;//0,一般培训，1,绑定 2、生涯学分项目
    /**
     * Although the listed codes are numbers, credits is a String, so comparisons must use string
     * values such as "0", not the int 0.
     */
    private String credits;//招聘发布：0， 个人发布：1， 生涯学分项目：2
    /**
     * isbind, isApply, includeCredits and applyCredit are int fields that start at 0; nothing here
     * checks them against a set of allowed values.
     */
    private int isbind;

    private int isApply;
    private int includeCredits;
    private int applyCredit;
    /**
     * Starts false and changes only through setFlag.
     */
    private boolean flag;
    /**
     * sumOne, sumTwo and sumThree are independent ints that this class only stores and returns.
     * They are never totalled or derived from other fields here.
     */
    private int sumOne;
    private int sumTwo;
    private int sumThree;


    public String getTrainingNotice() {
        return trainingNotice;
    }

    public void setTrainingNotice(String trainingNotice) {
        this.trainingNotice = trainingNotice;
    }

    public int getCreditBingdingTerm() {
        return creditBingdingTerm;
    }

    public void setCreditBingdingTerm(int creditBingdingTerm) {
        this.creditBingdingTerm = creditBingdingTerm;
    }

    public int getProjectCategory() {
        return projectCategory;
    }

    public void setProjectCategory(int projectCategory) {
        this.projectCategory = projectCategory;
    }

    /**
     * The getter keeps the field's spelling, so callers use getCreditCateggory.
     */
    public int getCreditCateggory() {
        return creditCateggory;
    }

    public void setCreditCateggory(int creditCateggory) {
        this.creditCateggory = creditCateggory;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public int getIsbind() {
        return isbind;
    }

    public void setIsbind(int isbind) {
        this.isbind = isbind;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public int getIncludeCredits() {
        return includeCredits;
    }

    public void setIncludeCredits(int includeCredits) {
        this.includeCredits = includeCredits;
    }

    public int getApplyCredit() {
        return applyCredit;
    }

    public void setApplyCredit(int applyCredit) {
        this.applyCredit = applyCredit;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainingId() {
        return trainingId;
    }

    public void setTrainingId(String trainingId) {
        this.trainingId = trainingId;
    }

    /**
     * The boolean getter uses the is-prefix form, so JavaBeans-style readers see it as the
     * property named flag.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getSumOne() {
        return sumOne;
    }

    public void setSumOne(int sumOne) {
        this.sumOne = sumOne;
    }

    public int getSumTwo() {
        return sumTwo;
    }

    public void setSumTwo(int sumTwo) {
        this.sumTwo = sumTwo;
    }

    public int getSumThree() {
        return sumThree;
    }

    public void setSumThree(int sumThree) {
        this.sumThree = sumThree;
    }

    /**
     * Explicit no-argument constructor that leaves every field at its default: ints 0, flag false,
     * strings null.
     */
    public PXBBean() {
    }
}
