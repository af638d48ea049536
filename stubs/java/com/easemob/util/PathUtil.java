// Stand-in for the Easemob chat SDK: the chat SDK's folders for the current account's files.
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import java.io.File;

public class PathUtil {
	private static final PathUtil instance = new PathUtil();

	public static PathUtil getInstance() {
		return instance;
	}

	/** Folder for the images of the logged-in account (created if missing). */
	public File getImagePath() {
		Context context = EMChat.getInstance().getAppContext();
		String user = EMChatManager.getInstance().getCurrentUser();
		File dir = new File(context.getFilesDir(), "chat/" + (user == null ? "anonymous" : user) + "/image");
		dir.mkdirs();
		return dir;
	}
}
