/*
 * Deletes every invite-message row whose username equals the given sender from the current chat
 * account's database; when none match, nothing changes.
 */
package com.jalnedex.zzx.groupon.im.db;

import android.content.Context;

/**
 * 邀请消息表
 */
public class InviteMessgeDao {
	private final DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 删除来自这个用户（或群）的邀请消息
	 */
	public void deleteMessage(String from) {
		dbHelper.getWritableDatabase().delete(DbOpenHelper.INVITE_MESSAGE_TABLE,
				DbOpenHelper.COLUMN_USERNAME + " = ?", new String[] { from });
	}
}
