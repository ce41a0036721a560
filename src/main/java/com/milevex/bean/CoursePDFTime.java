/*
 * Plain holder for the seconds spent reading one course handout, keyed by course, project and
 * training ids. courseId has only a setter, so once set it cannot be read back through this class.
 */
package com.milevex.bean;

/**
 * Handout reading time of a course, as kept in table LearningCoursePDF.
 */
public class CoursePDFTime {

	private String courseId;
	private int seconds;
	private String projectId;
	private String trainingId;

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
}
