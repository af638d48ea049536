// Stand-in for the chat-app SDK class BaseReq (package com.tencent.mm.sdk.modelbase): a request the app sends to the chat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	/** 1: sign-in (SendAuth), 2: send a message (SendMessageToWX). */
	public abstract int getType();
}
