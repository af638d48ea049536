/*
 * A material category with an icon, id, name, online brand count, an activie string and its
 * sub-categories.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物料类目
 */
public class ItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String icon;
	private String id;
	private String name;
	/** 在线品牌数 */
	private String brandCount;
	/**
	 * activie has a getter but no setter in this class.
	 */
	private String activie;
	/** 子类目, 没有子类目时为空列表 */
	private List<SubItemInfo> childItemList = new ArrayList<SubItemInfo>();

	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBrandCount() {
		return brandCount;
	}
	public void setBrandCount(String brandCount) {
		this.brandCount = brandCount;
	}
	public String getActivie() {
		return activie;
	}
	/**
	 * Returns the field itself, so a caller that adds to it changes this object. It is never null
	 * unless setChildItemList is given null.
	 */
	public List<SubItemInfo> getChildItemList() {
		return childItemList;
	}
	public void setChildItemList(List<SubItemInfo> childItemList) {
		this.childItemList = childItemList;
	}
}
