/*
 * A serializable id/name pair with a selected flag for a sub-category or tag entry. The flag
 * starts false and changes only through setSelected, so list screens can toggle it in place.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;

/**
 * 子类目或标签项
 */
public class SubItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private boolean selected;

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
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
