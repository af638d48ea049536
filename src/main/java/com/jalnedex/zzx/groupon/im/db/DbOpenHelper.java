/*
 * Opens one SQLite database per chat account, named after the current chat user plus "_chat.db".
 * The database holds pinned conversations, do-not-disturb conversations and invite messages.
 * getInstance is the only way to get a helper: it compares the SDK's current user with the cached
 * one and swaps the helper when they differ, so DAOs built after an account switch use the new
 * account's file. onCreate builds all three tables when a file is opened for the first time.
 */
package com.jalnedex.zzx.groupon.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMChatManager;

/**
 * 聊天本地数据库：置顶、免打扰和邀请消息。每个聊天帐号一个库（帐号名_chat.db）。
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	/**
	 * Table and column names are shared with the DAOs in this package, which build their queries
	 * from these constants.
	 */
	static final String TOP_USER_TABLE = "top_user";
	static final String DISTURB_USER_TABLE = "disturb_user";
	static final String INVITE_MESSAGE_TABLE = "new_friends_msgs";

	static final String COLUMN_USERNAME = "username";
	static final String COLUMN_TIME = "time";
	static final String COLUMN_TYPE = "type";

	private static DbOpenHelper instance;
	/**
	 * The account the cached instance was opened for, compared on every getInstance call.
	 */
	private static String instanceUser;

	private DbOpenHelper(Context context, String user) {
		super(context, user + "_chat.db", null, DATABASE_VERSION);
	}

	/**
	 * 当前聊天帐号的库；换了帐号就换库
	 */
	public static synchronized DbOpenHelper getInstance(Context context) {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			// With no logged-in chat user, data goes to "anonymous_chat.db".
			user = "anonymous";
		}
		if (instance == null || !user.equals(instanceUser)) {
			if (instance != null) {
				instance.close();
			}
			// Uses the application context, so the static instance holds no reference to an
			// activity.
			instance = new DbOpenHelper(context.getApplicationContext(), user);
			instanceUser = user;
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is the primary key in both settings tables, which is what lets the DAOs'
		// replace calls overwrite the existing row for a conversation.
		db.execSQL("CREATE TABLE " + TOP_USER_TABLE + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY, "
				+ COLUMN_TIME + " INTEGER, " + COLUMN_TYPE + " INTEGER)");
		db.execSQL("CREATE TABLE " + DISTURB_USER_TABLE + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY, "
				+ COLUMN_TIME + " INTEGER, " + COLUMN_TYPE + " INTEGER)");
		db.execSQL("CREATE TABLE " + INVITE_MESSAGE_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COLUMN_USERNAME + " TEXT, " + COLUMN_TIME + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
