/*
 * One eco-friendly accessory, with an int id, an int isGreen flag, a name, a description and an
 * image URL.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 环保辅料
 */
public class GreenAccessoryInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * isGreen is an int, not a boolean, so it holds whatever number it is set to and defaults to
	 * 0.
	 */
	private int isGreen;
	private String name;
	private String desc;
	private String imgURL;

	public void setId(int id) {
		this.id = id;
	}
	public void setIsGreen(int isGreen) {
		this.isGreen = isGreen;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getImgURL() {
		return imgURL;
	}
	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
}
