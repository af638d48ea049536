/*
 * Serializable holder for one SKU's material name, price, image address, model and size, all
 * strings that the getters and setters pass through unchanged.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 品牌sku信息
 */
public class BandProductSkuInfo implements Serializable {
	
	/**
	 * Explicit version id, so Java serialization matches saved objects by this value and not by
	 * one computed from the class layout.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 材料名称
	 */
	private String material_name;
	
	/**
	 * 材料价格
	 */
	private String material_price;
	
	/**
	 * 材料图片url
	 */
	private String material_imgurl;
	
	/**
	 * 材料型号
	 */
	private String material_model;
	
	/**
	 * 材料尺寸
	 */
	private String material_size;

	public String getMaterial_name() {
		return material_name;
	}

	public void setMaterial_name(String material_name) {
		this.material_name = material_name;
	}

	/**
	 * The price is text, not a number, so any arithmetic needs the caller to parse it first, and
	 * nothing here checks that it is numeric.
	 */
	public String getMaterial_price() {
		return material_price;
	}

	public void setMaterial_price(String material_price) {
		this.material_price = material_price;
	}

	public String getMaterial_imgurl() {
		return material_imgurl;
	}

	public void setMaterial_imgurl(String material_imgurl) {
		this.material_imgurl = material_imgurl;
	}

	public String getMaterial_model() {
		return material_model;
	}

	public void setMaterial_model(String material_model) {
		this.material_model = material_model;
	}

	public String getMaterial_size() {
		return material_size;
	}

	public void setMaterial_size(String material_size) {
		this.material_size = material_size;
	}
}
