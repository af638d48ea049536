/*
 * Serializable holder for one push notification. Its fields match the columns
 * NotificationService.save writes: message id, title, content, activity text, action type code and
 * update time as text. The underscore names msg_id and update_time follow those column names.
 */
package com.jalnedex.zzx.groupon.push;

import java.io.Serializable;

/**
 * 保存的推送通知
 */
public class XGNotification implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A long here, stored in an INTEGER column, which SQLite keeps as up to 64 bits.
	 */
	private long msg_id;
	private String title;
	private String content;
	private int notificationActionType;
	private String activity;
	private String update_time;

	public long getMsg_id() {
		return msg_id;
	}
	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getNotificationActionType() {
		return notificationActionType;
	}
	public void setNotificationActionType(int notificationActionType) {
		this.notificationActionType = notificationActionType;
	}
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
