/*
 * Holds the seconds one user spent on one course handout, keyed by course, project, training and
 * user ids. Unlike CoursePDFTime, every field here has both a getter and a setter, so a record can
 * be read back in full.
 */
package com.milevex.bean;

/**
 * Handout reading time of a user and course, a row of table LearningCoursePDF.
 */
public class PDFTime {

	private String courseId;
	private int seconds;
	private String projectId;
	private String trainingId;
	private String userId;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getTrainingId() {
		return trainingId;
	}

	public void setTrainingId(String trainingId) {
		this.trainingId = trainingId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
