package com.milevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The learning cards a user has bound.
 */
public class BingDetails implements Serializable {

	public List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	public static class ListBean implements Serializable {
		public String cardNum;// 卡号
		public String trainingName;// 培训班
		public String bindTime;// 绑定时间
	}
}
