/*
 * Each Technical entry carries an Id, display text in Specialty, and an IsCheck flag that
 * setIsCheck changes in place. Both classes are Serializable, so a whole parsed list can be
 * serialized with the entries' flags as set.
 */
package com.milevex.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Dictionary list (titles, person types, majors) parsed with Gson from {List:[{Id, Specialty,
 * IsCheck, …}]}.
 */
public class TechnicalBean implements Serializable {

	@Expose
	private List<Technical> List;

	public List<Technical> getList() {
		return List;
	}

	public static class Technical implements Serializable {
		@Expose
		private String Id;
		@Expose
		private String Specialty;
		@Expose
		private boolean IsCheck;

		public String getId() {
			return Id;
		}

		public String getSpecialty() {
			return Specialty;
		}

		public boolean getIsCheck() {
			return IsCheck;
		}

		public void setIsCheck(boolean isCheck) {
			IsCheck = isCheck;
		}
	}
}
