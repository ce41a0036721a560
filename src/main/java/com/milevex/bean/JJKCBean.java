package com.milevex.bean;

import com.milevex.annontation.Column;
import com.milevex.annontation.TableName;

/**
 * Course of a project, mapped to table Course.
 */
@TableName("Course")
public class JJKCBean {

	@Column("courseId")
	private String courseId;// 课程id

	@Column("courseName")
	private String courseName;// 课程名称

	@Column("courseImg")
	private String courseImg;// 课程图片URL

	@Column("courseLearnStatus")
	private int courseLearnStatus;// 0：未学习，1：学习中，2：已学完

	@Column("projectId")
	private String projectId;// 项目Id

	/**
	 * Not stored: marks the apply-for-credit row that the course list puts first.
	 */
	private boolean SQXF;

	public String getCourseId() {
		return courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getCourseImg() {
		return courseImg;
	}

	public int getCourseLearnStatus() {
		return courseLearnStatus;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public boolean isSQXF() {
		return SQXF;
	}

	public void setSQXF(boolean SQXF) {
		this.SQXF = SQXF;
	}
}
