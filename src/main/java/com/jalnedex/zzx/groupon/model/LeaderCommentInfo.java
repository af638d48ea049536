/*
 * Holds the details of one owner's review of a decoration project as plain string fields, each
 * read by a getter that returns the stored value and written by a setter that stores its argument
 * unchanged. Nothing is checked or converted, so null, empty or malformed values pass through
 * exactly as given, and callers must parse any number or time themselves. Implementing
 * Serializable lets instances go through Java serialization because every field is a String.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * Java's default serialization writes these fields by name, so renaming or removing one changes
 * the serialized form and breaks reading instances written before the change.
 */
public class LeaderCommentInfo implements Serializable {

	private String Deco_Proj_Id;//         项目ID
	private String Deco_Proj_Owner;//         业主姓名
	private String Deco_Proj_OwnerPhone;//         业主电话
	private String Deco_Proj_Soc;//         小区名称
	private String Deco_Proj_HouseType;//         户型
	/**
	 * Kept as text rather than a number, so a value such as "89.5" must be parsed by the caller
	 * before any arithmetic.
	 */
	private String Deco_Proj_Area;//         面积
	private String Deco_Proj_OwnerScore;//         业主评级
	/**
	 * The three ScoreDetail fields share one comment but are separate values, each with its own
	 * accessor pair below.
	 */
	private String Deco_Proj_ScoreDetail_comment;//         评分          
	private String Deco_Proj_ScoreDetail_quality;//          评分          
	private String Deco_Proj_ScoreDetail_service;//         评分          
	private String Deco_Proj_ScoreTime;//         评论时间

	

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

	public String getDeco_Proj_OwnerPhone() {
		return Deco_Proj_OwnerPhone;
	}

	public void setDeco_Proj_OwnerPhone(String deco_Proj_OwnerPhone) {
		Deco_Proj_OwnerPhone = deco_Proj_OwnerPhone;
	}

	public String getDeco_Proj_Soc() {
		return Deco_Proj_Soc;
	}

	public void setDeco_Proj_Soc(String deco_Proj_Soc) {
		Deco_Proj_Soc = deco_Proj_Soc;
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

	public String getDeco_Proj_ScoreDetail_comment() {
		return Deco_Proj_ScoreDetail_comment;
	}

	public void setDeco_Proj_ScoreDetail_comment(
			String deco_Proj_ScoreDetail_comment) {
		Deco_Proj_ScoreDetail_comment = deco_Proj_ScoreDetail_comment;
	}

	public String getDeco_Proj_ScoreDetail_quality() {
		return Deco_Proj_ScoreDetail_quality;
	}

	public void setDeco_Proj_ScoreDetail_quality(
			String deco_Proj_ScoreDetail_quality) {
		Deco_Proj_ScoreDetail_quality = deco_Proj_ScoreDetail_quality;
	}

	public String getDeco_Proj_ScoreDetail_service() {
		return Deco_Proj_ScoreDetail_service;
	}

	public void setDeco_Proj_ScoreDetail_service(
			String deco_Proj_ScoreDetail_service) {
		Deco_Proj_ScoreDetail_service = deco_Proj_ScoreDetail_service;
	}

	public String getDeco_Proj_ScoreTime() {
		return Deco_Proj_ScoreTime;
	}

	public void setDeco_Proj_ScoreTime(String deco_Proj_ScoreTime) {
		Deco_Proj_ScoreTime = deco_Proj_ScoreTime;
	}

	

	

}
