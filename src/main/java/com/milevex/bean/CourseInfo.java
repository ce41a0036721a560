/*
 * Serializable holder for one video node of a course: name, caption, playback URL, node key,
 * position index, file size and a click flag. Every field carries @Expose, so a Gson instance
 * built with excludeFieldsWithoutExposeAnnotation still reads and writes all of them.
 */
package com.milevex.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Video node of a course (as CourseDetails.CourseInfoBean, read through accessors).
 */
public class CourseInfo implements Serializable {

	@Expose
	private String name;
	@Expose
	private String caption;
	@Expose
	private String url;
	@Expose
	private String node;
	@Expose
	private int index;
	/**
	 * A long keeps sizes above Integer.MAX_VALUE (2147483647 bytes, about 2 GB) from overflowing.
	 */
	@Expose
	private long byteSize;
	@Expose
	private boolean isOnclick;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public long getByteSize() {
		return byteSize;
	}

	public void setByteSize(long byteSize) {
		this.byteSize = byteSize;
	}

	public boolean getIsOnclick() {
		return isOnclick;
	}

	public void setIsOnclick(boolean isOnclick) {
		this.isOnclick = isOnclick;
	}
}
