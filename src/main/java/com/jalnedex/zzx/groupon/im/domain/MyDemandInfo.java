/*
 * Records one user's demand: owner name and photo, a type string and a list of tags. Each
 * TagsStrInfo pairs one cat with one val, and the list places no limit on repeating a cat.
 */
package com.jalnedex.zzx.groupon.im.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 用户需求
 */
public class MyDemandInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String owner;
	private String ownerPhoto;
	private String type;
	/**
	 * null until setTagsStr is called.
	 */
	private List<TagsStrInfo> tagsStr;

	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getOwnerPhoto() {
		return ownerPhoto;
	}
	public void setOwnerPhoto(String ownerPhoto) {
		this.ownerPhoto = ownerPhoto;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<TagsStrInfo> getTagsStr() {
		return tagsStr;
	}
	public void setTagsStr(List<TagsStrInfo> tagsStr) {
		this.tagsStr = tagsStr;
	}

	/**
	 * 需求标签
	 */
	public static class TagsStrInfo implements Serializable {

		private static final long serialVersionUID = 1L;
		private String cat;
		private String val;

		public String getCat() {
			return cat;
		}
		public void setCat(String cat) {
			this.cat = cat;
		}
		public String getVal() {
			return val;
		}
		public void setVal(String val) {
			this.val = val;
		}
	}
}
