/*
 * Extends the request-order summary with a comment, dimensions, a size label and value, grouped
 * tags, images, offers and merchants. getStatus, getOfferCount and their setters override the
 * parent's, so they use this class's own fields rather than the ones in RequestOrderInfo. The list
 * and map fields start empty, not null. Getters return the held objects themselves, so a caller's
 * edits change this instance.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import com.jalnedex.zzx.groupon.model.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RequestOrderDetailInfo extends RequestOrderInfo {
	
	private String comment;
	private String height;
	private String length;
	private String width;
	private String status;
	
	private String sizeTitle;
	private String sizeValue;
	
	/**
	 * Package-private, so code in the same package can reach it directly; setTagsMap replaces the
	 * whole map rather than merging into it.
	 */
	HashMap<String, List<SubItemInfo>> tagsMap = new HashMap<String, List<SubItemInfo>>();
	private List<ImageInfo> imageList=new ArrayList<ImageInfo>();
	public List<MerchantInfo> getMerchantList() {
		return merchantList;
	}
	/**
	 * Unlike setImageList, these setters replace the list object, so passing null makes the getter
	 * return null.
	 */
	public void setMerchantList(List<MerchantInfo> merchantList) {
		this.merchantList = merchantList;
	}
	public List<RequestOrderOfferInfo> getOfferItemList() {
		return offerItemList;
	}
	public void setOfferItemList(List<RequestOrderOfferInfo> offerItemList) {
		this.offerItemList = offerItemList;
	}
	private String offerCount;
	private List<RequestOrderOfferInfo> offerItemList=new ArrayList<RequestOrderOfferInfo>();
	private List<MerchantInfo> merchantList=new ArrayList<MerchantInfo>();
	
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getSizeTitle() {
		return sizeTitle;
	}
	public void setSizeTitle(String sizeTitle) {
		this.sizeTitle = sizeTitle;
	}
	public String getSizeValue() {
		return sizeValue;
	}
	public void setSizeValue(String sizeValue) {
		this.sizeValue = sizeValue;
	}
	
	public HashMap<String, List<SubItemInfo>> getTagsMap() {
		return tagsMap;
	}
	public void setTagsMap(HashMap<String, List<SubItemInfo>> tagsMap) {
		this.tagsMap = tagsMap;
	}
	
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getOfferCount() {
		return offerCount;
	}
	public void setOfferCount(String offerCount) {
		this.offerCount = offerCount;
	}
	
	public List<ImageInfo> getImageList() {
		return imageList;
	}
	// Appends the given images to the current list
	public void setImageList(List<ImageInfo> imageList) {
		// Null is ignored, and each call adds to what is already there, so setting two images and
		// then three leaves five; the caller's list object itself is not kept.
		if (imageList!=null) {
			for (ImageInfo image: imageList) {
				this.imageList.add(image);
			}
		}
	}
	
}
