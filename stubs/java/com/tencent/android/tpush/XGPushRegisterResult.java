// Stand-in for the push SDK class com.tencent.android.tpush.XGPushRegisterResult: the device token of a registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
	private String token;

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "XGPushRegisterResult[token=" + token + "]";
	}
}
