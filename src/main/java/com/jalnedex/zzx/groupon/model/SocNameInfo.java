/*
 * Serializable holder for one community entry: a code, a name-like soc_comm value, a country value
 * and a business-section value, each a String returned exactly as set.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class SocNameInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String soc_code;
	private String soc_comm;
	private String soc_country;
	private String buz_sec;
	
	
	public String getComm() {
		return soc_comm;
	}
	public void setComm(String soc_comm) {
		this.soc_comm = soc_comm;
	}
	public String getSocCode() {
		return soc_code;
	}
	public void setSocCode(String soc_code) {
		this.soc_code = soc_code;
	}
	public String getCountry() {
		return soc_country;
	}
	public void setCountry(String country) {
		this.soc_country = country;
	}
	public String getBuzSec() {
		return buz_sec;
	}
	public void setBuzSec(String buzSec) {
		this.buz_sec = buzSec;
	}
	
	

}
