/*
 * Callback for list results. It adds onList to BaseServiceListener, which keeps the error, result
 * and finish handling and forwards to an optional wrapped listener.
 */
package com.jalnedex.zzx.groupon.service.base;

import android.content.Context;

import java.util.List;

/**
 * 远程调用被侦测的列表监听器
 *
 */
public abstract class BaseListListener extends BaseServiceListener {

    public BaseListListener() {
        super();
    }

    public BaseListListener(Context context) {
        super(context);
    }

    public BaseListListener(Context context, ServiceListener listener) {
        super(context, listener);
    }

    public abstract void onList(List<Object> list, int pageNo);

}
