/*
 * One service in a package: group, int price, id, type and unit, plus an add-on group, price and
 * unit, and an availability string.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 套餐服务
 */
public class ServiceInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String group;
	/**
	 * price is an int while addPrice is a String, so combining them means parsing addPrice first,
	 * e.g. 200 and "50".
	 */
	private int price;
	private int serviceId;
	private String type;
	private String unit;
	private String addGroup;
	private String addPrice;
	private String addUnit;
	/**
	 * Availability is text, not a boolean.
	 */
	private String isAvailable;

	public void setGroup(String group) {
		this.group = group;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getServiceId() {
		return serviceId;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setAddGroup(String addGroup) {
		this.addGroup = addGroup;
	}
	public void setAddPrice(String addPrice) {
		this.addPrice = addPrice;
	}
	public void setAddUnit(String addUnit) {
		this.addUnit = addUnit;
	}
	public void setIsAvailable(String isAvailable) {
		this.isAvailable = isAvailable;
	}
}
