/*
 * Holds one credit record as a plain Serializable bean: the credit amount, its reason, creation
 * time, project id, project SOC value and a display value. LeaderIntegralData keeps a list of
 * these. Each accessor reads or writes one field directly, with no defaulting or checks, so
 * anything unset reads as null.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class LeaderIntegralInfo implements Serializable{

	
	/**
	 * Every field is a String, so the credit amount and time stay as the received text and any
	 * numeric or date parsing is left to callers.
	 */
	private String Deco_CreditRecord_Credit; // 奖励积分数
	private String Deco_CreditRecord_Reason; // 原因
	private String Deco_CreditRecord_CrtTime; // 获取积分时间
	private String Deco_CreditRecord_ProjectId; // 工程id
	private String Deco_Proj_Soc; // 工程SOCID
	private String Deco_CreditRecord_Display;
	
	
	public String getDeco_CreditRecord_Credit() {
		// Returns the credit exactly as stored, possibly null; no conversion to a number takes
		// place here.
		return Deco_CreditRecord_Credit;
	}
	public void setDeco_CreditRecord_Credit(String deco_CreditRecord_Credit) {
		Deco_CreditRecord_Credit = deco_CreditRecord_Credit;
	}
	public String getDeco_CreditRecord_Reason() {
		return Deco_CreditRecord_Reason;
	}
	public void setDeco_CreditRecord_Reason(String deco_CreditRecord_Reason) {
		Deco_CreditRecord_Reason = deco_CreditRecord_Reason;
	}
	public String getDeco_CreditRecord_CrtTime() {
		return Deco_CreditRecord_CrtTime;
	}
	public void setDeco_CreditRecord_CrtTime(String deco_CreditRecord_CrtTime) {
		Deco_CreditRecord_CrtTime = deco_CreditRecord_CrtTime;
	}
	public String getDeco_CreditRecord_ProjectId() {
		return Deco_CreditRecord_ProjectId;
	}
	public void setDeco_CreditRecord_ProjectId(String deco_CreditRecord_ProjectId) {
		Deco_CreditRecord_ProjectId = deco_CreditRecord_ProjectId;
	}
	public String getDeco_Proj_Soc() {
		return Deco_Proj_Soc;
	}
	public void setDeco_Proj_Soc(String deco_Proj_Soc) {
		Deco_Proj_Soc = deco_Proj_Soc;
	}
	public String getDeco_CreditRecord_Display() {
		return Deco_CreditRecord_Display;
	}
	public void setDeco_CreditRecord_Display(String deco_CreditRecord_Display) {
		Deco_CreditRecord_Display = deco_CreditRecord_Display;
	}
	
}
