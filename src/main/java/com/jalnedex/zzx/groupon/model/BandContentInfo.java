/*
 * One brand within a category, with its description, logo and price text, plus two nested lists:
 * its products and its product SKUs.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌及其商品
 */
public class BandContentInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 品牌名 */
	private String band;
	private String desc;
	private String logo;
	/**
	 * Price is kept as text exactly as it was set; no number format is enforced.
	 */
	private String price;
	private List<BandProductInfo> productList;
	/**
	 * SKU entries are kept in their own list beside productList, and both lists are null until
	 * set.
	 */
	private List<BandProductSkuInfo> subProductList;

	public String getBand() {
		return band;
	}
	public void setBand(String band) {
		this.band = band;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public List<BandProductInfo> getProductList() {
		return productList;
	}
	public void setProductList(List<BandProductInfo> productList) {
		this.productList = productList;
	}
	public List<BandProductSkuInfo> getSubProductList() {
		return subProductList;
	}
	public void setSubProductList(List<BandProductSkuInfo> subProductList) {
		this.subProductList = subProductList;
	}
}
