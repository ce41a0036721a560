/*
 * Plain holder for one credit record: id, name, category, categoryType and credit. The credit
 * value is a String, so adding records together needs each value parsed to a number first.
 */
package com.milevex.bean;

/**
 * One credit record of the user.
 */
public class QueryCredits {

	private String id;
	private String name;
	private String category;
	private String categoryType;
	private String credit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryType() {
		return categoryType;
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
