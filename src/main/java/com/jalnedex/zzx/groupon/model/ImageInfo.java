/*
 * Holds one image's id, URL, comment and type as strings, plus an in-memory selection flag that
 * starts as false.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class ImageInfo implements Serializable {

	private static final long serialVersionUID = 1L;	
	private String mImageId;
	private String mImageUrl;
	private String mImageComment;
	private String mType;	
	private boolean isSelected = false;
	
	public String getImageId() {
		return mImageId;
	}
	public void setImageId(String mImageId) {
		this.mImageId = mImageId;
	}
	
	public String getImageUrl() {
		return mImageUrl;
	}
	public void setImageUrl(String mImageUrl) {
		this.mImageUrl = mImageUrl;
	}
	
	/**
	 * Reading has a side effect: a stored comment equal to the text "null" is replaced by "" in
	 * the field itself before being returned, while a real null is returned unchanged. For
	 * example, after setComment("null"), this and every later call yield "".
	 */
	public String getComment() {
		if(mImageComment != null)	
			if(mImageComment.equals("null"))
				mImageComment = "";
		return mImageComment;
	}
	public void setComment(String mImageComment) {
		this.mImageComment = mImageComment;
	}
	
	public String getType() {
		return mType;
	}
	public void setType(String mType) {
		this.mType = mType;
	}
	
	public boolean IsSelected() {
		return this.isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
