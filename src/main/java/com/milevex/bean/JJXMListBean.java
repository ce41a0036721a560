/*
 * Holds projectList of JJXMBean, reached through getList and setList; null until set.
 */
package com.milevex.bean;

import java.util.List;

public class JJXMListBean {

	private List<JJXMBean> projectList;

	public List<JJXMBean> getList() {
		return projectList;
	}

	public void setList(List<JJXMBean> projectList) {
		this.projectList = projectList;
	}

}
