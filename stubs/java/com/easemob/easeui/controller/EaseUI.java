// Stand-in for EaseUI (the Easemob chat UI library): its entry, holding the notifier, the app's
// provider of user profiles and the chat screens in the foreground.
package com.easemob.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.model.EaseNotifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EaseUI {
	private static final EaseUI instance = new EaseUI();

	private EaseNotifier notifier;
	private EaseUserProfileProvider userProvider;
	private final List<Activity> activityList = new CopyOnWriteArrayList<Activity>();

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

	/** A chat screen came to the foreground. */
	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** True while a chat screen is in the foreground. */
	public boolean hasForegroundActivies() {
		return !activityList.isEmpty();
	}
}
