// Stand-in for the Easemob chat SDK: the SDK's entry (application context, login state).
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();

	private Context appContext;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public Context getAppContext() {
		return appContext;
	}

	/** True while an account is logged in to the chat server. */
	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
