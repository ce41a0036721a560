package com.milevex.bean;

import java.io.Serializable;

/**
 * Certificate found by the certificate check.
 */
public class ZSCodeBean implements Serializable {

	public String realName;
	public String organizationName;
	public String keShi;// 科室
	public String certificateNo;
	public String name;// 项目名称
	public String projectType;
	public String credit;
	public String creditType;
	public String creaditDate;// 授分日期
}
