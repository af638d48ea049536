/*
 * Serializable holder that pairs an access token string with a project identifier; both start null
 * and are read and written only through plain accessors.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class TokenAndCameraInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accesstoken;
	private String projId;
	public String getAccesstoken() {
		return accesstoken;
	}
	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}
	public String getProjId() {
		return projId;
	}
	public void setProjId(String projId) {
		this.projId = projId;
	}
	
	
}
