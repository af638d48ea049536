/*
 * Bean for a delivery recipient: street address, city and district each as a name plus a code, a
 * mobile number and the recipient's name. It has only setters, so nothing can be read back through
 * this class, though the object can still be serialized as a whole.
 */
package com.jalnedex.zzx.groupon.model.material_store;

import java.io.Serializable;

/**
 * 收货人
 */
public class ReceiptorInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String address;
	private String city;
	private String cityCode;
	private String district;
	private String districtCode;
	private String mobile;
	private String recipient;

	public void setAddress(String address) {
		this.address = address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
}
