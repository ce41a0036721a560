/*
 * Wraps a list of FJJPXBBean records; the list stays null until set.
 */
package com.milevex.bean;

import java.util.List;

public class FJJPXBListBean {

	private List<FJJPXBBean> list;

	public List<FJJPXBBean> getList() {
		return list;
	}

	public void setList(List<FJJPXBBean> list) {
		this.list = list;
	}

}
