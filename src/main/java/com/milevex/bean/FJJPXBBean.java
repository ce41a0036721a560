/*
 * Holds one training record mapped to the Training table: @Column annotations tie most private
 * fields to named columns, and plain getters and setters expose them. Counters and credit totals
 * are ints, while credits and trainingNotice are strings. toString prints the stored fields except
 * creditBingdingTerm and trainingNotice.
 */
package com.milevex.bean;

import com.milevex.annontation.Column;
import com.milevex.annontation.TableName;

/**
 * 继续教育
 */
@TableName("Training")
public class FJJPXBBean {

	@Column("trainingId")
	private String trainingId;// 培训班id
	@Column("trainingName")
	private String trainingName;// 培训班名字
	/**
	 * The three counters split courses by progress; nothing here checks that they add up to any
	 * total.
	 */
	@Column("sumNotLearn")
	private int sumNotLearn;// 未开始课程数

	@Column("sumLearning")
	private int sumLearning;// 进行中课程数

	@Column("sumLearned")
	private int sumLearned;// 已学完课程数

	/**
	 * includeCredits and applyCredit are whole ints, so fractional credits cannot be held in these
	 * two fields.
	 */
	@Column("includeCredits")
	private int includeCredits;// 当前总学分数

	@Column("applyCredit")
	private int applyCredit;// 已申请的总学分

	/**
	 * isApply is stored as an int rather than a boolean, so callers compare it with numeric codes.
	 */
	@Column("isApply")
	private int isApply;// 是否允许学分申请

	private int creditBingdingTerm;// 是否绑定学分
	/**
	 * isBind is a separate int from creditBingdingTerm although both carry the same note.
	 */
	@Column("isBind")
	private int isBind;// 是否绑定学分
	@Column("projectCategory")
	private int projectCategory;// 项目类型
	/**
	 * The column string uses the same creditCateggory spelling as JJXMBean's, so the two tables
	 * share this key name.
	 */
	@Column("creditCateggory")
	private int creditCateggory;// 学分类型
	/**
	 * credits is a String while the other credit totals are ints, so it is copied as text.
	 */
	@Column("credits")
	private String credits;
	/**
	 * trainingNotice is a String, so any flag it holds is compared as text, not as a number.
	 */
	@Column("trainingNotice")
	private String trainingNotice;// 是否弹出选择学分

	

	/**
	 * @return 返回creditBingdingTerm
	 */
	public int getCreditBingdingTerm() {
		return creditBingdingTerm;
	}

	/**
	 * @param creditBingdingTerm要设置的creditBingdingTerm
	 */
	public void setCreditBingdingTerm(int creditBingdingTerm) {
		this.creditBingdingTerm = creditBingdingTerm;
	}

	/**
	 * @return 返回projectCategory
	 */
	public int getProjectCategory() {
		return projectCategory;
	}

	/**
	 * @param projectCategory要设置的projectCategory
	 */
	public void setProjectCategory(int projectCategory) {
		this.projectCategory = projectCategory;
	}

	/**
	 * @return 返回creditCateggory
	 */
	public int getCreditCateggory() {
		return creditCateggory;
	}

	/**
	 * @param creditCateggory要设置的creditCateggory
	 */
	public void setCreditCateggory(int creditCateggory) {
		this.creditCateggory = creditCateggory;
	}

	/**
	 * @return 返回credits
	 */
	public String getCredits() {
		return credits;
	}

	/**
	 * @param credits要设置的credits
	 */
	public void setCredits(String credits) {
		this.credits = credits;
	}

	/**
	 * @return 返回isBind
	 */
	public int getIsBind() {
		return isBind;
	}

	/**
	 * @param isBind要设置的isBind
	 */
	public void setIsBind(int isBind) {
		this.isBind = isBind;
	}

	public String getTrainingId() {
		return trainingId;
	}

	public void setTrainingId(String trainingId) {
		this.trainingId = trainingId;
	}

	public String getTrainingName() {
		return trainingName;
	}

	public void setTrainingName(String trainingName) {
		this.trainingName = trainingName;
	}

	public int getSumNotLearn() {
		return sumNotLearn;
	}

	public void setSumNotLearn(int sumNotLearn) {
		this.sumNotLearn = sumNotLearn;
	}

	public int getSumLearning() {
		return sumLearning;
	}

	public void setSumLearning(int sumLearning) {
		this.sumLearning = sumLearning;
	}

	public int getSumLearned() {
		return sumLearned;
	}

	public void setSumLearned(int sumLearned) {
		this.sumLearned = sumLearned;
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

	public int getIsApply() {
		return isApply;
	}

	public void setIsApply(int isApply) {
		this.isApply = isApply;
	}

	/**
	 * @return 返回trainingNotice
	 */
	public String getTrainingNotice() {
		return trainingNotice;
	}

	/**
	 * @param trainingNotice
	 *            要设置的trainingNotice
	 */
	public void setTrainingNotice(String trainingNotice) {
		this.trainingNotice = trainingNotice;
	}

	@Override
	public String toString() {
		// Built by plain concatenation, so null string fields print as the word null.
		return "FJJPXBBean [trainingId=" + trainingId + ", trainingName="
				+ trainingName + ", sumNotLearn=" + sumNotLearn
				+ ", sumLearning=" + sumLearning + ", sumLearned=" + sumLearned
				+ ", includeCredits=" + includeCredits + ", applyCredit="
				+ applyCredit + ", isApply=" + isApply + ", isBind=" + isBind
				+ ", projectCategory=" + projectCategory + ", creditCateggory="
				+ creditCateggory + ", credits=" + credits + "]";
	}

}
