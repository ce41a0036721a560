/*
 * Plain holder for one cached video node: course id, file size, caption, name, position index,
 * node key and two separate URLs, url and standardUrl. It carries no annotations, so code outside
 * this class maps it to columns. courseId can be set but not read here.
 */
package com.milevex.bean;

/**
 * Video node of a cached course, a row of table CourseVideo.
 */
public class CourseVideo {

	private String courseId;
	/**
	 * A long lets sizes past Integer.MAX_VALUE fit without wrapping to negative.
	 */
	private long byteSize;
	private String caption;
	private String name;
	private String url;
	private int index;
	private String node;
	private String standardUrl;

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public long getByteSize() {
		return byteSize;
	}

	public void setByteSize(long byteSize) {
		this.byteSize = byteSize;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public String getStandardUrl() {
		return standardUrl;
	}

	public void setStandardUrl(String standardUrl) {
		this.standardUrl = standardUrl;
	}
}
