/*
 * One quality-inspection item, with an int id and string fields for category, type, description,
 * index, rate type, mark and menu type.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 质量验收检验项
 */
public class QualityCheckInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String category;
	private String type;
	private String description;
	/**
	 * Index is a String, so sorting by it is lexical; for example, "10" sorts before "9".
	 */
	private String index;
	private String rateType;
	private String mark;
	/**
	 * rateType and mark can be set but have no getters here, while menuType has both.
	 */
	private String menuType;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public void setRateType(String rateType) {
		this.rateType = rateType;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getMenuType() {
		return menuType;
	}
	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}
}
