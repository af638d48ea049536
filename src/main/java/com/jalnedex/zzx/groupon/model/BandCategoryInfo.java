/*
 * A category with an id and name, owning the brands listed under it. productList holds
 * BandContentInfo brands, not single products, and is null until set.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 品类及其品牌列表
 */
public class BandCategoryInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/** 该品类下的品牌 */
	private List<BandContentInfo> productList;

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
	public List<BandContentInfo> getProductList() {
		return productList;
	}
	public void setProductList(List<BandContentInfo> productList) {
		this.productList = productList;
	}
}
