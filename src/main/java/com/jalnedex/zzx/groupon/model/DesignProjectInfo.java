/*
 * Carries one record that may hold project fields, template fields, favorite fields or any mix of
 * them, each a String with a getter and a setter and no other logic. The three groups are
 * independent: filling one leaves the others null, so a reader must know which group a given
 * instance was filled for. Values are stored exactly as passed, so numeric-looking fields such as
 * area, score and counts stay text. No field is transient, so serialization copies all of them.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class DesignProjectInfo implements Serializable {
	/**
	 * An explicit version lets fields be added without breaking Java deserialization of older
	 * streams, and fields absent from a stream read back as null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Project group. Nothing links Deco_Proj_Id to Deco_Template_Id or Deco_Favorite_ObjId, so any
	 * relation between them is set by whatever code fills the object.
	 */
	private String Deco_Proj_Id;
	private String Deco_Proj_Owner;
	private String Deco_Proj_Soc;
	private String Deco_Proj_Style;
	private String Deco_Proj_HouseType;
	private String Deco_Proj_Area;
	/**
	 * Score and praise count are text, so compare or sum them only after parsing, because as
	 * strings "10" sorts before "9".
	 */
	private String Deco_Proj_OwnerScore;
	private String Deco_Proj_CrtTime;
	private String Deco_Proj_Stat;
	private String Deco_Proj_PraiseNum;
	private String Deco_Proj_DesignStatus;

	private String Deco_Template_Id; // 效果图模板ID
	private String Deco_Template_DesignStyle;
	private String Deco_Template_Thumbnail; // 效果图缩略图地址
	/**
	 * These are kept apart from Deco_Proj_Area and Deco_Proj_PraiseNum, and setting a template
	 * value never updates the project one, or the reverse.
	 */
	private String Deco_Template_HouseArea;
	private String Deco_Template_LikedCnt;
	private String bguard;

	// 收藏样板间 的Info
	private String Deco_Favorite_Id;
	/**
	 * Favorite group. The type is a free String, so nothing limits its values or ties the favorite
	 * to the project or template fields.
	 */
	private String Deco_Favorite_UserId;
	private String Deco_Favorite_Type;
	private String Deco_Favorite_ObjId;
	private String Deco_Favorite_UpdTime;

	/**
	 * Accessor names keep the capitals and underscores of the fields. Accessor-based binding
	 * therefore sees deco_Proj_Id, while field-based binding sees Deco_Proj_Id, so both spellings
	 * matter when renaming.
	 */
	public String getDeco_Proj_Id() {
		return Deco_Proj_Id;
	}

	public void setDeco_Proj_Id(String deco_Proj_Id) {
		Deco_Proj_Id = deco_Proj_Id;
	}

	public String getDeco_Proj_Owner() {
		return Deco_Proj_Owner;
	}

	public void setDeco_Proj_Owner(String deco_Proj_Owner) {
		Deco_Proj_Owner = deco_Proj_Owner;
	}

	public String getDeco_Proj_Soc() {
		return Deco_Proj_Soc;
	}

	public void setDeco_Proj_Soc(String deco_Proj_Soc) {
		Deco_Proj_Soc = deco_Proj_Soc;
	}

	public String getDeco_Proj_Style() {
		return Deco_Proj_Style;
	}

	public void setDeco_Proj_Style(String deco_Proj_Style) {
		Deco_Proj_Style = deco_Proj_Style;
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

	public String getDeco_Proj_OwnerScore() {
		return Deco_Proj_OwnerScore;
	}

	public void setDeco_Proj_OwnerScore(String deco_Proj_OwnerScore) {
		Deco_Proj_OwnerScore = deco_Proj_OwnerScore;
	}

	public String getDeco_Proj_CrtTime() {
		return Deco_Proj_CrtTime;
	}

	public void setDeco_Proj_CrtTime(String deco_Proj_CrtTime) {
		Deco_Proj_CrtTime = deco_Proj_CrtTime;
	}

	public String getDeco_Proj_Stat() {
		return Deco_Proj_Stat;
	}

	public void setDeco_Proj_Stat(String deco_Proj_Stat) {
		Deco_Proj_Stat = deco_Proj_Stat;
	}

	public String getDeco_Proj_PraiseNum() {
		return Deco_Proj_PraiseNum;
	}

	public void setDeco_Proj_PraiseNum(String deco_Proj_PraiseNum) {
		Deco_Proj_PraiseNum = deco_Proj_PraiseNum;
	}

	public String getDeco_Proj_DesignStatus() {
		return Deco_Proj_DesignStatus;
	}

	public void setDeco_Proj_DesignStatus(String deco_Proj_DesignStatus) {
		Deco_Proj_DesignStatus = deco_Proj_DesignStatus;
	}

	public String getDeco_Template_Id() {
		return Deco_Template_Id;
	}

	public void setDeco_Template_Id(String deco_Template_Id) {
		Deco_Template_Id = deco_Template_Id;
	}

	public String getDeco_Template_DesignStyle() {
		return Deco_Template_DesignStyle;
	}

	public void setDeco_Template_DesignStyle(String deco_Template_DesignStyle) {
		Deco_Template_DesignStyle = deco_Template_DesignStyle;
	}

	public String getDeco_Template_Thumbnail() {
		return Deco_Template_Thumbnail;
	}

	public void setDeco_Template_Thumbnail(String deco_Template_Thumbnail) {
		Deco_Template_Thumbnail = deco_Template_Thumbnail;
	}

	public String getDeco_Template_HouseArea() {
		return Deco_Template_HouseArea;
	}

	public void setDeco_Template_HouseArea(String deco_Template_HouseArea) {
		Deco_Template_HouseArea = deco_Template_HouseArea;
	}

	public String getDeco_Template_LikedCnt() {
		return Deco_Template_LikedCnt;
	}

	public void setDeco_Template_LikedCnt(String deco_Template_LikedCnt) {
		Deco_Template_LikedCnt = deco_Template_LikedCnt;
	}

	/**
	 * Unlike the capitalised Deco_ accessors, this pair is in plain lowercase bean form, so
	 * accessor-based and field-based tools both see the same name, bguard.
	 */
	public String getBguard() {
		return bguard;
	}

	public void setBguard(String bguard) {
		this.bguard = bguard;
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

}
