/*
 * Serializable summary of one request order: id, code, price range, offer count, status, an image
 * URL, a creation time, and a name and id for each of four type levels. Every value is a String,
 * including prices, counts and the time, and no accessor parses or checks them.
 * RequestOrderDetailInfo extends it and supplies its own status and offerCount.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;

public class RequestOrderInfo implements Serializable {
	
	/**
	 * All fields start null, so each getter returns null until its setter has run.
	 */
	private String  id;
	private String code;
	private String priceFrom;
	private String priceTo;
	private String offerCount;
	private String l4TypeId;
	private String l4Type;
	/**
	 * Each type level has an id and a display name that are set separately; nothing here keeps a
	 * name matched to its id.
	 */
	public String getL4TypeId() {
		return l4TypeId;
	}
	public void setL4TypeId(String l4TypeId) {
		this.l4TypeId = l4TypeId;
	}
	public String getL4Type() {
		return l4Type;
	}
	public void setL4Type(String l4Type) {
		this.l4Type = l4Type;
	}
	public String getOfferCount() {
		return offerCount;
	}
	public void setOfferCount(String offerCount) {
		this.offerCount = offerCount;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Declared after the accessors that use it; Java lets method bodies refer to a field declared
	 * later in the class, so this order has no effect.
	 */
	private String status;
	private String imageURL;
	private String crtTime;
	private String l1TypeId;
	private String l2TypeId;
	private String l3TypeId;
	private String l1Type;
	private String l2Type;
	private String l3Type;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getPriceFrom() {
		return priceFrom;
	}
	public void setPriceFrom(String priceFrom) {
		this.priceFrom = priceFrom;
	}
	public String getPriceTo() {
		return priceTo;
	}
	public void setPriceTo(String priceTo) {
		this.priceTo = priceTo;
	}
	public String getImageURL() {
		return imageURL;
	}
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}
	public String getCrtTime() {
		return crtTime;
	}
	public void setCrtTime(String crtTime) {
		this.crtTime = crtTime;
	}
	public String getL1TypeId() {
		return l1TypeId;
	}
	public void setL1TypeId(String l1TypeId) {
		this.l1TypeId = l1TypeId;
	}
	public String getL2TypeId() {
		return l2TypeId;
	}
	public void setL2TypeId(String l2TypeId) {
		this.l2TypeId = l2TypeId;
	}
	public String getL3TypeId() {
		return l3TypeId;
	}
	public void setL3TypeId(String l3TypeId) {
		this.l3TypeId = l3TypeId;
	}
	public String getL1Type() {
		return l1Type;
	}
	public void setL1Type(String l1Type) {
		this.l1Type = l1Type;
	}
	public String getL2Type() {
		return l2Type;
	}
	public void setL2Type(String l2Type) {
		this.l2Type = l2Type;
	}
	public String getL3Type() {
		return l3Type;
	}
	public void setL3Type(String l3Type) {
		this.l3Type = l3Type;
	}
}
