/*
 * Wraps a list of JJPXBBean records; the list stays null until set.
 */
package com.milevex.bean;

import java.util.List;

public class JJPXBListBean {

	private List<JJPXBBean> list;

	public List<JJPXBBean> getList() {
		return list;
	}

	public void setList(List<JJPXBBean> list) {
		this.list = list;
	}

}
