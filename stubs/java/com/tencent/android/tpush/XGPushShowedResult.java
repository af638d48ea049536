// Stand-in for the push SDK class com.tencent.android.tpush.XGPushShowedResult: a notification the service has shown.
package com.tencent.android.tpush;

public class XGPushShowedResult {
	private long msgId;
	private String title;
	private String content;
	private String customContent;
	private int notificationActionType;
	private String activity;

	public long getMsgId() {
		return msgId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCustomContent() {
		return customContent;
	}

	public int getNotificationActionType() {
		return notificationActionType;
	}

	public String getActivity() {
		return activity;
	}
}
