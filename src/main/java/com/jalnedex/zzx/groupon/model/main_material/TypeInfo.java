/*
 * A serializable dictionary entry with a code, an id and a display name, plus a selected flag that
 * starts false. It has the same shape as SubItemInfo plus the code field, and holds no logic
 * beyond its accessors.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;

/**
 * 字典项
 */
public class TypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String id;
	private String name;
	private boolean selected;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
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
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
