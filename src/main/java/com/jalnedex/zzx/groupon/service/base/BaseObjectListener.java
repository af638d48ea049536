/*
 * Callback for single-object results. It adds onObject to BaseServiceListener and keeps that
 * class's error handling and its forwarding to an optional wrapped listener.
 */
package com.jalnedex.zzx.groupon.service.base;

import android.content.Context;

/**
 * 远程调用被侦测的对象监听器
 *
 */
public abstract class BaseObjectListener extends BaseServiceListener {

    public BaseObjectListener() {
        super();
    }

    public BaseObjectListener(Context context) {
        super(context);
    }

    public BaseObjectListener(Context context, ServiceListener listener) {
        super(context, listener);
    }

    public abstract void onObject(Object obj);
}
