/*
 * Serializable holder for one product's image address and description text, each a plain string
 * stored and returned without checks.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 品牌产品信息
 */
public class BandProductInfo implements Serializable {
	
	/**
	 * Explicit version id, so serialized objects are matched by this value and not by one computed
	 * from the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 产品图片地址
	 */
	private String product_img_url;
	
	/**
	 * 产品描述
	 */
	private String product_desc;

	public String getProduct_img_url() {
		return product_img_url;
	}

	public void setProduct_img_url(String product_img_url) {
		this.product_img_url = product_img_url;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

}
