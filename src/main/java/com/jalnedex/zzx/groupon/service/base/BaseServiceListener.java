/*
 * Base for request callbacks. Each method forwards to the wrapped listener when one is given, so
 * service layers can stack listeners around the caller's. Without a wrapped listener, the error
 * methods show a short Toast if a context is present, while onResult and onFinish do nothing.
 * Subclasses replace onResult or add onList or onObject, and inherit the rest.
 */
package com.jalnedex.zzx.groupon.service.base;

import android.content.Context;
import android.widget.Toast;

import com.jalnedex.zzx.groupon.R;

/**
 * 远程调用返回监听器的基类，处理通用的错误（网络，服务器等）
 *
 */
public abstract class BaseServiceListener implements ServiceListener {
    private Context context;
    private ServiceListener listener;

    /**
     * Chains down with both context and listener null, so errors are dropped without a Toast.
     */
    public BaseServiceListener() {
        this(null);
    }

    public BaseServiceListener(Context context) {
        this(context, null);
    }

    public BaseServiceListener(Context context, ServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void onServiceNotFound(String errorCode, String errorMsg) {
        if (listener != null) {
            listener.onServiceNotFound(errorCode, errorMsg);
        } else if (context != null) {
            Toast.makeText(context, context.getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void onNetworkError(String errorCode, String errorMsg) {
        if (listener != null) {
            listener.onNetworkError(errorCode, errorMsg);
        } else if (context != null) {

            Toast.makeText(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onServerError(String errorCode, String errorMsg) {
        if (listener != null) {
            listener.onServerError(errorCode, errorMsg);
        } else if (context != null) {
            Toast.makeText(context, context.getResources().getString(R.string.remote_service_error), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Subclasses that parse the reply override this method and do not pass on the raw string.
     */
    public void onResult(String result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
