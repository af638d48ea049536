/*
 * Extends LeaderInfo with site counts, popularity, company contact, registration time and deposit,
 * all stored as strings and set and read through accessors. Only the company-name getter changes
 * what it returns, turning the literal word "null" in any letter case into the placeholder 暂无, so
 * "NULL" reads back as 暂无 while "Acme" comes back as is.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class LeaderDetailInfo extends LeaderInfo implements Serializable {

	private String Deco_ReqDispatchIndicator_UnderDeco;//         在施工地数量
	private String Deco_ReqDispatchIndicator_CompletedDeco;//         已经完成工地数量
	private String Deco_Leader_Fav;//         热门值
	private String company_name;//	公司名称
	private String company_mobile;//公司电话
	private String leader_crtTime;//注册时间
	private String leader_warranty;//工长保证金

	public String getDeco_Leader_Fav() {
		return Deco_Leader_Fav;
	}

	public void setDeco_Leader_Fav(String deco_Leader_Fav) {
		Deco_Leader_Fav = deco_Leader_Fav;
	}

	public String getDeco_ReqDispatchIndicator_CompletedDeco() {
		return Deco_ReqDispatchIndicator_CompletedDeco;
	}

	public void setDeco_ReqDispatchIndicator_CompletedDeco(
			String deco_ReqDispatchIndicator_CompletedDeco) {
		Deco_ReqDispatchIndicator_CompletedDeco = deco_ReqDispatchIndicator_CompletedDeco;
	}

	public String getDeco_ReqDispatchIndicator_UnderDeco() {
		return Deco_ReqDispatchIndicator_UnderDeco;
	}

	public void setDeco_ReqDispatchIndicator_UnderDeco(
			String deco_ReqDispatchIndicator_UnderDeco) {
		Deco_ReqDispatchIndicator_UnderDeco = deco_ReqDispatchIndicator_UnderDeco;
	}

	public String getCompanyName() {
		// The field must be non-null when this runs because equalsIgnoreCase is called on it; the
		// check compares against the four-letter word, not against a null reference.
		return company_name.equalsIgnoreCase("null")?"暂无":company_name;
	}

	/**
	 * The parameter has the same name as the field, so the this. prefix is what makes the
	 * assignment reach the field; without it the parameter would be assigned to itself and the
	 * field would stay null.
	 */
	public void setCompanyName(String company_name) {
		this.company_name = company_name;
	}

	public String getCompanyMobile() {
		return company_mobile;
	}

	public void setCompanyMobile(String company_mobile) {
		this.company_mobile = company_mobile;
	}

	public String getLeaderCreateTime() {
		return leader_crtTime;
	}

	public void setLeaderCreateTime(String create_time) {
		this.leader_crtTime = create_time;
	}

	public String getLeaderWarranty() {
		return leader_warranty;
	}

	public void setLeaderWarranty(String leader_warranty) {
		this.leader_warranty = leader_warranty;
	}
	

}
