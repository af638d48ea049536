/*
 * Holds the chat login returned for an app user, as public account id and password fields.
 */
package com.jalnedex.zzx.groupon.im.domain;

import java.io.Serializable;

/**
 * 环信账号
 */
public class IMAccountInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String easeAccountId;
	public String easePassword;
}
