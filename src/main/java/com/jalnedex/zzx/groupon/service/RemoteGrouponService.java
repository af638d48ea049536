/*
 * Fetches the detail of one group-buy order. getById posts the id and a required code, then parses
 * the reply into GrouponOrdersInfo with JsonParserForMaterial. getList does nothing. Arguments are
 * checked before any request is sent.
 */
package com.jalnedex.zzx.groupon.service;

import android.content.Context;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;
import com.jalnedex.zzx.groupon.service.base.BaseListListener;
import com.jalnedex.zzx.groupon.service.base.BaseObjectListener;
import com.jalnedex.zzx.groupon.service.base.BaseServiceListener;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 远程调用服务端的工程材料服务
 *
 */
public class RemoteGrouponService extends BaseRemoteService {

	private Context context;
	
	public RemoteGrouponService(Context context) {
		this.context = context;
	}
	
	@Override
	public void getList(Map<String, Object> params, int pageNo, int pageSize, BaseListListener listener) {
		
	}

	/*
	 * 获取团购详情
	 */
	@Override
	public void getById(String id, Map<String, Object> params, final BaseObjectListener listener) {
		String url = "http://api.server.example/material/tuan/getOrderDetail";

    	List<NameValuePair> nvps = new ArrayList<NameValuePair>();

    	nvps.add(new BasicNameValuePair("id", id));
    	
    	String code = null;
    	if(params!=null)
    	{
    		code = (String) params.get("code");
    		nvps.add(new BasicNameValuePair("code", code));
    	}
    	
    	// Code is still null here when params is null or has no "code" entry. The exception is
    	// then thrown in the caller's thread and no request goes out.
    	if(code==null)
    	{
    		throw new IllegalArgumentException("code not specified.");
    	}

    	AppLog.LOG("RemoteGrouponService", "get groupon detail list, url is " + url);
    	AppLog.LOG("RemoteGrouponService", "get groupon detail list, parameter is " + nvps.toString());
    	
    	
        sendPost(url, nvps, new BaseServiceListener(context, listener) {
			@Override
			public void onResult(String result) {
				
				// The parsed object is passed on as it is, even if it is null. Unlike the notice
				// service, nothing here skips the listener when the result is null.
				GrouponOrdersInfo results = JsonParserForMaterial.parseGroup(result);
								
				if (listener != null) {
					listener.onObject(results);
				}
			}
		});

	}

}
