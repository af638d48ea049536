/*
 * Holds one favorite entry together with display fields for the project, template, audit product
 * and post it refers to, all as strings, plus a local deleted flag. Getters and setters pass
 * values straight through.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class ProjectCollectionInfo implements Serializable {
	/**
	 * Defaults to false and changes only through setDeleted. It is a plain in-memory flag with no
	 * link to the string fields.
	 */
	private boolean isDeleted = false;
	/**
	 * The five Deco_Favorite_ fields describe the favorite itself. Deco_Favorite_ObjId and
	 * Deco_Proj_Id are stored separately, and nothing here checks that they match.
	 */
	private String Deco_Favorite_Id;
	private String Deco_Favorite_UserId;
	private String Deco_Favorite_Type;
	private String Deco_Favorite_ObjId;
	/**
	 * Timestamps and measures such as Deco_Proj_Area are kept as strings, so any parsing or
	 * formatting happens where they are read.
	 */
	private String Deco_Favorite_UpdTime;
	private String Deco_Proj_Id;
	private String Deco_Proj_HouseType;
	private String Deco_Proj_Area;
	private String Deco_Proj_Soc;
	private String Deco_Proj_City;
	private String Deco_Template_Thumbnail;
	private String Deco_Template_DesignStyle;
	private String Deco_ProjAudit_Product;
	private String Deco_Post_ImgURL;

	/**
	 * The getter uses the is prefix for a boolean, so bean-style tools see a property named
	 * deleted rather than isDeleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getDeco_Proj_City() {
		return Deco_Proj_City;
	}

	/**
	 * As in every setter here, the parameter name differs from the field only in the case of its
	 * first letter, so the unqualified assignment writes the field.
	 */
	public void setDeco_Proj_City(String deco_Proj_City) {
		Deco_Proj_City = deco_Proj_City;
	}

	public String getDeco_Proj_Soc() {
		return Deco_Proj_Soc;
	}

	public void setDeco_Proj_Soc(String deco_Proj_Soc) {
		Deco_Proj_Soc = deco_Proj_Soc;
	}

	public String getDeco_Favorite_Id() {
		return Deco_Favorite_Id;
	}

	public void setDeco_Favorite_Id(String deco_Favorite_Id) {
		Deco_Favorite_Id = deco_Favorite_Id;
	}

	public String getDeco_Favorite_UserId() {
		return Deco_Favorite_UserId;
	}

	public void setDeco_Favorite_UserId(String deco_Favorite_UserId) {
		Deco_Favorite_UserId = deco_Favorite_UserId;
	}

	public String getDeco_Favorite_Type() {
		return Deco_Favorite_Type;
	}

	public void setDeco_Favorite_Type(String deco_Favorite_Type) {
		Deco_Favorite_Type = deco_Favorite_Type;
	}

	public String getDeco_Favorite_ObjId() {
		return Deco_Favorite_ObjId;
	}

	public void setDeco_Favorite_ObjId(String deco_Favorite_ObjId) {
		Deco_Favorite_ObjId = deco_Favorite_ObjId;
	}

	public String getDeco_Favorite_UpdTime() {
		return Deco_Favorite_UpdTime;
	}

	public void setDeco_Favorite_UpdTime(String deco_Favorite_UpdTime) {
		Deco_Favorite_UpdTime = deco_Favorite_UpdTime;
	}

	public String getDeco_Proj_Id() {
		return Deco_Proj_Id;
	}

	public void setDeco_Proj_Id(String deco_Proj_Id) {
		Deco_Proj_Id = deco_Proj_Id;
	}

	public String getDeco_Proj_HouseType() {
		return Deco_Proj_HouseType;
	}

	public void setDeco_Proj_HouseType(String deco_Proj_HouseType) {
		Deco_Proj_HouseType = deco_Proj_HouseType;
	}

	public String getDeco_Proj_Area() {
		return Deco_Proj_Area;
	}

	public void setDeco_Proj_Area(String deco_Proj_Area) {
		Deco_Proj_Area = deco_Proj_Area;
	}

	public String getDeco_Post_ImgURL() {
		return Deco_Post_ImgURL;
	}

	public void setDeco_Post_ImgURL(String deco_Post_ImgURL) {
		Deco_Post_ImgURL = deco_Post_ImgURL;
	}

	public String getDeco_Template_Thumbnail() {
		return Deco_Template_Thumbnail;
	}

	public void setDeco_Template_Thumbnail(String deco_Template_Thumbnail) {
		Deco_Template_Thumbnail = deco_Template_Thumbnail;
	}

	public String getDeco_Template_DesignStyle() {
		return Deco_Template_DesignStyle;
	}

	public void setDeco_Template_DesignStyle(String deco_Template_DesignStyle) {
		Deco_Template_DesignStyle = deco_Template_DesignStyle;
	}

	public String getDeco_ProjAudit_Product() {
		return Deco_ProjAudit_Product;
	}

	public void setDeco_ProjAudit_Product(String deco_ProjAudit_Product) {
		Deco_ProjAudit_Product = deco_ProjAudit_Product;
	}

}
