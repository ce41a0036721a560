/*
 * Groups credit records under one class. name and categoryType identify the class, score holds its
 * total, and queryCredits holds the records as nested QueryCredit entries. score is a boxed
 * Double, so it is null until set, and unboxing it to a double while it is null throws
 * NullPointerException.
 */
package com.milevex.bean;

import java.util.List;

/**
 * Credit records of one class (I, II or other) with their total, as the credit query shows them.
 */
public class QueryCreditsBean {

	private String name;
	private String categoryType;
	private Double score;
	private List<QueryCredit> queryCredits;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public List<QueryCredit> getQueryCredits() {
		return queryCredits;
	}

	public void setQueryCredits(List<QueryCredit> queryCredits) {
		this.queryCredits = queryCredits;
	}

	/**
	 * This entry has the same five fields as QueryCredits, but only name and credit can be read
	 * back; id, category and categoryType have setters only.
	 */
	public static class QueryCredit {

		private String id;
		private String name;
		private String category;
		private String categoryType;
		private String credit;

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public void setCategoryType(String categoryType) {
			this.categoryType = categoryType;
		}

		public String getCredit() {
			return credit;
		}

		public void setCredit(String credit) {
			this.credit = credit;
		}
	}
}
