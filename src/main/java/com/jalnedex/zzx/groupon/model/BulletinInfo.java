/*
 * Serializable home-page notice carrying an image URL, a text, a display type, a target URL, and a
 * group-buy type and status. Every field is a string, including the coded ones, so codes such as
 * "0", "1" and "2" must be compared as text, and the setters accept any value.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 首页公告
 */
public class BulletinInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/** 图片 url*/
	private String bulletin_image;
	/** 显示文本*/
	private String bulletin_text;
	/** 显示类型(0:只有文字;1:只有图片;2:图文都有)*/
	private String bulletin_type;
	/** 点击时转向的网址*/
	private String bulletin_url;
	/** 团购类型 0：原价团，1：秒杀团，2：引领团*/
	private String groupType;
	/** 团购状态：0:未开始（预热中），1:进行中（开团中），2:已结束（已结团）*/
	private String groupStatus;
	
	
	/**
	 * Returned as stored; a value outside the documented codes passes through unchanged.
	 */
	public String getGroupStatus() {
		return groupStatus;
	}
	public void setGroupStatus(String groupStatus) {
		this.groupStatus = groupStatus;
	}
	public String getGroupType() {
		return groupType;
	}
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
	public String getBulletin_image() {
		return bulletin_image;
	}
	public void setBulletin_image(String bulletin_image) {
		this.bulletin_image = bulletin_image;
	}
	public String getBulletin_text() {
		return bulletin_text;
	}
	public void setBulletin_text(String bulletin_text) {
		this.bulletin_text = bulletin_text;
	}
	/**
	 * The type is not derived from whether an image or a text is set, so the two can disagree.
	 */
	public String getBulletin_type() {
		return bulletin_type;
	}
	public void setBulletin_type(String bulletin_type) {
		this.bulletin_type = bulletin_type;
	}
	public String getBulletin_url() {
		return bulletin_url;
	}
	public void setBulletin_url(String bulletin_url) {
		this.bulletin_url = bulletin_url;
	}
}
