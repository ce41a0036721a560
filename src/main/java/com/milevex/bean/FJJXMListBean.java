/*
 * Holds projectList, reached through getList and setList; null until set.
 */
package com.milevex.bean;

import java.util.List;

public class FJJXMListBean {

	private List<FJJXMBean> projectList;

	public List<FJJXMBean> getList() {
		return projectList;
	}

	public void setList(List<FJJXMBean> projectList) {
		this.projectList = projectList;
	}

}
