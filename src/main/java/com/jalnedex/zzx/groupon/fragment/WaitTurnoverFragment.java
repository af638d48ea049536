/*
 * Lists the current user's group-buy orders with status "2" (the empty text reads "you have no
 * items awaiting a deal") and opens an order's detail screen on tap. It reuses the
 * fragment_wait_pay layout and its view ids. getWaitTurnoverOrder posts the owner id, paging
 * values and status to the orders endpoint on a thread pool. The reply comes back through handler,
 * which parses it into mOrdersInfoList for the adapter. A refresh-order broadcast repeats the
 * request between onCreateView, which registers the receiver, and onDestroyView, which removes it.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderDetailActivity;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderListActivity;
import com.jalnedex.zzx.groupon.im.adapter.GrouponOrderAdapter;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WaitTurnoverFragment extends Fragment{
	
	private static final String TAG = WaitTurnoverFragment.class.getSimpleName();
	
	/**
	 * Assigned in onCreateView before initview runs, since every findViewById call goes through
	 * it.
	 */
	private View view = null;
	private PullToRefreshLayout mPullView;
	private ListView mListView;
	private GrouponOrderAdapter mAdapter;
	/**
	 * The adapter holds this exact list, so updates must modify it in place rather than replace
	 * it.
	 */
	private List<GrouponOrdersInfo> mOrdersInfoList = new ArrayList<GrouponOrdersInfo>();
	private LinearLayout mNoLoadDataView;
	private GrouponOrderListActivity mActivity;
	private ProgressBar mLoadingBar;
	private TextView mNoLoadingTV;
	
	/**
	 * Any broadcast with the refresh-order action reloads the first page of status-2 orders.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.jalnedex.zzx.groupon.refresh.order")) {// 刷新订单列表
				getWaitTurnoverOrder();
			}
		}
	};

	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.jalnedex.zzx.groupon.refresh.order");
		// Registration is tied to the activity; onDestroyView removes it again so the receiver
		// does not outlive the view.
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the wait-pay layout; the ids looked up in initview must therefore exist in that
		// layout.
		view = View.inflate(getActivity(), R.layout.fragment_wait_pay, null);
		initview();
		// Needs initview to have run already, because it shows mLoadingBar and sets a listener on
		// mPullView.
		getWaitTurnoverOrder();
		clickListener();
		registerBoradcastReceiver();
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// Must happen while the fragment is still attached, otherwise getActivity() would return
		// null.
		getActivity().unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}
	
	private void initview(){
		// Requires the host to be a GrouponOrderListActivity, or a ClassCastException is thrown.
		mActivity = (GrouponOrderListActivity)getActivity();
		mNoLoadDataView = (LinearLayout) view.findViewById(R.id.no_loading_data);
		mLoadingBar = (ProgressBar) view.findViewById(R.id.loading);
		mPullView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		mListView = (ListView) view.findViewById(R.id.wait_pay_list);
		mNoLoadingTV = (TextView) view.findViewById(R.id.no_loading_text);
		// Only this text and the status value sent in getWaitTurnoverOrder set this fragment apart
		// from WaitPayFragment.
		mNoLoadingTV.setText("您还没有待成交商品哦!");
		
		mAdapter = new GrouponOrderAdapter(mActivity, mOrdersInfoList);
		mListView.setAdapter(mAdapter);
	}
	
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The spinner goes away before parsing, so it also hides when the reply is null.
			mLoadingBar.setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(mActivity, msg);
			AppLog.LOG(TAG, "this is the grouponorder result of the page" + result);
			if (result != null) {
				List<GrouponOrdersInfo> list = JsonParserForMaterial
						.getGrouponOrderListFromServer(result);
				AppLog.LOG(TAG, "this is the grouponorder list of the page" + list);
				// An arg1 of 0 means refresh: the list is emptied and then filled from this reply.
				// Otherwise the reply is appended, and an empty page shows an "all loaded" toast
				// and returns before notifying the adapter.
				if (msg.arg1 == 0) {//刷新
					mOrdersInfoList.clear();
				}else{
					if (list.size() == 0) {
						Toast.makeText(mActivity, "全部加载完毕", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				for (GrouponOrdersInfo type : list) {
					mOrdersInfoList.add(type);
				}
				mNoLoadDataView.setVisibility(View.GONE);
				// Example: a refresh that returns zero orders leaves the list empty and makes the
				// empty view visible.
				if (mOrdersInfoList.size() > 0) {
					mNoLoadDataView.setVisibility(View.GONE);
				} else {
					mNoLoadDataView.setVisibility(View.VISIBLE);
				}
			} else {
				// On a null result the old rows stay in the list even though the empty view is
				// shown over them.
				mNoLoadDataView.setVisibility(View.VISIBLE);
			}
			mAdapter.notifyDataSetChanged();
		}
	};
	

	/**
	 * 列表项点击进入订单详情
	 */
	private void clickListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Indexes mOrdersInfoList by the clicked position; no headers shift the rows.
				GrouponOrdersInfo mGrouponOrdersInfo = mOrdersInfoList.get(position);
				Intent intent = new Intent(mActivity, GrouponOrderDetailActivity.class);
				intent.putExtra("id", mGrouponOrdersInfo.getOrderId());
				intent.putExtra("code", mGrouponOrdersInfo.getCode());
				intent.putExtra("from_source", "order_list");
				startActivity(intent);
			}
		});
	}
	
	public void getWaitTurnoverOrder(){
		// Made visible for each request and hidden again in handler.
		mLoadingBar.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("ownerId", AuthUtil.getUserId()));
		// Always starts at index 0 with a page size of 10, so each call reloads the first page.
		nvps.add(new BasicNameValuePair("fromIndex", "0"));
		nvps.add(new BasicNameValuePair("pageSize", "10"));
		// Status "2" is the only request value that differs from the wait-pay request to the same
		// endpoint.
		nvps.add(new BasicNameValuePair("status", "2"));
		AppLog.LOG(TAG, "this is wait pay fragment is nvps"+nvps);
		// Each call installs a new refresh listener carrying the same handler, URL and parameters.
		mPullView.setOnRefreshListener(new ListViewListener(handler,"http://api.sample-host.example/material/tuan/getOrdersByOwner",nvps));
		ThreadPoolUtils.execute(new HttpPostThread2(handler, "http://api.sample-host.example/material/tuan/getOrdersByOwner", nvps, 0));
	}

}
