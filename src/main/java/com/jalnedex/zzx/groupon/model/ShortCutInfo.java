/*
 * One home-page shortcut entry: an image URL, a title, a type string and a web URL.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 首页快捷入口
 */
public class ShortCutInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String imageUrl;
	private String title;
	private String type;
	/**
	 * weburl is stored as given; this class does not check or open it.
	 */
	private String weburl;

	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getWeburl() {
		return weburl;
	}
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
}
