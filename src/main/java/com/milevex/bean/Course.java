package com.milevex.bean;

import com.google.gson.annotations.Expose;

/**
 * Course of a training or project (levels 2 and 3 of the course tree). The field names are the
 * server keys and the cache columns.
 */
public class Course {

	@Expose
	private String Id;
	@Expose
	private String Name;
	@Expose
	private String ImageUrl;
	@Expose
	private String TraingId;
	@Expose
	private String ProjectId;
	@Expose
	private int PayMode;
	@Expose
	private String isBind;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getTraingId() {
		return TraingId;
	}

	public void setTraingId(String traingId) {
		TraingId = traingId;
	}

	public String getProjectId() {
		return ProjectId;
	}

	public void setProjectId(String projectId) {
		ProjectId = projectId;
	}

	public int getPayMode() {
		return PayMode;
	}

	public void setPayMode(int payMode) {
		PayMode = payMode;
	}

	public String isBind() {
		return isBind;
	}

	public void setBind(String bind) {
		isBind = bind;
	}
}
