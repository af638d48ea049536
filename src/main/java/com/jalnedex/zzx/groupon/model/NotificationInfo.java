/*
 * One notification with its description, read flag, send time, type code, id, and the ids of the
 * related offer and project.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 通知
 */
public class NotificationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String desc;
	/**
	 * isRead is an int flag that defaults to 0; its other values are not defined in this class.
	 */
	private int isRead;
	private String send_time;
	private int type;
	/**
	 * noticeId is an int, while offerId and projId are strings.
	 */
	private int noticeId;
	private String offerId;
	private String projId;

	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public String getSend_time() {
		return send_time;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}
	public void setProjId(String projId) {
		this.projId = projId;
	}
}
