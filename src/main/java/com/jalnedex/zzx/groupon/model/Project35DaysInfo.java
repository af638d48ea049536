/*
 * Holds one user's account fields as strings, filled through setters and read back through
 * getters. Only the name getter and the roles setter add logic.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class Project35DaysInfo implements Serializable {

	private String user_id;
	private String user_token;
	private String user_name;
	private String user_role;
	private String user_photo;
	private String user_unionid;
	private String user_crttime;
	private String user_extrarole;
	private String user_extraid;
	private String user_extraname;
	private String user_acctstatus;
	/**
	 * Stays null until setUserRoles receives a non-empty array.
	 */
	private String[] user_Roles;

	public String getUserId() {
		return user_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public String getUserToken() {
		return user_token;
	}

	public void setUserToken(String user_token) {
		this.user_token = user_token;
	}

	public String getUserRole() {
		return user_role;
	}

	public void setUserRole(String user_role) {
		this.user_role = user_role;
	}

	/**
	 * Returns the fixed placeholder text both when no name was set and when the stored value is
	 * the four-character string "null". The else branch only runs with a non-null name, so callers
	 * always get a non-null string.
	 */
	public String getUserName() {
		if (user_name == null)
			return "亲～您还没设置昵称";
		else
			return user_name.equals("null") ? "亲～您还没设置昵称" : user_name;
	}

	public void setUserName(String user_name) {
		this.user_name = user_name;
	}

	public String getUserPhoto() {
		return user_photo;
	}

	public void setUserPhoto(String user_photo) {
		this.user_photo = user_photo;
	}

	public String getUserUnionId() {
		return user_unionid;
	}

	public void setUserUnionId(String user_unionid) {
		this.user_unionid = user_unionid;
	}

	public String getUserCreateTime() {
		return user_crttime;
	}

	public void setUserCreateTime(String user_crttime) {
		this.user_crttime = user_crttime;
	}

	public String getUserExtraRole() {
		return user_extrarole;
	}

	public void setUserExtraRole(String user_extrarole) {
		this.user_extrarole = user_extrarole;
	}

	public String getUserExtraId() {
		return user_extraid;
	}

	public void setUserExtraId(String user_extraid) {
		this.user_extraid = user_extraid;
	}

	public String getUserExtraName() {
		return user_extraname;
	}

	public void setUserExtraName(String user_extraname) {
		this.user_extraname = user_extraname;
	}

	public String getUserAcctStatus() {
		return user_acctstatus;
	}

	public void setUserAcctStatus(String user_acctstatus) {
		this.user_acctstatus = user_acctstatus;
	}

	/**
	 * Returns the stored array itself, so writes into it change this object's roles.
	 */
	public String[] getUserRoles() {
		return user_Roles;
	}

	/**
	 * Copies element by element into a new array, so later changes to the caller's array do not
	 * reach this object. A null or empty argument is ignored and keeps whatever roles were set
	 * before, so roles cannot be cleared through this method.
	 */
	public void setUserRoles(String[] user_Roles) {
		if (user_Roles != null && user_Roles.length > 0) {
			this.user_Roles = new String[user_Roles.length];
			for (int i = 0; i < user_Roles.length; i++) {
				this.user_Roles[i] = user_Roles[i];
			}
		}
	}
}
