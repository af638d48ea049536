/*
 * Loads one page of notices for an account. getList requires an acctId in params, posts the paging
 * values, the account, the category and a fixed app name, and parses the reply with JsonParser.
 * getById does nothing.
 */
package com.jalnedex.zzx.groupon.service;

import android.content.Context;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.service.base.BaseListListener;
import com.jalnedex.zzx.groupon.service.base.BaseObjectListener;
import com.jalnedex.zzx.groupon.service.base.BaseServiceListener;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 远程调用服务端的通知服务
 *
 */
public class RemoteNoticeService extends BaseRemoteService {

	  
	private Context context;
	
	public RemoteNoticeService(Context context) {
		this.context = context;
	}
	
	@Override
	public void getList(Map<String, Object> params, final int pageNo, int pageSize, final BaseListListener listener) {
		String acctId = null;
		String category = null;
		if(params!=null)
		{
			acctId = (String) params.get("acctId");
			category = (String) params.get("category");
		}
		
		// A null params map or a missing acctId entry throws here, before any request is made.
		// category may stay null and is still added to the request.
		if(acctId==null)
		{
			throw new IllegalArgumentException("acctId not specified.");
		}
		
		// 请求地址
		String url = "http://api.server.example/notif/cgi/get_notif_list";
    	// 请求参数
    	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    	nvps.add(new BasicNameValuePair("pageSize", pageSize + ""));
    	// Service pages count from 0 and are sent shifted by one: pageNo 0 goes out as pageNum
    	// "1", and pageNo 2 goes out as "3".
    	nvps.add(new BasicNameValuePair("pageNum", (pageNo + 1) + ""));
    	nvps.add(new BasicNameValuePair("acctId", acctId));
    	nvps.add(new BasicNameValuePair("category", category));
    	nvps.add(new BasicNameValuePair("appName", "user"));
    	
    	AppLog.LOG( "TAG" ,"get all notice list, parameter is " + nvps.toString());
    	
    	sendPost(url, nvps, new BaseServiceListener(context, listener) {
				@Override
				public void onResult(String result) {
					AppLog.LOG("MyNoticesActivity", result);
					List notices = JsonParser.getInstnace().parseNotices(result);
					// When parsing yields null, the caller gets no onList call at all.
					// BaseRemoteHandler still calls onFinish afterwards.
					if (notices != null) {
						if (listener != null) {
							listener.onList(notices, pageNo);
						}
					}
				}
			});
	}

	@Override
	public void getById(String id, Map<String, Object> params, BaseObjectListener listener) {
		
	}

}
