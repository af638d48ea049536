/*
 * One banner image: its URL, plus a type and a group id kept as strings.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 广告栏图片
 */
public class BannerInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String imageUrl;
	/**
	 * This class does not interpret type or groupId; the caller decides what each value means.
	 */
	private String type;
	private String groupId;

	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
