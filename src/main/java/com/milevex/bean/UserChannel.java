package com.milevex.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The channels a user subscribed to (parsed with Gson, so the field names are the JSON keys).
 */
public class UserChannel {

	@Expose
	private List<UserSub> List;

	public List<UserSub> getList() {
		return List;
	}

	public static class UserSub {
		@Expose
		private String id;
		@Expose
		private String name;
		@Expose
		private int sort;
		@Expose
		private String type;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getSort() {
			return sort;
		}

		public String getType() {
			return type;
		}
	}
}
