/*
 * A city entry with a code, a display name, a type string and a boolean selection flag.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 城市
 */
public class CityInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cityCode;
	private String cityName;
	/** online 或 coming */
	private String cityType;
	/** 是否选中 */
	private boolean city_status;

	public String getCityCode() {
		return cityCode;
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
	public String getCityType() {
		return cityType;
	}
	public void setCityType(String cityType) {
		this.cityType = cityType;
	}
	public boolean isCity_status() {
		return city_status;
	}
	public void setCity_status(boolean city_status) {
		this.city_status = city_status;
	}
}
