// Stand-in for the push SDK class com.tencent.android.tpush.XGPushClickedResult: a click on a shown notification.
package com.tencent.android.tpush;

public class XGPushClickedResult {
	private long actionType;
	private String customContent;

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
