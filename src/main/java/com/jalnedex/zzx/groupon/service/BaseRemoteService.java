/*
 * Abstract base for the remote services. It implements no Service methods itself and gives
 * subclasses sendPost, which passes the request to RemoteUtil unchanged.
 */
package com.jalnedex.zzx.groupon.service;

import com.jalnedex.zzx.groupon.service.base.RemoteUtil;
import com.jalnedex.zzx.groupon.service.base.Service;
import com.jalnedex.zzx.groupon.service.base.ServiceListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 所有远程调用的基类
 *
 */
public abstract class BaseRemoteService implements Service {

    protected void sendPost(String url, List<NameValuePair> nvps, ServiceListener listener) {
    	RemoteUtil.sendPost(url, nvps, listener);
    }

}
