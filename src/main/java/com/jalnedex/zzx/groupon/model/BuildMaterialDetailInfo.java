/*
 * Serializable holder for one building-material entry: id, name, title, start and end time,
 * address, photo URL and category, each a string. The accessor names differ from the field names;
 * for example, getStartTime reads material_start_time and setMaterialId writes material_Id.
 * BuildMaterialInfo has the same fields and accessor names but shares no type with this class, so
 * values move between the two only by copying each field.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 建材明细信息
 */
public class BuildMaterialDetailInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 *   建材信息表ID
	 */
	private	String	material_Id;
	
	/**
	 *   材料名
	 */
	private	String	material_name;
	
	/**
	 *   材料标题
	 */
	private	String	material_title;
	
	/**
	 *   开始时间
	 */
	private	String	material_start_time;
	
	/**
	 *   结束时间
	 */
	private	String	material_end_time;
	
	/**
	 *   地址
	 */
	private	String	material_address;
	
	/**
	 *   图片url
	 */
	private	String	material_photo_url;
	
	/**
	 *   建材种类
	 */
	private	String	material_category;
	
	public String getMaterialId()	{	return material_Id;	}
	public void setMaterialId(String id) {	material_Id = id;	}
	
	public String getMaterialName()	{	return material_name;	}
	public void setMaterialName(String name) {	material_name = name;	}
	
	public String getMaterialTitle()	{	return material_title;	}
	public void setMaterialTitle(String title) {	material_title = title;	}
	

	/**
	 * The times are raw strings, so their format is whatever the setter received, and nothing
	 * requires the start to come before the end.
	 */
	public String getStartTime()	{	return material_start_time;	}
	public void setStartTime(String start_time) {	material_start_time =start_time;	}
	
	
	public String getEndTime()	{	return material_end_time;	}
	public void setEndTime(String end_time) {	material_end_time =end_time;	}
	
	public String getMaterialAddress()	{	return material_address;	}
	public void setMaterialAddress(String address) {	material_address = address;	}
	
	public String getMaterialPhotoUrl()	{	return material_photo_url;	}
	public void setMaterialPhotoUrl(String photo_url) {	material_photo_url =photo_url;	}
	

	public String getMaterialCategory()	{	return material_category;	}
	public void setMaterialCategory(String category) {	material_category=category;	}

}
