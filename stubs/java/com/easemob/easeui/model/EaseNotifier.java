// Stand-in for EaseUI (the Easemob chat UI library): notices a new message by vibration and tone,
// as the chat options allow, at most once a second.
package com.easemob.easeui.model;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.provider.Settings;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;

public class EaseNotifier {
	private final Context appContext;
	private long lastNotifyTime;

	public EaseNotifier(Context appContext) {
		this.appContext = appContext;
	}

	public void viberateAndPlayTone(EMMessage message) {
		if (message != null && message.getFrom() != null
				&& message.getFrom().equals(EMChatManager.getInstance().getCurrentUser())) {
			return;
		}
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		if (!options.getNotificationEnable()) {
			return;
		}
		// EaseUI's notifier also returns when the ringer is in silent mode; this stub never checks
		// the ringer mode.
		long now = System.currentTimeMillis();
		if (now - lastNotifyTime < 1000) {
			return;
		}
		lastNotifyTime = now;
		if (options.getNoticedByVibrate()) {
			Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
			}
		}
		if (options.getNoticedBySound()) {
			Ringtone ringtone = RingtoneManager.getRingtone(appContext, Settings.System.DEFAULT_NOTIFICATION_URI);
			if (ringtone != null && !ringtone.isPlaying()) {
				ringtone.play();
			}
		}
	}
}
