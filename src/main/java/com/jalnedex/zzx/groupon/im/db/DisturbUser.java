/*
 * Plain holder for one row of the do-not-disturb table, filled by DisturbingUserDao and cached by
 * DemoHelper keyed by userName.
 */
package com.jalnedex.zzx.groupon.im.db;

/**
 * 免打扰的会话：会话id（用户或群），设置时间，类型（0 单聊，1 群聊）
 */
public class DisturbUser {
	private String userName;
	private long time;
	private int type;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
