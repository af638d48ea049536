/*
 * One address of a merchant inside a mall, with an id, the address text, and the mall's id and
 * name.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;

/**
 * 商家所在卖场地址
 */
public class AddressInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String address;
	/**
	 * Only the mall name has a getter; the mall id can be set but is not read here.
	 */
	private String mallId;
	private String mallName;

	public void setId(String id) {
		this.id = id;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setMallId(String mallId) {
		this.mallId = mallId;
	}
	public String getMallName() {
		return mallName;
	}
	public void setMallName(String mallName) {
		this.mallName = mallName;
	}
}
