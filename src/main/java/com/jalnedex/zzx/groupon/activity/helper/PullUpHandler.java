/*
 * A Handler that ends the load-more state of its PullToRefreshLayout by calling loadmoreFinish(0)
 * whenever it receives any message.
 */
package com.jalnedex.zzx.groupon.activity.helper;

import android.os.Handler;
import android.os.Message;

import com.jalnedex.zzx.groupon.PullToRefreshLayout;

public class PullUpHandler extends Handler {
	private PullToRefreshLayout pullToRefreshLayout;
	public PullUpHandler(PullToRefreshLayout pullToRefreshLayout)
	{
		this.pullToRefreshLayout = pullToRefreshLayout;
	}
	@Override
	public void handleMessage(Message msg)
	{
		pullToRefreshLayout.loadmoreFinish(0);
	}
}
