// Stand-in for the Easemob chat SDK: callback of an asynchronous chat call (login, send).
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
