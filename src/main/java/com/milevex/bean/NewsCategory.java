/*
 * Maps one news channel to table NewsCategory. The field id goes to column key, name to
 * shortValue, type to type, orderId to sort and selected to Selected. The fields are public and
 * also have accessors. selected has only a setter here.
 */
package com.milevex.bean;

import com.milevex.annontation.Column;
import com.milevex.annontation.TableName;

/**
 * News channel, mapped to table NewsCategory.
 */
@TableName("NewsCategory")
public class NewsCategory {

	@Column("key")
	public String id;

	@Column("shortValue")
	public String name;

	@Column("type")
	public String type;

	/**
	 * The Java name orderId differs from its column name sort; queries must use the column name.
	 */
	@Column("sort")
	public int orderId;

	/**
	 * 1 for the user's channels, 0 for the others.
	 */
	@Column("Selected")
	public int selected;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
}
