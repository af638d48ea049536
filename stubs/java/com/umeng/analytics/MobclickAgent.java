// Stand-in for the analytics SDK class com.umeng.analytics.MobclickAgent (page and session reporting).
// Nothing is reported anywhere: the calls only mark page and session boundaries.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
