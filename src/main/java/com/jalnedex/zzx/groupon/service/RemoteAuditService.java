/*
 * Fetches one project's audit data by id and parses the reply into a ProjCheckInfo. getList does
 * nothing. The id is placed in the URL path, and the POST body is empty.
 */
package com.jalnedex.zzx.groupon.service;

import android.content.Context;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.model.ProjCheckInfo;
import com.jalnedex.zzx.groupon.service.base.BaseListListener;
import com.jalnedex.zzx.groupon.service.base.BaseObjectListener;
import com.jalnedex.zzx.groupon.service.base.BaseServiceListener;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 远程调用服务端的审核服务
 *
 */
public class RemoteAuditService extends BaseRemoteService {
	
	private Context context;
	
	public RemoteAuditService(Context context) {
		this.context = context;
	}

	@Override
	public void getList(Map<String, Object> params, int pageNo, int pageSize, BaseListListener listener) {

	}

	@Override
	public void getById(String id, Map<String, Object> params, final BaseObjectListener listener) {
		String url = "http://api.server.example//audit/get_check_data2/{PROJID}";
		// The id goes into the path, not the body: for id 42 the URL ends in get_check_data2/42.
		url = url.replace("{PROJID}", id);
		AppLog.LOG("RemoteAuditeService", "get audit detail url is " + url);

    	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    	
    	// The BaseServiceListener wraps the caller's listener, so errors and onFinish reach the
    	// caller through it. Only onResult is replaced, so the reply is parsed before it is
    	// delivered.
    	sendPost(url, nvps, new BaseServiceListener(context, listener) {
				@Override
				public void onResult(String result) {
					AppLog.LOG("RemoteAuditeService", "the result of audit from server is " + result);
					ProjCheckInfo info = JsonParser.getInstnace().parseCheckData(result);
					if (listener != null) {
						listener.onObject(info);
					}
				}
			});
	}
	
	

}
