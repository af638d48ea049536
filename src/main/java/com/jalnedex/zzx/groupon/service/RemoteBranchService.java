/*
 * Loads the branch list from the server with an empty POST and parses it with JsonParser. getById
 * does nothing. The parsed list is passed to the caller together with the page number it asked
 * for.
 */
package com.jalnedex.zzx.groupon.service;

import android.content.Context;

import com.jalnedex.zzx.groupon.service.base.BaseListListener;
import com.jalnedex.zzx.groupon.service.base.BaseObjectListener;
import com.jalnedex.zzx.groupon.service.base.BaseServiceListener;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 远程调用服务端的分支服务
 *
 */
public class RemoteBranchService extends BaseRemoteService {

	private Context context;
	
	public RemoteBranchService(Context context) {
		this.context = context;
	}
	
	@Override
	public void getList(Map<String, Object> params, final int pageNo, int pageSize, final BaseListListener listener) {
		String url = "http://api.server.example/home_page/get3kjBranches";

    	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
    	
    	sendPost(url, nvps, new BaseServiceListener(context, listener) {
				@Override
				public void onResult(String result) {
					List notices = JsonParser.getInstnace().parseBranches(result);
					if (listener != null) {
						listener.onList(notices, pageNo);
					}
				}
			});
	}

	@Override
	public void getById(String id, Map<String, Object> params, BaseObjectListener listener) {
		
	}

}
