// Stand-in for the push SDK class com.tencent.android.tpush.XGPushShowedResult: a notification the service has shown.
package com.tencent.android.tpush;

public class XGPushShowedResult {
	private long msgId;
	private String title;
	private String content;
	private String customContent;
	private int notificationActionType;
	private String activity;

	XGPushShowedResult(long msgId, String title, String content, String customContent) {
		this.msgId = msgId;
		this.title = title;
		this.content = content;
		this.customContent = customContent;
	}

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

	/**
	 * No constructor sets notificationActionType or activity, so in this stub these getters always
	 * give 0 and null.
	 */
	public int getNotificationActionType() {
		return notificationActionType;
	}

	public String getActivity() {
		return activity;
	}
}
