package com.milevex.bean;

import java.util.List;

/**
 * Company search result: status 0 with the companies in data.
 */
public class QueryCompanyBean {

	public int status;
	public List<DataBean> data;

	public static class DataBean {
		public long id;
		public String companyName;
	}
}
