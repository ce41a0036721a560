/*
 * Maps one project row to table Project through @TableName and @Column. The row is keyed by
 * training and project ids and carries a name, an image URL and hours. courseList has no @Column,
 * unlike the other fields, and callers attach the project's JJKCBean courses to it through
 * setCourseList.
 */
package com.milevex.bean;

import com.milevex.annontation.Column;
import com.milevex.annontation.TableName;

import java.util.List;

/**
 * Project of a non-continuing-education training, mapped to table Project.
 */
@TableName("Project")
public class FJJXMBean {

	@Column("trainingId")
	private String trainingId;// 培训班ID

	@Column("projectId")
	private String projectId; // 项目Id

	@Column("projectName")
	private String projectName; // 项目名称

	@Column("projectImg")
	private String projectImg; // 项目背景图片URL

	@Column("totalHour")
	private int totalHour;// 学时

	private List<JJKCBean> courseList;

	public void setTrainingId(String trainingId) {
		this.trainingId = trainingId;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public int getTotalHour() {
		return totalHour;
	}

	public List<JJKCBean> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<JJKCBean> courseList) {
		this.courseList = courseList;
	}
}
