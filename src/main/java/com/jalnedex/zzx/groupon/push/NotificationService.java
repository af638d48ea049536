/*
 * Stores received push notifications in a local SQLite database through one shared helper.
 * getInstance builds the single instance lazily under the class lock and hands the application
 * context to SQLiteOpenHelper, so the helper never holds an Activity. The notification table is
 * created on the first database open. save maps each XGNotification getter to its column and
 * inserts one row, and AUTOINCREMENT fills id.
 */
package com.jalnedex.zzx.groupon.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存收到的推送通知
 */
public class NotificationService extends SQLiteOpenHelper {

	private static NotificationService instance;

	private NotificationService(Context context) {
		// The schema version is 1. onUpgrade is empty, so raising this number would run no
		// migration of the existing table.
		super(context.getApplicationContext(), "xg_notification.db", null, 1);
	}

	public static synchronized NotificationService getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationService(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, title TEXT, "
				+ "content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void save(XGNotification notification) {
		ContentValues values = new ContentValues();
		values.put("msg_id", notification.getMsg_id());
		values.put("title", notification.getTitle());
		values.put("content", notification.getContent());
		values.put("activity", notification.getActivity());
		values.put("notificationActionType", notification.getNotificationActionType());
		values.put("update_time", notification.getUpdate_time());
		getWritableDatabase().insert("notification", null, values);
	}
}
