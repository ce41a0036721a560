/*
 * Holds one page of Course items with an IsNext int; both fields carry Gson's @Expose, so they are
 * kept when Gson serializes only exposed fields.
 */
package com.milevex.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CourseBean {

	@Expose
	private List<Course> List;
	@Expose
	private int IsNext;

	public List<Course> getList() {
		return List;
	}

	public void setList(List<Course> list) {
		List = list;
	}

	public int getIsNext() {
		return IsNext;
	}

	public void setIsNext(int isNext) {
		IsNext = isNext;
	}
}
