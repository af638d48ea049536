/*
 * Refresh-only listener: each pull re-posts the same unchanged parameters and hides the indicator
 * one second later, while a load-more gesture is closed at once without any request.
 */
package com.jalnedex.zzx.groupon;

import android.os.Handler;
import android.os.Message;

import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;

import java.util.List;

import org.apache.http.NameValuePair;

public class OnlyRefreshViewListener implements PullToRefreshLayout.OnRefreshListener{
	private Handler mHand;
	List<NameValuePair> mParams;
	private String mUrl;
	public OnlyRefreshViewListener(Handler hand,String mUrl, List<NameValuePair> params) {
		this.mHand = hand;
		this.mUrl = mUrl;
		this.mParams = params;
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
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
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// No request is sent; the load-more indicator is dismissed immediately.
		pullToRefreshLayout.loadmoreFinish(0);
	}

}
