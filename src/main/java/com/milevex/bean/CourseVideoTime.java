/*
 * Holds how long one user watched one video node: the node and its index, the seconds watched, and
 * two counts, total and totalNodes. Course, project, training and user ids key the record. Every
 * field has both a getter and a setter, so a record can be filled and read back field by field in
 * any order.
 */
package com.milevex.bean;

/**
 * Watching time of a video node, a row of table LearningCourseVideo.
 */
public class CourseVideoTime {

	private String courseId;
	private String projectId;
	private String node;
	/**
	 * An int of seconds holds up to 2147483647, which is about 68 years of watching, before it
	 * overflows.
	 */
	private int seconds;
	private int index;
	private int total;
	private int totalNodes;
	private String trainingId;
	private String userId;

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotalNodes() {
		return totalNodes;
	}

	public void setTotalNodes(int totalNodes) {
		this.totalNodes = totalNodes;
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
