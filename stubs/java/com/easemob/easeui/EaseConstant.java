// Stand-in for EaseUI (the Easemob chat UI library): its constants.
package com.easemob.easeui;

import com.easemob.easeui.model.UserGroupInfo;

import java.util.List;

public class EaseConstant {
	public static final String EXTRA_USER_ID = "userId";
	public static final String EXTRA_CHAT_TYPE = "chatType";

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;

	/** The special (public) groups the app lists; null until the app sets it. */
	public static List<UserGroupInfo> sepcialGroupList;
}
