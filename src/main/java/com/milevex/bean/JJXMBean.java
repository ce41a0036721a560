/*
 * Holds one project record mapped to the ContinuingLearningProject table, each annotated field
 * naming its column through @Column. It carries a trainingId column and shares the applyCredit,
 * projectCategory, creditCateggory, credits, isApply and isBind columns with FJJPXBBean. A
 * courseList of JJKCBean items sits beside these without a column annotation.
 */
package com.milevex.bean;

import com.milevex.annontation.Column;
import com.milevex.annontation.TableName;

import java.util.List;

/**
 * 微专业
 */

@TableName("ContinuingLearningProject")
public class JJXMBean {

	/**
	 * trainingId has the same column name as in FJJPXBBean and JJPXBBean.
	 */
	@Column("trainingId")
	private String trainingId;// 培训班ID

	@Column("projectId")
	private String projectId; // 项目Id

	@Column("projectName")
	private String projectName; // 项目名称

	@Column("projectImg")
	private String projectImg; // 项目背景图片URL

	/**
	 * flag is a String, so test its codes with equals, not ==, which compares references.
	 */
	@Column("flag")
	private String flag; // 0：正常，1：系统升级维护

	/**
	 * applyCredit and isApply are ints, but credits below is a String, so totals and the credits
	 * text are handled differently.
	 */
	@Column("applyCredit")
	private int applyCredit;// 已申请的总学分
	@Column("projectCategory")
	private int projectCategory;// 项目类型
	/**
	 * Column string spelled creditCateggory, matching FJJPXBBean, so both beans use one key.
	 */
	@Column("creditCateggory")
	private int creditCateggory;// 学分类型
	@Column("credits")
	private String credits;
	@Column("isApply")
	private int isApply;// 是否允许学分申请

	/**
	 * isBind is an int code, not a boolean.
	 */
	@Column("isBind")
	private int isBind;// 是否绑定学分

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectImg() {
		return projectImg;
	}

	public void setProjectImg(String projectImg) {
		this.projectImg = projectImg;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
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
	 * @return 返回applyCredit
	 */
	public int getApplyCredit() {
		return applyCredit;
	}

	/**
	 * @param applyCredit
	 *            要设置的applyCredit
	 */
	public void setApplyCredit(int applyCredit) {
		this.applyCredit = applyCredit;
	}

	/**
	 * @return 返回creditCateggory
	 */
	public int getCreditCateggory() {
		return creditCateggory;
	}

	/**
	 * @param creditCateggory
	 *            要设置的creditCateggory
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
	 * @param credits
	 *            要设置的credits
	 */
	public void setCredits(String credits) {
		this.credits = credits;
	}

	/**
	 * @return 返回isApply
	 */
	public int getIsApply() {
		return isApply;
	}

	/**
	 * @param isApply
	 *            要设置的isApply
	 */
	public void setIsApply(int isApply) {
		this.isApply = isApply;
	}

	/**
	 * @return 返回isBind
	 */
	public int getIsBind() {
		return isBind;
	}

	/**
	 * @param isBind
	 *            要设置的isBind
	 */
	public void setIsBind(int isBind) {
		this.isBind = isBind;
	}

	/**
	 * @return 返回projectCategory
	 */
	public int getProjectCategory() {
		return projectCategory;
	}

	/**
	 * @param projectCategory
	 *            要设置的projectCategory
	 */
	public void setProjectCategory(int projectCategory) {
		this.projectCategory = projectCategory;
	}
	
	private List<JJKCBean> courseList;

	public List<JJKCBean> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<JJKCBean> courseList) {
		this.courseList = courseList;
	}
}
