/*
 * One selectable acceptance option, holding a display name, an icon and a value string.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 验收选项
 */
public class CheckOption implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String icon;
	/**
	 * The value can be set but has no getter in this class.
	 */
	private String value;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
