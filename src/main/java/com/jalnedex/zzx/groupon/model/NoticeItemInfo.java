/*
 * Carries one entry of the notice list as a Serializable bean of ten String fields. Each field has
 * a plain setter and getter with no conversion, so the creation time and the read flag stay text.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * @Description: 消息列表信息,消息中心子项实体
 * */
public class NoticeItemInfo implements Serializable {

	/**
	 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding,
	 * removing or renaming members changes it, and copies serialized before the change then fail
	 * to read back with InvalidClassException.
	 */
	private String Deco_Notif_Id;
	private String Deco_Notif_APP;
	private String Deco_Notif_MsgType;
	private String Deco_Notif_Category;
	private String Deco_Notif_Subject;
	private String Deco_Notif_Digest;
	private String Deco_Notif_PicUrl;
	private String Deco_Notif_Action;
	private String Deco_Notif_CrtTime;
	/**
	 * Stored as a String like the rest; callers decide what counts as read, and nothing here turns
	 * it into a boolean.
	 */
	private String Deco_Notif_ReadFlag;

	/**
	 * The parameters share the field names, so the this. prefix is what assigns the field;
	 * dropping it would only reassign the parameter and leave the field null.
	 */
	public void setDeco_Notif_Id(String Deco_Notif_Id) {
		this.Deco_Notif_Id = Deco_Notif_Id;
	}

	public void setDeco_Notif_APP(String Deco_Notif_APP) {
		this.Deco_Notif_APP = Deco_Notif_APP;
	}

	public void setDeco_Notif_MsgType(String Deco_Notif_MsgType) {
		this.Deco_Notif_MsgType = Deco_Notif_MsgType;
	}

	public void setDeco_Notif_Category(String Deco_Notif_Category) {
		this.Deco_Notif_Category = Deco_Notif_Category;
	}

	public void setDeco_Notif_Subject(String Deco_Notif_Subject) {
		this.Deco_Notif_Subject = Deco_Notif_Subject;
	}

	public void setDeco_Notif_Digest(String Deco_Notif_Digest) {
		this.Deco_Notif_Digest = Deco_Notif_Digest;
	}

	public void setDeco_Notif_PicUrl(String Deco_Notif_PicUrl) {
		this.Deco_Notif_PicUrl = Deco_Notif_PicUrl;
	}

	public void setDeco_Notif_Action(String Deco_Notif_Action) {
		this.Deco_Notif_Action = Deco_Notif_Action;
	}

	public void setDeco_Notif_CrtTime(String Deco_Notif_CrtTime) {
		this.Deco_Notif_CrtTime = Deco_Notif_CrtTime;
	}

	public void setDeco_Notif_ReadFlag(String Deco_Notif_ReadFlag) {
		this.Deco_Notif_ReadFlag = Deco_Notif_ReadFlag;
	}

	public String getDeco_Notif_Id() {
		return Deco_Notif_Id;
	}

	public String getDeco_Notif_APP() {
		return Deco_Notif_APP;
	}

	public String getDeco_Notif_MsgType() {
		return Deco_Notif_MsgType;
	}

	public String getDeco_Notif_Category() {
		return Deco_Notif_Category;
	}

	public String getDeco_Notif_Subject() {
		return Deco_Notif_Subject;
	}

	public String getDeco_Notif_Digest() {
		return Deco_Notif_Digest;
	}

	public String getDeco_Notif_PicUrl() {
		return Deco_Notif_PicUrl;
	}

	public String getDeco_Notif_Action() {
		return Deco_Notif_Action;
	}

	public String getDeco_Notif_CrtTime() {
		return Deco_Notif_CrtTime;
	}

	public String getDeco_Notif_ReadFlag() {
		return Deco_Notif_ReadFlag;
	}
}
