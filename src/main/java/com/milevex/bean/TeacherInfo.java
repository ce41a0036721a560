/*
 * Serializable holder for a course teacher's name, image URL and introduction, all marked @Expose.
 * courseId can be set to tie the teacher to a course, but this class offers no getter for it.
 */
package com.milevex.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Teacher of a course (as CourseDetails.TeacherInfoBean, read through accessors).
 */
public class TeacherInfo implements Serializable {

	@Expose
	private String courseId;
	@Expose
	private String name;
	@Expose
	private String imageUrl;
	@Expose
	private String introduce;

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIntroduce() {
		return introduce;
	}
}
