/*
 * Holds a user's profile values as id and display-name pairs (person type, first and second
 * specialty, title), plus user name, mobile and real name. Callers fill the ids, user name and
 * mobile through the setters. The name fields and realName are read-only in this class, so they
 * stay null for an object built only through these setters.
 */
package com.milevex.bean;

import java.io.Serializable;

/**
 * Profile fields checked before they are submitted.
 */
public class CheckInfoBean implements Serializable {

	private String userName;
	private String mobile;
	private String realName;
	private String personType;
	private String personTypeName;
	private String specialtyId1;
	private String specialtyId1Name;
	private String specialtyId2;
	private String specialtyId2Name;
	private String title;
	private String titleName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRealName() {
		return realName;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getPersonTypeName() {
		return personTypeName;
	}

	public String getSpecialtyId1() {
		return specialtyId1;
	}

	public void setSpecialtyId1(String specialtyId1) {
		this.specialtyId1 = specialtyId1;
	}

	public String getSpecialtyId1Name() {
		return specialtyId1Name;
	}

	public String getSpecialtyId2() {
		return specialtyId2;
	}

	public void setSpecialtyId2(String specialtyId2) {
		this.specialtyId2 = specialtyId2;
	}

	public String getSpecialtyId2Name() {
		return specialtyId2Name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleName() {
		return titleName;
	}
}
