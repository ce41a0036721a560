/*
 * Serializable registration form that screens fill one field at a time: login name, mobile, name,
 * password and its repeat, sex, email, organization, scope1, and id/name pairs for rylb, zy, zy2,
 * zc and zjlx. Being Serializable, the whole form can be put into an Intent extra or a Bundle and
 * restored with its values. This class does not compare password with passwordok or check any
 * field's content.
 */
package com.milevex.bean;

import java.io.Serializable;

/**
 * Registration form, filled field by field by the registration screens.
 */
public class RegistBean implements Serializable {

	private String loginname;
	private String mobile;
	private String name;
	private String password;
	/**
	 * passwordok is stored exactly as given, separately from password; the two are not linked
	 * here.
	 */
	private String passwordok;
	private String zjhm;
	private String ztks;
	private String sex;
	/**
	 * email and scope1 have getters but no setters in this class, so they stay null for a form
	 * filled only through these setters.
	 */
	private String email;
	/**
	 * Each id field and its matching name field, such as organizationId and organizationName, is
	 * set independently. Changing one leaves the other as it was.
	 */
	private String organizationId;
	private String organizationName;
	private String scope1;
	private String rylbId;
	private String rylbName;
	/**
	 * zy and zy2 are two separate id/name pairs; setting one never touches the other.
	 */
	private String zyId;
	private String zyName;
	private String zy2Id;
	private String zy2Name;
	private String zcId;
	private String zcName;
	private String zjlxId;
	private String zjlxName;

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPasswordok() {
		return passwordok;
	}

	public void setPasswordok(String passwordok) {
		this.passwordok = passwordok;
	}

	public String getZjhm() {
		return zjhm;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}

	public String getZtks() {
		return ztks;
	}

	public void setZtks(String ztks) {
		this.ztks = ztks;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getScope1() {
		return scope1;
	}

	public String getRylbId() {
		return rylbId;
	}

	public void setRylbId(String rylbId) {
		this.rylbId = rylbId;
	}

	public String getRylbName() {
		return rylbName;
	}

	public void setRylbName(String rylbName) {
		this.rylbName = rylbName;
	}

	public String getZyId() {
		return zyId;
	}

	public void setZyId(String zyId) {
		this.zyId = zyId;
	}

	public String getZyName() {
		return zyName;
	}

	public void setZyName(String zyName) {
		this.zyName = zyName;
	}

	public String getZy2Id() {
		return zy2Id;
	}

	public void setZy2Id(String zy2Id) {
		this.zy2Id = zy2Id;
	}

	public String getZy2Name() {
		return zy2Name;
	}

	public void setZy2Name(String zy2Name) {
		this.zy2Name = zy2Name;
	}

	public String getZcId() {
		return zcId;
	}

	public void setZcId(String zcId) {
		this.zcId = zcId;
	}

	public String getZcName() {
		return zcName;
	}

	public void setZcName(String zcName) {
		this.zcName = zcName;
	}

	public String getZjlxId() {
		return zjlxId;
	}

	public void setZjlxId(String zjlxId) {
		this.zjlxId = zjlxId;
	}

	public String getZjlxName() {
		return zjlxName;
	}

	public void setZjlxName(String zjlxName) {
		this.zjlxName = zjlxName;
	}
}
