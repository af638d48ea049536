/*
 * Same behaviour as the refresh-only listener, typed against the easeui PullToRefreshLayout
 * callback. A refresh posts the unchanged parameters on a pool thread, replies go to the given
 * Handler, and a delayed Handler closes the refresh indicator after one second.
 */
package com.jalnedex.zzx.groupon;

import android.os.Handler;
import android.os.Message;

import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * easemob下拉刷新只有下拉
 */
public class OnlyRefreshViewListenerForEase implements com.easemob.easeui.widget.PullToRefreshLayout.OnRefreshListener{
	private Handler mHand;
	List<NameValuePair> mParams;
	private String mUrl;
	public OnlyRefreshViewListenerForEase(Handler hand,String mUrl, List<NameValuePair> params) {
		this.mHand = hand;
		this.mUrl = mUrl;
		this.mParams = params;
	}

	@Override
	public void onRefresh(final com.easemob.easeui.widget.PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		ThreadPoolUtils.execute(new HttpPostThread2(mHand, mUrl, mParams, 0));
		
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onLoadMore(final com.easemob.easeui.widget.PullToRefreshLayout pullToRefreshLayout) {
		// Load-more is ended at once with no request, so the list can only be refreshed.
		pullToRefreshLayout.loadmoreFinish(0);
	}

}
