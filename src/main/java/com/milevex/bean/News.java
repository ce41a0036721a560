/*
 * Plain holder for one news item: title, publish time, image, page address and description, all
 * strings with getters and setters. publishTime is kept as text, so parsing it as a date or
 * sorting items by time has to happen outside this class.
 */
package com.milevex.bean;

/**
 * One news item of a channel.
 */
public class News {

	private String newsTitle;
	private String publishTime;
	private String image;
	private String informationUrl;// 资讯页面地址
	private String description;

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getInformationUrl() {
		return informationUrl;
	}

	public void setInformationUrl(String informationUrl) {
		this.informationUrl = informationUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
