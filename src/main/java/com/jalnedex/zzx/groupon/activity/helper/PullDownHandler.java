/*
 * A Handler that ends the refresh state of the PullToRefreshLayout it was built with by calling
 * refreshFinish(0) whenever it receives any message.
 */
package com.jalnedex.zzx.groupon.activity.helper;

import android.os.Handler;
import android.os.Message;

import com.jalnedex.zzx.groupon.PullToRefreshLayout;

public class PullDownHandler extends Handler {
	private PullToRefreshLayout pullToRefreshLayout;
	public PullDownHandler(PullToRefreshLayout pullToRefreshLayout) {
		this.pullToRefreshLayout = pullToRefreshLayout;
	}
	@Override
	public void handleMessage(Message msg)
	{
		pullToRefreshLayout.refreshFinish(0);
	}	
}
