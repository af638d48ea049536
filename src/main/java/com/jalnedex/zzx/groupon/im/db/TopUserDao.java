/*
 * Keeps pinned conversations in the current chat account's database. save inserts or overwrites a
 * row by conversation id, and delete removes it by id. getTopUserList reads every row into a new
 * map, which DemoHelper caches after its first load.
 */
package com.jalnedex.zzx.groupon.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 置顶会话表
 */
public class TopUserDao {
	private final DbOpenHelper dbHelper;

	public TopUserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	public void saveTopUser(TopUser user) {
		ContentValues values = new ContentValues();
		values.put(DbOpenHelper.COLUMN_USERNAME, user.getUserName());
		values.put(DbOpenHelper.COLUMN_TIME, user.getTime());
		values.put(DbOpenHelper.COLUMN_TYPE, user.getType());
		// Because username is the primary key, a second save for the same conversation becomes an
		// update instead of a duplicate row.
		dbHelper.getWritableDatabase().replace(DbOpenHelper.TOP_USER_TABLE, null, values);
	}

	public void deleteTopUser(String username) {
		dbHelper.getWritableDatabase().delete(DbOpenHelper.TOP_USER_TABLE,
				DbOpenHelper.COLUMN_USERNAME + " = ?", new String[] { username });
	}

	/**
	 * 所有置顶会话，key 为会话id
	 */
	public Map<String, TopUser> getTopUserList() {
		Map<String, TopUser> users = new HashMap<String, TopUser>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(DbOpenHelper.TOP_USER_TABLE, new String[] { DbOpenHelper.COLUMN_USERNAME,
				DbOpenHelper.COLUMN_TIME, DbOpenHelper.COLUMN_TYPE }, null, null, null, null, null);
		// An empty table yields an empty map, never null.
		while (cursor.moveToNext()) {
			TopUser user = new TopUser();
			user.setUserName(cursor.getString(0));
			user.setTime(cursor.getLong(1));
			user.setType(cursor.getInt(2));
			users.put(user.getUserName(), user);
		}
		// The cursor is closed once every row has been copied into plain TopUser objects.
		cursor.close();
		return users;
	}
}
