/*
 * Sends a badge broadcast naming this package and its launcher activity class, which a launcher
 * listening for that action uses to find the icon. When the package has no launch intent or
 * component, nothing is sent.
 */
package com.jalnedex.zzx.groupon.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：通过启动器的角标广播设置未读数，数量为0即清除角标
 */
public class BadgeUtil {

	private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

	public static void setBadgeCount(Context context, int count) {
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName launcher = launchIntent == null ? null : launchIntent.getComponent();
		if (launcher == null) {
			return;
		}
		Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
		// Negative counts are sent as 0, which clears the badge.
		intent.putExtra("badge_count", Math.max(count, 0));
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", launcher.getClassName());
		context.sendBroadcast(intent);
	}

	public static void resetBadgeCount(Context context) {
		setBadgeCount(context, 0);
	}
}
