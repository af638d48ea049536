/*
 * Serializable summary of a user's material request: request and offer ids, three type levels each
 * with an id and a name, an image URL, a creation time and an owner, all as strings.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;

public class UserMaterialRequestInfo implements Serializable{
	private static final long serialVersionUID = 1L;

	private String requestId;
	private String offerId;
	/**
	 * The upper-case L1TypeId to L3TypeId and the lower-case l1Type to l3Type are separate
	 * identifiers, because Java names are case-sensitive; the accessors still expose getL1TypeId
	 * and getL1Type.
	 */
	private String L1TypeId;
	private String L2TypeId;
	private String L3TypeId;
	private String l1Type;
	private String l2Type;
	private String l3Type;
	private String imageURL;
	private String crtTime;
	private String owner;
	
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public String getOfferId() {
		return offerId;
	}
	public void setOfferId(String offerId) {
		this.offerId = offerId;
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
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getL1TypeId() {
		return L1TypeId;
	}
	public void setL1TypeId(String l1TypeId) {
		// The parameter l1TypeId differs from the field only in case, so the plain assignment
		// writes the field without needing this.
		L1TypeId = l1TypeId;
	}
	public String getL2TypeId() {
		return L2TypeId;
	}
	public void setL2TypeId(String l2TypeId) {
		L2TypeId = l2TypeId;
	}
	public String getL3TypeId() {
		return L3TypeId;
	}
	public void setL3TypeId(String l3TypeId) {
		L3TypeId = l3TypeId;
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
	/**
	 * Static, and returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
