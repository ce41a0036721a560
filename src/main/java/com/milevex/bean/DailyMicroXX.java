/*
 * Serializable record of date and cover with int examType and type codes.
 */
package com.milevex.bean;

import java.io.Serializable;

public class DailyMicroXX implements Serializable {

	public String date;
	public String cover;
	public int examType;
	public int type; // 1、未学习，未答题；2、已学习，未答题；3、已学习，答题；4、已答题，已批阅

}
