/*
 * Paging listener for a pull-to-refresh list that rewrites the paging entry inside the caller's
 * parameter list, then posts the request on a pool thread with replies going to the given Handler.
 * Refresh resets paging to the first page and load-more advances it using the page counter mNum.
 * The list is shared by reference, so the caller's own list changes too. Each callback closes its
 * indicator after one second, whether or not the reply has arrived.
 */
package com.jalnedex.zzx.groupon;

import android.os.Handler;
import android.os.Message;

import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ListViewListener implements PullToRefreshLayout.OnRefreshListener{
	private static final String TAG = ListViewListener.class.getSimpleName();
	/**
	 * Page counter: reset to 1 on refresh and raised by one on each load-more.
	 */
	private int mNum = 1;
	private Handler mHand;
	List<NameValuePair> mParams;
	private String mUrl;
	public ListViewListener(Handler hand,String mUrl, List<NameValuePair> params) {
		this.mHand = hand;
		this.mUrl = mUrl;
		this.mParams = params;
	}

	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		mNum = 1;
		// URLs containing "getCaseList" page by a "start" offset; all others page by "fromIndex"
		// or "pageNum". Only the first of these names found is changed, and nothing is added if
		// none is present.
		if(mUrl.contains("getCaseList")){
			for (NameValuePair mNameValuePair : mParams) {
				if(mNameValuePair.getName().equals("start")){
					NameValuePair tempNameValue = new BasicNameValuePair("start", "0");
					// The new pair goes to the end of the list, and the break leaves the loop
					// before the iterator moves on after the removal.
					mParams.remove(mNameValuePair);
					mParams.add(tempNameValue);
					break;
				}
			}
		}else{
			for (NameValuePair mNameValuePair : mParams) {
				if(mNameValuePair.getName().equals("fromIndex")){
					NameValuePair tempNameValue = new BasicNameValuePair("fromIndex", "0");
					mParams.remove(mNameValuePair);
					mParams.add(tempNameValue);
					break;
				}else if(mNameValuePair.getName().equals("pageNum")){
					NameValuePair tempNameValue = new BasicNameValuePair("pageNum", "1");
					mParams.remove(mNameValuePair);
					mParams.add(tempNameValue);
					break;
				}
			}
		}
		
		// The last argument is 0 here and 1 in onLoadMore, so refresh and load-more requests can
		// be told apart.
		ThreadPoolUtils.execute(new HttpPostThread2(mHand, mUrl, mParams, 0));
		
		// Handler on the calling thread's looper that ends the refresh animation one second later,
		// independent of the request.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.refreshFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		if(mUrl.contains("getCaseList")){
			for (NameValuePair mNameValuePair : mParams) {
				if(mNameValuePair.getName().equals("start")){
					// Offset in steps of 10: with mNum 1 right after a refresh this sends
					// start=10, and the next load sends 20.
					NameValuePair tempNameValue = new BasicNameValuePair("start", ""+(mNum*10));
					mParams.remove(mNameValuePair);
					mParams.add(tempNameValue);
					break;
				}
			}
		}else{
			for (NameValuePair mNameValuePair : mParams) {
				if(mNameValuePair.getName().equals("fromIndex")){
					// Sends the counter as it is, so the first load after a refresh sends
					// fromIndex=1.
					NameValuePair tempNameValue = new BasicNameValuePair("fromIndex", ""+mNum);
					mParams.remove(mNameValuePair);
					mParams.add(tempNameValue);
					break;
				}else if(mNameValuePair.getName().equals("pageNum")){
					NameValuePair tempNameValue = new BasicNameValuePair("pageNum", ""+(++mNum));
					mParams.remove(mNameValuePair);
					mParams.add(tempNameValue);
					mNum--;
					break;
				}
			}
		}
		mNum++;
		ThreadPoolUtils.execute(new HttpPostThread2(mHand, mUrl, mParams, 1));
		// 加载操作
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				pullToRefreshLayout.loadmoreFinish(0);
			}
		}.sendEmptyMessageDelayed(0, 1000);
	}

}
