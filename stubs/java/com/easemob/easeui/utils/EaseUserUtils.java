// Stand-in for EaseUI (the Easemob chat UI library): looks up user profiles through the app's provider.
package com.easemob.easeui.utils;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

public class EaseUserUtils {

	/** The user's profile, or null if the app knows none. */
	public static EaseUser getUserInfo(String username) {
		EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
		return provider == null ? null : provider.getUser(username);
	}
}
