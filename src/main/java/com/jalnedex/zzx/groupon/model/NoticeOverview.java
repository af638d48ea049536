/*
 * Summarises one notice category for the notice center: its numeric category, display name, unread
 * count as text and the most recent notice. The most recent notice is held in a static nested
 * Serializable bean. Both classes are plain setter and getter holders with no checks or conversion
 * between their fields.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * @Description: 消息列表信息,消息中心父项实体
 * */
public class NoticeOverview implements Serializable {

	/**
	 * Kept as an int here, while the nested entity keeps its category as a String, so comparing
	 * the two needs a conversion in the caller.
	 */
	private int category;
	private String categoryName;
	/**
	 * Stored as text, not a number, and never parsed here, so callers handle non-numeric or null
	 * values themselves.
	 */
	private String unread;
	/**
	 * LatestNotifEntity implements Serializable, so this object can be serialized with
	 * latestNotif set.
	 */
	private LatestNotifEntity latestNotif;

	public void setCategory(int category) {
		this.category = category;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	/**
	 * Stores the reference as given; null is allowed, and getLatestNotif then returns null.
	 */
	public void setLatestNotif(LatestNotifEntity latestNotif) {
		this.latestNotif = latestNotif;
	}

	public int getCategory() {
		return category;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getUnread() {
		return unread;
	}

	public LatestNotifEntity getLatestNotif() {
		return latestNotif;
	}

	/**
	 * @Description: 消息实体
	 * */
	public static class LatestNotifEntity implements Serializable {
		/**
		 * Because LatestNotifEntity is a static nested class, an instance holds no reference to an
		 * enclosing NoticeOverview. It can therefore be created and serialized on its own.
		 */
		private String Deco_Notif_Category;
		private String Deco_Notif_Subject;
		private String Deco_Notif_Digest;
		private String Deco_Notif_CrtTime;
		private String Deco_Notif_ReadFlag;
		private String NUM;
		public void setNUM(String NUM) {
			this.NUM = NUM;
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

		public void setDeco_Notif_ReadFlag(String Deco_Notif_ReadFlag) {
			this.Deco_Notif_ReadFlag = Deco_Notif_ReadFlag;
		}

		public void setDeco_Notif_CrtTime(String Deco_Notif_CrtTime) {
			this.Deco_Notif_CrtTime = Deco_Notif_CrtTime;
		}
		public String getNUM() {
			return NUM;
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

		public String getDeco_Notif_ReadFlag() {
			return Deco_Notif_ReadFlag;
		}

		public String getDeco_Notif_CrtTime() {
			return Deco_Notif_CrtTime;
		}
	}
}
