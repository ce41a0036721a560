/*
 * Entries stay mutable after parsing: setIsCheck flips IsCheck on the same Major objects that Gson
 * created.
 */
package com.milevex.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Second-level majors parsed with Gson from {List:[{Id, DepartName, IsCheck, …}]}.
 */
public class MajorBean {

	@Expose
	private List<Major> List;

	public List<Major> getList() {
		return List;
	}

	/**
	 * Being a static nested class, a Major can be created without any MajorBean instance.
	 */
	public static class Major {
		@Expose
		private String Id;
		@Expose
		private String DepartName;
		@Expose
		private boolean IsCheck;

		public String getId() {
			return Id;
		}

		public String getDepartName() {
			return DepartName;
		}

		public boolean getIsCheck() {
			return IsCheck;
		}

		public void setIsCheck(boolean isCheck) {
			IsCheck = isCheck;
		}
	}
}
