/*
 * Serializable credit application for one training, passed on as the "sqxfBean" extra. Besides the
 * ids, course name, credit text and category, it holds the int codes categoryType, projectType and
 * applyCredit. It also has three optionalCredit slots typed Object, each of which may hold either
 * text or a number. A reader must check a slot's type before casting it.
 */
package com.milevex.bean;

import java.io.Serializable;

/**
 * Credit application of one training, passed on as the "sqxfBean" extra.
 */
public class SQXFBean implements Serializable {

	private String id;
	private String trainingId;
	private String courseName;
	private String credit;
	private String category;
	private int categoryType;
	private int projectType;
	private int applyCredit;
	/**
	 * The training's credits text for the matching class (6, 7 or 8), else the number 0.
	 */
	private Object optionalCredit_1;
	/**
	 * These slots accept either form, just like optionalCredit_1. Casting a slot to String throws
	 * ClassCastException when it holds the number 0. Whatever is stored must itself be
	 * Serializable, or writing the bean throws NotSerializableException; String and boxed numbers
	 * both qualify.
	 */
	private Object optionalCredit_2;
	private Object optionalCredit_3;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTrainingId() {
		return trainingId;
	}

	public void setTrainingId(String trainingId) {
		this.trainingId = trainingId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}

	public int getProjectType() {
		return projectType;
	}

	public void setProjectType(int projectType) {
		this.projectType = projectType;
	}

	public int getApplyCredit() {
		return applyCredit;
	}

	public void setApplyCredit(int applyCredit) {
		this.applyCredit = applyCredit;
	}

	public Object getOptionalCredit_1() {
		return optionalCredit_1;
	}

	public void setOptionalCredit_1(Object optionalCredit_1) {
		this.optionalCredit_1 = optionalCredit_1;
	}

	public Object getOptionalCredit_2() {
		return optionalCredit_2;
	}

	public void setOptionalCredit_2(Object optionalCredit_2) {
		this.optionalCredit_2 = optionalCredit_2;
	}

	public Object getOptionalCredit_3() {
		return optionalCredit_3;
	}

	public void setOptionalCredit_3(Object optionalCredit_3) {
		this.optionalCredit_3 = optionalCredit_3;
	}
}
