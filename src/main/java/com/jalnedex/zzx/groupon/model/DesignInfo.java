/*
 * A package design record, holding a description, a design id, its project id and a thumbnail as
 * strings.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 套餐设计
 */
public class DesignInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String desc;
	private String designId;
	private String projId;
	/**
	 * All four fields are null until set.
	 */
	private String thumbnail;

	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDesignId(String designId) {
		this.designId = designId;
	}
	public void setProjId(String projId) {
		this.projId = projId;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
