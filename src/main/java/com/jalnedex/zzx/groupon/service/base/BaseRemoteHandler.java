/*
 * Turns the message posted by the request thread into ServiceListener calls, made on the handler's
 * thread and chosen by msg.what.
 */
package com.jalnedex.zzx.groupon.service.base;

import android.os.Handler;
import android.os.Message;

/**
 * 远程调用服务端的返回值处理
 *
 */
class BaseRemoteHandler extends Handler {

    private ServiceListener listener;

    BaseRemoteHandler(ServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 404 means service not found, 100 means a network error, and 200 means a reply in
        // msg.obj. Any other code gets only onFinish. The code is passed as text, for example
        // "404".
        if (msg.what == 404) {
            if (listener != null) {
                listener.onServiceNotFound((msg.what + ""), "");
            }
        } else if (msg.what == 100) {
            if (listener != null) {
                listener.onNetworkError((msg.what + ""), "");
            }
        } else if (msg.what == 200) {
            String result = (String) msg.obj;
            if (result != null) {
                if (listener != null) {
                    listener.onResult(result);
                }
            } else {
                if (listener != null) {
                    listener.onServerError((msg.what + ""), "No response received from the server");
                }
            }
        }
        // Runs after every code, including errors, so onFinish is always the last call.
        if (listener != null) {
            listener.onFinish();
        }
    }

}
