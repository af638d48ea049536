/*
 * Holds one material image record in public fields, with selection starting out false.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 素材图片信息
 */
public class MaterialImageInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String name;
	public String url;
	public String imageUrl;
	public String imagePath;
	public boolean isSelected = false; //是否被选中
}
