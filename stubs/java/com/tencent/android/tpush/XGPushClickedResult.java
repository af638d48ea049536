// Stand-in for the push SDK class com.tencent.android.tpush.XGPushClickedResult: a click on a shown notification.
package com.tencent.android.tpush;

public class XGPushClickedResult {
	/** The action type of a tap on the notification. */
	static final long NOTIFACTION_CLICKED_TYPE = 0L;
	private long actionType;
	private String customContent;

	XGPushClickedResult(long actionType, String customContent) {
		this.actionType = actionType;
		this.customContent = customContent;
	}

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
