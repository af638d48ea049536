/*
 * Runs a POST on the thread pool and reports the outcome through BaseRemoteHandler.
 */
package com.jalnedex.zzx.groupon.service.base;

import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;

import java.util.List;

import org.apache.http.NameValuePair;

public class RemoteUtil {

    /**
     * 在线程池中发送POST请求，结果通过监听器返回
     */
	public static void sendPost(String url, List<NameValuePair> nvps, ServiceListener listener) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one.
        BaseRemoteHandler handler = new BaseRemoteHandler(listener);
        HttpPostThread2 gt = new HttpPostThread2(handler, url, nvps, 0);
        ThreadPoolUtils.execute(gt);
    }

}
