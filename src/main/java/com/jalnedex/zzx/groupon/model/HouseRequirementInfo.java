/*
 * A home's layout requirements: area, utilization, bedroom, living room, kitchen and washroom
 * fields, decoration type, price, water and electricity, plus a list of per-room requirements.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 户型需求
 */
public class HouseRequirementInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Every single-value field is a String, so numeric values such as area have to be parsed by
	 * whoever reads them.
	 */
	private String houseArea;
	private String utilization;
	private String bedroom;
	private String liveroom;
	private String kitchen;
	private String washroom;
	private String decoType;
	private String water;
	private String price;
	private String elec;
	/**
	 * Per-room requirements as RoomRequirementInfo items. Unlike the lists in ItemInfo and
	 * MerchantInfo, this list has no initializer and is null until set.
	 */
	private List<RoomRequirementInfo> roomRequirementInfo;

	public void setHouseArea(String houseArea) {
		this.houseArea = houseArea;
	}
	public void setUtilization(String utilization) {
		this.utilization = utilization;
	}
	public void setBedroom(String bedroom) {
		this.bedroom = bedroom;
	}
	public void setLiveroom(String liveroom) {
		this.liveroom = liveroom;
	}
	public void setKitchen(String kitchen) {
		this.kitchen = kitchen;
	}
	public void setWashroom(String washroom) {
		this.washroom = washroom;
	}
	public void setDecoType(String decoType) {
		this.decoType = decoType;
	}
	public String getWater() {
		return water;
	}
	public void setWater(String water) {
		this.water = water;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getElec() {
		return elec;
	}
	public void setElec(String elec) {
		this.elec = elec;
	}
	public List<RoomRequirementInfo> getRoomRequirementInfo() {
		return roomRequirementInfo;
	}
	public void setRoomRequirementInfo(List<RoomRequirementInfo> roomRequirementInfo) {
		this.roomRequirementInfo = roomRequirementInfo;
	}
}
