package com.milevex.bean;

import java.io.Serializable;

/**
 * User detail; the field names are the server's keys.
 */
public class UserInfoBean implements Serializable {

	public String UserName;
	public String Name;
	public String Sex;
	public String Mobile;
	public String SertId;// 证件号码
	public String ImageUrl;
	public CredentialsTypeBean CredentialsType;
	public OrganizationBean Organization;
	public ScopeBean scope;
	/**
	 * Person type.
	 */
	public SpecialtyBean Specialty;
	/**
	 * First and second major; departName.ID is the second major's id.
	 */
	public SpecialtyBean SpecialtyId;
	public SpecialtyBean SpecialtyId2;
	public DepartNameBean departName;
	/**
	 * Technical title.
	 */
	public SpecialtyBean Title;
	/**
	 * Department, null when none was given.
	 */
	public DepartIdBean DepartId;

	public static class CredentialsTypeBean implements Serializable {
		public String name;
	}

	public static class OrganizationBean implements Serializable {
		public String name;
	}

	public static class ScopeBean implements Serializable {
		public String name1;
		public String name2;
		public String name3;
	}

	public static class SpecialtyBean implements Serializable {
		public String Id;
		public String Specialty;
	}

	public static class DepartNameBean implements Serializable {
		public String ID;
		public String DepartName;
	}

	public static class DepartIdBean implements Serializable {
		public String Id;
		public String name;
	}
}
