/*
 * A merchant's profile: id, name, logo, phone, description, brand, certification status, city,
 * permission and share text, plus three lists for addresses, main categories and brands. The lists
 * start empty rather than null and have only getters, so callers fill them by adding to the
 * returned list.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家
 */
public class MerchantInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String logo;
	private String tel;
	private String desc;
	private String brandId;
	private String brandName;
	/**
	 * certStatus and permission are text values that this class does not interpret.
	 */
	private String certStatus;
	private String cityCode;
	private String cityName;
	private String permission;
	/**
	 * share_desc and share_title hold the description and title text used when sharing this
	 * merchant.
	 */
	private String share_desc;
	private String share_title;
	/** 地址列表 */
	private List<AddressInfo> childItemList = new ArrayList<AddressInfo>();
	/** 主营品类列表 */
	private List<MerchantTypeInfo> merchantTypeList = new ArrayList<MerchantTypeInfo>();
	/** 品牌列表 */
	private List<BrandInfo> brandList = new ArrayList<BrandInfo>();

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
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setCertStatus(String certStatus) {
		this.certStatus = certStatus;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getPermission() {
		return permission;
	}
	public void setPermission(String permission) {
		this.permission = permission;
	}
	public String getShare_desc() {
		return share_desc;
	}
	public void setShare_desc(String share_desc) {
		this.share_desc = share_desc;
	}
	public String getShare_title() {
		return share_title;
	}
	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}
	/**
	 * Addresses live under the name childItemList. The getter returns the field itself, so
	 * anything added to it shows up on this merchant.
	 */
	public List<AddressInfo> getChildItemList() {
		return childItemList;
	}
	public List<MerchantTypeInfo> getMerchantTypeList() {
		return merchantTypeList;
	}
	public List<BrandInfo> getBrandList() {
		return brandList;
	}

	/**
	 * A main category held as a public typeId and typeName pair, with no accessors.
	 */
	public static class MerchantTypeInfo implements Serializable {

		private static final long serialVersionUID = 1L;
		public String typeId;
		public String typeName;
	}
}
