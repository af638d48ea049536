/*
 * One category in a room quote, such as floor or wall, with its area, price, an autogen flag and
 * the quote items under it.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 房间报价的分类(地面、墙面等)
 */
public class CatInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Area and price are doubles, so any totals built from them carry binary floating-point
	 * rounding.
	 */
	private double area;
	private boolean autogen;
	private String name;
	private double price;
	private List<CatItemInfo> catItemInfo;

	public void setArea(double area) {
		this.area = area;
	}
	public void setAutogen(boolean autogen) {
		this.autogen = autogen;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public List<CatItemInfo> getCatItemInfo() {
		return catItemInfo;
	}
	public void setCatItemInfo(List<CatItemInfo> catItemInfo) {
		this.catItemInfo = catItemInfo;
	}
}
