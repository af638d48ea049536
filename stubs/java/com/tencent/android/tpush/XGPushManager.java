// Stand-in for the push SDK class com.tencent.android.tpush.XGPushManager (the push service).
// registerPush answers on the main thread with the device token of the account: one token per
// account, made on its first registration. deliverTextMessage is the stand-in's way in for a
// pushed text message: it reaches the app's XGPushBaseReceiver by broadcast, as the service would.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XGPushManager {
	private static final Map<String, String> tokens = new HashMap<String, String>();

	public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
		final String token;
		synchronized (tokens) {
			if (!tokens.containsKey(account)) {
				tokens.put(account, UUID.randomUUID().toString().replace("-", ""));
			}
			token = tokens.get(account);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(token, 0);
			}
		});
	}

	/** Delivers a text message to the app's push receiver. */
	public static void deliverTextMessage(Context context, String title, String content, String customContent) {
		Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
		intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
		intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}
}
