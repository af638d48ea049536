/*
 * A branch office, described only by its city and address text, both null until set.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 分公司
 */
public class Branch implements Serializable {

	private static final long serialVersionUID = 1L;
	private String city;
	private String address;

	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
