/*
 * A merchant offered for adding to a group: id, name, logo, brand, phone and a checked flag for
 * selection. easeAccountId is a public field while the other fields go through accessors.
 */
package com.jalnedex.zzx.groupon.im.domain;

import java.io.Serializable;

/**
 * 可加入群组的商家
 */
public class YangAddAllMerchantInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String easeAccountId;
	private String id;
	private String name;
	private String logo;
	private String brandId;
	private String brandName;
	private String tel;
	/** 是否勾选 */
	private boolean checked;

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
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
