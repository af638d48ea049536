/*
 * One brand with an id, a logo and a name, all strings and null until set.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String logo;
	private String name;

	public void setId(String id) {
		this.id = id;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
