/*
 * Gson target for the first level of the course tree. The outer object holds a List of CourseTrain
 * entries, each naming a training, one of its projects, an image URL and an int Type. Callers read
 * entries through getList and can change them in place through the CourseTrain setters.
 */
package com.milevex.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Trainings and their projects (level 1 of the course tree).
 */
public class CourseLevelOne {

	@Expose
	private List<CourseTrain> List;

	public List<CourseTrain> getList() {
		return List;
	}

	/**
	 * This is a non-static inner class, so each instance keeps a reference to its enclosing
	 * CourseLevelOne, and code outside needs an outer instance to construct one directly.
	 */
	public class CourseTrain {
		@Expose
		private String ImageUrl;
		@Expose
		private String ProjectId;
		@Expose
		private String ProjectName;
		@Expose
		private String TrainingId;
		@Expose
		private String TrainingName;
		@Expose
		private int Type;

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}

		public String getProjectId() {
			return ProjectId;
		}

		public void setProjectId(String projectId) {
			ProjectId = projectId;
		}

		public String getProjectName() {
			return ProjectName;
		}

		public void setProjectName(String projectName) {
			ProjectName = projectName;
		}

		public String getTrainingId() {
			return TrainingId;
		}

		public void setTrainingId(String trainingId) {
			TrainingId = trainingId;
		}

		public String getTrainingName() {
			return TrainingName;
		}

		public void setTrainingName(String trainingName) {
			TrainingName = trainingName;
		}

		public int getType() {
			return Type;
		}

		public void setType(int type) {
			Type = type;
		}
	}
}
