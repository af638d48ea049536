// Stand-in for EaseUI (the Easemob chat UI library): its entry, holding the notifier and the app's
// provider of user profiles.
package com.easemob.easeui.controller;

import android.content.Context;

import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.model.EaseNotifier;

public class EaseUI {
	private static final EaseUI instance = new EaseUI();

	private EaseNotifier notifier;
	private EaseUserProfileProvider userProvider;

	public interface EaseUserProfileProvider {
		/** The profile of the user, or null if unknown. */
		EaseUser getUser(String username);
	}

	public static EaseUI getInstance() {
		return instance;
	}

	public void init(Context context) {
		notifier = new EaseNotifier(context.getApplicationContext());
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	public void setUserProfileProvider(EaseUserProfileProvider provider) {
		userProvider = provider;
	}

	public EaseUserProfileProvider getUserProfileProvider() {
		return userProvider;
	}
}
