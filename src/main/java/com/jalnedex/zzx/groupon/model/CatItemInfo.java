/*
 * One quoted item in a category: amount, unit, unit price, total price, title, description and the
 * names of its category and item.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 分类下的报价项
 */
public class CatItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Amount is an int, so fractional quantities cannot be stored here.
	 */
	private int amount;
	private boolean autogen;
	private String cat;
	private String desc;
	private String item;
	private double price;
	private String title;
	private String unit;
	/**
	 * Price is stored as given, not derived. Setting amount 3 and unitprice 2.5 leaves price
	 * unchanged rather than making it 7.5.
	 */
	private double unitprice;

	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public void setAutogen(boolean autogen) {
		this.autogen = autogen;
	}
	public void setCat(String cat) {
		this.cat = cat;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setItem(String item) {
		this.item = item;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public double getUnitprice() {
		return unitprice;
	}
	public void setUnitprice(double unitprice) {
		this.unitprice = unitprice;
	}
}
