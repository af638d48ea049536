/*
 * Holds one quoted material in a group-buying offer: ids, title, logo, and a current and an
 * original price. All values are strings set and read back unchanged.
 */
package com.jalnedex.zzx.groupon.im.domain;

import java.io.Serializable;

/**
 * 团购报价物料
 */
public class GrouponQuotationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String materialId;
	private String title;
	private String logo;
	/**
	 * Both prices are text, so comparing them or computing a discount requires parsing first.
	 */
	private String price;
	private String originPrice;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOriginPrice() {
		return originPrice;
	}
	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}
}
