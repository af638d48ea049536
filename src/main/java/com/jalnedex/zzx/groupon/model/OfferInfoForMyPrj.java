/*
 * Holds one offer for a project as a Serializable bean: area, room counts, decoration type, water
 * and power choices, prices, the selected template and a room list. No method computes one field
 * from another, so discPrice is not derived from price and discount. Every value is stored exactly
 * as the caller sets it.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.List;

public class OfferInfoForMyPrj implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// 面积
	private String area;
	// 使用率
	private double utilization;
	// 卧室数量	
	private int bedroom;
	// 客厅数量
	private int liveroom;
	// 厨房数量
	private int kitchen;
	// 卫生间数量
	private int washroom;
	// 装修类型
	private String deco_type;
	// 供水方式
	private String water;
	// 供电方式
	private String elec;
	// 单价（价格）
	private double price;
	// 折后单价
	private double discPrice;
	// 折扣
	private double discount;
	
	// 选中的模板id
	private String selTemplateId;

	// 选中的模板名称
	private String selTemplateName;
	// 房间列表
	private List<RoomInfo> rooms;
	
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public double getUtilization() {
		return utilization;
	}

	public void setUtilization(double utilization) {
		this.utilization = utilization;
	}

	public int getBedroom() {
		return bedroom;
	}

	public void setBedroom(int bedroom) {
		this.bedroom = bedroom;
	}

	public int getLiveroom() {
		return liveroom;
	}

	public void setLiveroom(int liveroom) {
		this.liveroom = liveroom;
	}

	public int getKitchen() {
		return kitchen;
	}

	public void setKitchen(int kitchen) {
		this.kitchen = kitchen;
	}

	public int getWashroom() {
		return washroom;
	}

	public void setWashroom(int washroom) {
		this.washroom = washroom;
	}

	/**
	 * The accessor names differ from the field deco_type, so JavaBeans introspection sees a
	 * property called decoType.
	 */
	public String getDecoType() {
		return deco_type;
	}

	public void setDecoType(String deco_type) {
		this.deco_type = deco_type;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public String getElec() {
		return elec;
	}

	public void setElec(String elec) {
		this.elec = elec;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getDiscPrice() {
		return discPrice;
	}

	public void setDiscPrice(double discPrice) {
		this.discPrice = discPrice;
	}

	/**
	 * The getter and setter are spelled differently, getDisCount and setDiscCount. JavaBeans
	 * introspection therefore reports two properties for the single discount field, one read-only
	 * and one write-only.
	 */
	public double getDisCount() {
		return discount;
	}

	public void setDiscCount(double discount) {
		this.discount = discount;
	}

	/**
	 * These accessors read and write selTemplateId under the property name setTemplateId, so code
	 * keyed on property names must use that spelling.
	 */
	public String getSetTemplateId() {
		return selTemplateId;
	}

	public void setsetTemplateId(String selTemplateId) {
		this.selTemplateId = selTemplateId;
	}

	public String getSelTemplateName() {
		return selTemplateName;
	}

	public void setSelTemplateName(String selTemplateName) {
		this.selTemplateName = selTemplateName;
	}

	public List<RoomInfo> getRooms() {
		return rooms;
	}

	/**
	 * Keeps the caller's list reference instead of copying or appending, unlike the list setters
	 * in NewProjectDetailInfo. Rooms starts as null, so getRooms returns null until this is
	 * called.
	 */
	public void setRooms(List<RoomInfo> rooms) {
		this.rooms = rooms;
	}
}
