/*
 * Serializable record of date, exam type, cover, an int status code and practice data.
 */
package com.milevex.bean;

import java.io.Serializable;

public class DailyMicroExam implements Serializable {

	public String date;
	public String examType;
	public String cover;
	public int type; // 1、未学习，未答题；2、已学习，未答题；3、已学习，答题；4、已答题，已批阅
	public PractiseBean practise;

}
