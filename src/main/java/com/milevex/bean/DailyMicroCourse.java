package com.milevex.bean;

import java.io.Serializable;
import java.util.List;

public class DailyMicroCourse implements Serializable {

	public String date;
	public String examType;
	public int type; // 1、未学习，未答题；2、已学习，未答题；3、已学习，答题；4、已答题，已批阅
	public List<CourseBean> course;
	public PractiseBean practise;

	/**
	 * This nested CourseBean shadows com.milevex.bean.CourseBean in this file, so course holds this
	 * type, not that one.
	 */
	public static class CourseBean implements Serializable {
		public String videoTotalTime;
		public String videoCationUrl;
		public String fieldId;
		public String url;
		public int id;
		public String imageUrl;
		public String ordinaryUrl;
		public String courseFieldID;
		public String name;
		public String posterUrl;
	}
}
