/*
 * Holds one training record mapped to the ContinuingLearningTraining table, with every field tied
 * to a column by @Column and exposed through getters and setters. Unlike FJJPXBBean, its credit
 * totals are strings, not ints.
 */
package com.milevex.bean;

import com.milevex.annontation.Column;
import com.milevex.annontation.TableName;

/**
 * 继续教育
 */
@TableName("ContinuingLearningTraining")
public class JJPXBBean {

	@Column("trainingId")
	private String trainingId;// 培训班id
	@Column("trainingName")
	private String trainingName;// 培训班名字
	/**
	 * sumCredit, sumNotApplyCredit and sumApplyCredit are all strings, so arithmetic on them needs
	 * parsing first, and no check ties the applied and unapplied parts to the total.
	 */
	@Column("sumCredit")
	private String sumCredit;// 总共需要学习的学分
	@Column("sumNotApplyCredit")
	private String sumNotApplyCredit;// 未申请学分
	@Column("sumApplyCredit")
	private String sumApplyCredit;// 已申请学分

	/**
	 * Same column name and String type as the trainingNotice field in FJJPXBBean.
	 */
	@Column("trainingNotice")
	private String trainingNotice;// 是否弹出选择学分

	public String getTrainingName() {
		return trainingName;
	}

	public void setTrainingName(String trainingName) {
		this.trainingName = trainingName;
	}

	public String getSumCredit() {
		return sumCredit;
	}

	public void setSumCredit(String sumCredit) {
		this.sumCredit = sumCredit;
	}

	public String getSumNotApplyCredit() {
		return sumNotApplyCredit;
	}

	public void setSumNotApplyCredit(String sumNotApplyCredit) {
		this.sumNotApplyCredit = sumNotApplyCredit;
	}

	public String getSumApplyCredit() {
		return sumApplyCredit;
	}

	public void setSumApplyCredit(String sumApplyCredit) {
		this.sumApplyCredit = sumApplyCredit;
	}

	/**
	 * @return 返回trainingId
	 */
	public String getTrainingId() {
		return trainingId;
	}

	/**
	 * @param trainingId
	 *            要设置的trainingId
	 */
	public void setTrainingId(String trainingId) {
		this.trainingId = trainingId;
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
		// toString omits trainingNotice; null fields print as the text null.
		return "JJPXBBean [trainingId=" + trainingId + ", trainingName="
				+ trainingName + ", sumCredit=" + sumCredit
				+ ", sumNotApplyCredit=" + sumNotApplyCredit
				+ ", sumApplyCredit=" + sumApplyCredit + "]";
	}

}
