/*
 * One category entry in the left menu of the brand price screen, with an id, a name and a selected
 * flag.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 品牌报价左侧品类菜单项
 */
public class BandMenuInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * Defaults to false, so no entry starts out selected.
	 */
	private boolean selected;

	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
