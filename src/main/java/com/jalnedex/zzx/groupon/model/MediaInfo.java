/*
 * One media report: its title, source, an image and the URL of the article, all kept as strings.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 媒体报道
 */
public class MediaInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String newsImage;
	/**
	 * newsUrl is the article link and newsImage the picture shown beside it; neither is checked
	 * here.
	 */
	private String newsUrl;
	private String source;
	private String title;

	public String getNewsImage() {
		return newsImage;
	}
	public void setNewsImage(String newsImage) {
		this.newsImage = newsImage;
	}
	public String getNewsUrl() {
		return newsUrl;
	}
	public void setNewsUrl(String newsUrl) {
		this.newsUrl = newsUrl;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
