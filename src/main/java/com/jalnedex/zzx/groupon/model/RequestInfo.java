/*
 * Serializable holder for one request: its number, the initiator's name and avatar address, a
 * style type name and id, a tags value and a list of CatEntity pairs.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.List;

public class RequestInfo implements Serializable{
	private  String l3Type;
	/**
	 * Stored as one String; this class does not split it into separate tags.
	 */
	private  String tagsArr;
	private String requestId;     //装修需求编号
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setL3TypeId(String l3TypeId) {
		this.l3TypeId = l3TypeId;
	}
	private  String l3TypeId;     //风格类型编号
	private String owner;     //需求发起人
	private String ownerPhoto;  //需求发起人头像地址
	/**
	 * Pairs a cat value with a val value, both Strings read back unchanged; being static, it needs
	 * no enclosing RequestInfo instance.
	 */
	public static class CatEntity implements Serializable{
		private String cat;
		private String val;
		public void setCat(String cat) {
			this.cat = cat;
		}
		public void setVal(String val) {
			this.val = val;
		}
		public String getCat() {
			return cat;
		}
		public String getVal() {
			return val;
		}
	}

    /**
     * Held by reference: setCats keeps the caller's list and getCats returns it, so edits made
     * through either side are shared. Null until setCats is called.
     */
    private List<CatEntity> cats;  

    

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
    
    
	public  String getL3Type() {
		return l3Type;
	}

	public void setL3Type(String l3Type) {
		this.l3Type = l3Type;
	}


	public  String getTagsArr() {
		return tagsArr;
	}

	public void setTagsArr(String tagsArr) {
		this.tagsArr = tagsArr;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getL3TypeId() {
		return l3TypeId;
	}

	public List<CatEntity> getCats() {
		return cats;
	}
	public void setCats(List<CatEntity> cats) {
		this.cats = cats;
	}

}
