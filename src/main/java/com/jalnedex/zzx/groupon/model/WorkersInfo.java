/*
 * One staff member, shown as a description and an image URL, both null until set.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 环保员工
 */
public class WorkersInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String desc;
	private String imgURL;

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
