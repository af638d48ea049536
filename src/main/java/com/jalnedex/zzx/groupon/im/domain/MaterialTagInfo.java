/*
 * A selectable tag with id, display name and a selected flag. The flag is text rather than a
 * boolean, so any value other than "1", including null, reads as unselected.
 */
package com.jalnedex.zzx.groupon.im.domain;

import java.io.Serializable;

/**
 * 物料标签
 */
public class MaterialTagInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/** "1" 表示已选中 */
	private String selected;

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
	public String getSelected() {
		return selected;
	}
	public void setSelected(String selected) {
		this.selected = selected;
	}
}
