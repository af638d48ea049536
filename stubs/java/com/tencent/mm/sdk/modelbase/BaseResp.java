// Stand-in for the chat-app SDK class BaseResp (package com.tencent.mm.sdk.modelbase): the chat app's answer to a BaseReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String transaction;

	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -1;
		public static final int ERR_AUTH_DENIED = -2;
	}

	/** 1: sign-in (SendAuth), 2: send a message (SendMessageToWX). */
	public abstract int getType();

	@Override
	public String toString() {
		return getClass().getName() + "[type=" + getType() + ", errCode=" + errCode + ", transaction=" + transaction + "]";
	}
}
