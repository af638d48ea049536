/*
 * A material a merchant has published, with an id, a name, a logo and two prices.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 商家发布的物料
 */
public class MyMaterialsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String logo;
	/**
	 * Both prices are text, so compare them only after parsing. Compared as strings, "99" sorts
	 * after "100".
	 */
	private String originPrice;
	private String price;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getOriginPrice() {
		return originPrice;
	}
	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
