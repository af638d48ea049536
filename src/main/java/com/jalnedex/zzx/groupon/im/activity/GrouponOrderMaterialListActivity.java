/*
 * Shows a pull-to-refresh list of material quotations for either an order or a group pre-order,
 * picked from the intent extras. onCreate reads the extras and views in init, wires row clicks,
 * then requests order materials through handler when an order id is present, or pre-order
 * materials through handlerPreorder when only a group id is present. Each request is posted on the
 * thread pool, and the same URL and parameters are given to the pull view's refresh listener so
 * that later pulls reply to the same handler. Both handlers fill the one shared list the adapter
 * was built with, and row clicks index that list to open a detail screen.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialOfferedDetailActivity;
import com.jalnedex.zzx.groupon.im.adapter.GrouponQuotationAdapter;
import com.jalnedex.zzx.groupon.im.domain.GrouponQuotationInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;


public class GrouponOrderMaterialListActivity extends Activity {

	private static final String TAG = GroupDetailsActivity.class
			.getSimpleName();
	private GrouponQuotationAdapter mAdapter;
	private PullToRefreshLayout mPullView;
	private ProgressBar mLoadingBar;

	private ListView mListview;
	/**
	 * Only cleared and refilled in place, never reassigned, because the adapter was given this
	 * same list object.
	 */
	private List<GrouponQuotationInfo> mGrouponQuotationInfoList = new ArrayList<GrouponQuotationInfo>();
	private String mOrderId;
	private String mGroupId;
	private String mMerchantId;
	private LinearLayout mNoLoadingData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_groupon_quotation);
		init();
		clickListener();
		// An order id takes precedence over a group id; if both are empty, no request is made.
		if (!CommonUtiles.isEmpty(mOrderId)) {
			getQuotationListing();
		}else if (!CommonUtiles.isEmpty(mGroupId)) {
			getPreorderMaterialList();
		}
	}

	private void init() {

		Intent intent = getIntent();
		// The extra keys differ in case ("orderId" against "merchantid" and "groupid"), so callers
		// must use these exact spellings.
		mOrderId = intent.getStringExtra("orderId");
		mMerchantId = intent.getStringExtra("merchantid");
		mGroupId = intent.getStringExtra("groupid");
		mLoadingBar = (ProgressBar) findViewById(R.id.loading);
		mListview = (ListView) findViewById(R.id.quotation_listview);
		mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		mNoLoadingData = (LinearLayout) findViewById(R.id.no_loading_data);

		mAdapter = new GrouponQuotationAdapter(getApplicationContext(),
				mGrouponQuotationInfoList);

		mListview.setAdapter(mAdapter);

	}

	public void getQuotationListing() {
		mLoadingBar.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("orderId", mOrderId));
		// First page: fromIndex 0 with pageSize 10.
		nvps.add(new BasicNameValuePair("fromIndex", "0"));
		nvps.add(new BasicNameValuePair("pageSize", "10"));
		// The refresh listener gets the same parameter list object that the first request uses.
		mPullView.setOnRefreshListener(new ListViewListener(handler,
				"http://api.groupon-service.example/material/tuan/getOrderMaterials", nvps));
		ThreadPoolUtils.execute(new HttpPostThread2(handler,
				"http://api.groupon-service.example/material/tuan/getOrderMaterials", nvps, 0));

	}
	
	private void getPreorderMaterialList() {
		mLoadingBar.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("groupId", mGroupId));
		nvps.add(new BasicNameValuePair("merchantId", mMerchantId));
		nvps.add(new BasicNameValuePair("fromIndex", "0"));
		nvps.add(new BasicNameValuePair("pageSize", "10"));
		mPullView.setOnRefreshListener(new ListViewListener(handlerPreorder,
				"http://api.groupon-service.example/material/tuan/getPreorderMaterials", nvps));
		ThreadPoolUtils.execute(new HttpPostThread2(handlerPreorder,
				"http://api.groupon-service.example/material/tuan/getPreorderMaterials", nvps, 0));

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading bar is hidden whatever the outcome; a null result shows the empty
			// placeholder and leaves the list as it was.
			mLoadingBar.setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(
					GrouponOrderMaterialListActivity.this, msg);
			AppLog.LOG(TAG, "this is the grouponquotation result of the page"
					+ result);
			if (result != null) {
				List<GrouponQuotationInfo> groupQuotationList = JsonParserForMaterial
						.getGrouponQuotationListFromServer(result);
				AppLog.LOG(TAG, "this is the grouponquotation list of the page"
						+ groupQuotationList.size());

				// A msg.arg1 of 0 replaces the list; any other value appends, so 10 shown rows
				// plus a batch of 10 gives 20.
				if (msg.arg1 == 0) {
					mGrouponQuotationInfoList.clear();
				}
				for (GrouponQuotationInfo positonAll : groupQuotationList) {
					mGrouponQuotationInfoList.add(positonAll);
				}
				mAdapter.notifyDataSetChanged();
				mNoLoadingData.setVisibility(View.GONE);

				// After merging, the placeholder shows only when the list is still empty.
				if (mGrouponQuotationInfoList.size() > 0) {
					mNoLoadingData.setVisibility(View.GONE);
				} else {
					mNoLoadingData.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();

			} else {
				mNoLoadingData.setVisibility(View.VISIBLE);
			}

		}
	};
	Handler handlerPreorder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingBar.setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(
					GrouponOrderMaterialListActivity.this, msg);
			if (result != null) {
				List<GrouponQuotationInfo> groupQuotationList = JsonParserForMaterial
						.getGrouponQuotationListFromServer(result);
				// For a msg.arg1 other than 0, an empty batch shows a toast and returns early; the
				// placeholder appears only if nothing has loaded at all.
				if (msg.arg1 == 0) {
					mGrouponQuotationInfoList.clear();
				} else {
					if (groupQuotationList.size() == 0) {
						Toast.makeText(BaseApplication.getInstance()
								.getApplicationContext(), "全部加载完毕",
								Toast.LENGTH_SHORT).show();
						if (mGrouponQuotationInfoList.size() == 0) {
							mNoLoadingData.setVisibility(View.VISIBLE);
						}
						return;
					}
				}
				// A non-empty batch replaces the whole list rather than appending, so 10 shown
				// rows plus a batch of 10 leaves 10; a null result changes nothing.
				if (groupQuotationList.size() != 0) {
					mGrouponQuotationInfoList.clear();
					mGrouponQuotationInfoList.addAll(groupQuotationList);
					mNoLoadingData.setVisibility(View.GONE);
				}
				mAdapter.notifyDataSetChanged();

			}
		}
	};

	public void clickListener() {

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is used directly as an index into the list the adapter was
				// built with.
				GrouponQuotationInfo info = mGrouponQuotationInfoList
						.get(position);
				startActivity(new Intent(GrouponOrderMaterialListActivity.this,
						MaterialOfferedDetailActivity.class).putExtra(
						"material_order_id", info.getId()).putExtra(
						"merchant_id", mMerchantId));

			}
		});

	}

	/**
	 * The View parameter is unused; the signature fits a view click callback.
	 */
	public void backImgv(View v) {

		onBackPressed();
	}
}
