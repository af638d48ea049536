/*
 * Reads and writes the do-not-disturb table in the current chat account's database. Writes go
 * straight to the database. getDisturbUserList builds a fresh map on each call, and DemoHelper
 * loads it once and keeps it as a cache, so code that changes the table must also change that
 * cached map.
 */
package com.jalnedex.zzx.groupon.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 免打扰会话表
 */
public class DisturbingUserDao {
	private final DbOpenHelper dbHelper;

	public DisturbingUserDao(Context context) {
		// The helper is captured at construction, so a DAO keeps using the database of whichever
		// account was current when it was created.
		dbHelper = DbOpenHelper.getInstance(context);
	}

	public void saveDisturbUser(DisturbUser user) {
		ContentValues values = new ContentValues();
		values.put(DbOpenHelper.COLUMN_USERNAME, user.getUserName());
		values.put(DbOpenHelper.COLUMN_TIME, user.getTime());
		values.put(DbOpenHelper.COLUMN_TYPE, user.getType());
		// replace overwrites any existing row with the same username, so saving one conversation
		// twice leaves a single row with the latest time and type.
		dbHelper.getWritableDatabase().replace(DbOpenHelper.DISTURB_USER_TABLE, null, values);
	}

	public void deleteDisturbUser(String username) {
		// Deleting an id that is not in the table changes nothing.
		dbHelper.getWritableDatabase().delete(DbOpenHelper.DISTURB_USER_TABLE,
				DbOpenHelper.COLUMN_USERNAME + " = ?", new String[] { username });
	}

	/**
	 * 所有免打扰会话，key 为会话id
	 */
	public Map<String, DisturbUser> getDisturbUserList() {
		Map<String, DisturbUser> users = new HashMap<String, DisturbUser>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(DbOpenHelper.DISTURB_USER_TABLE, new String[] { DbOpenHelper.COLUMN_USERNAME,
				DbOpenHelper.COLUMN_TIME, DbOpenHelper.COLUMN_TYPE }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			DisturbUser user = new DisturbUser();
			user.setUserName(cursor.getString(0));
			user.setTime(cursor.getLong(1));
			user.setType(cursor.getInt(2));
			// Keys come from the primary-key column, so no entry is overwritten while the map is
			// filled.
			users.put(user.getUserName(), user);
		}
		cursor.close();
		return users;
	}
}
