// Stand-in for the push SDK class com.tencent.android.tpush.XGPushManager (the push service).
// registerPush answers on the main thread with the device token of the account: one token per
// account, made on its first registration (tokenOf reads it). deliverTextMessage is the stand-in's way in for a
// pushed text message: it reaches the app's XGPushBaseReceiver by broadcast, as the service would.
// deliverNotification is its way in for a notification message: the service shows it in the status
// bar and tells the receiver it was shown; a tap on it tells the receiver it was clicked.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class XGPushManager {
	private static final Map<String, String> tokens = new HashMap<String, String>();
	private static final String CHANNEL = "xg_push";
	private static int lastMsgId = 0;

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

	/** The device token the service holds for the account, or null before its first registration. */
	public static String tokenOf(String account) {
		synchronized (tokens) {
			return tokens.get(account);
		}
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

	/** Shows a notification message in the status bar and tells the app's push receiver it was shown. */
	public static void deliverNotification(Context context, String title, String content, String customContent) {
		int msgId;
		synchronized (tokens) {
			msgId = ++lastMsgId;
		}
		Intent clicked = receiverIntent(context, XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED, msgId, title, content, customContent);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL).setContentTitle(title).setContentText(content)
				.setSmallIcon(android.R.drawable.stat_notify_chat).setAutoCancel(true)
				.setContentIntent(PendingIntent.getBroadcast(context, msgId, clicked, PendingIntent.FLAG_IMMUTABLE)).build();
		nm.notify(msgId, notification);
		context.sendBroadcast(receiverIntent(context, XGPushBaseReceiver.ACTION_NOTIFICATION_SHOWED, msgId, title, content, customContent));
	}

	private static Intent receiverIntent(Context context, String action, int msgId, String title, String content, String customContent) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, (long) msgId);
		intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
		intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
		intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
		return intent;
	}
}
