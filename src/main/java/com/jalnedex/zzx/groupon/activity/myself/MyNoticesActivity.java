/*
 * Shows the signed-in account's notices for one category as a pull-to-refresh list, and routes
 * each tapped notice to a screen chosen by its action code. onCreate reads the category extra,
 * builds the views and asks the notice service for page 0. Pull-down asks for page 0 again and
 * pull-up asks for the page after curPageNo, ten items at a time in both cases. Every request
 * reports back through the one noticeListListener, which merges the page into mList via
 * updateNoticeList and switches between the list, empty-state and no-network views. Back, by key
 * or header button, reopens NoticeActivity with the activities above it cleared.
 */
package com.jalnedex.zzx.groupon.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.activity.ProjectOfferActivity;
import com.jalnedex.zzx.groupon.activity.helper.PullDownHandler;
import com.jalnedex.zzx.groupon.activity.helper.PullUpHandler;
import com.jalnedex.zzx.groupon.activity.main_material.MerchantOfferDetailActivity;
import com.jalnedex.zzx.groupon.adapter.NoticeAdapter;
import com.jalnedex.zzx.groupon.model.NoticeItemInfo;
import com.jalnedex.zzx.groupon.service.ServiceFactory;
import com.jalnedex.zzx.groupon.service.base.BaseListListener;
import com.jalnedex.zzx.groupon.service.base.Service;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNoticesActivity extends BaseActivity {

	private static final String TAG = MyNoticesActivity.class.getSimpleName();
	private static final int VIEW_DETAIL = 0x0001;

	private ListView mListView;
	private NoticeAdapter mAdapter;
	private TextView mTitleTV;
	private ImageView mBack;

	private View mMainView;
	private View mNoNetView;
	private View mNoLoadDataView;
	private PullToRefreshLayout mPullView;

	private ProgressBar mLoadingView;
	/**
	 * NoticeAdapter is given this same list, so updates change it in place and then notify the
	 * adapter rather than assigning a new list.
	 */
	private List<NoticeItemInfo> mList = new ArrayList<NoticeItemInfo>();

	/**
	 * Category taken from the launching intent; it is sent with every list request and picks the
	 * empty-state title. Being static, it is shared by all instances of this activity.
	 */
	private static String mCategory;

	/**
	 * Page number of the last page merged into mList; load-more asks for curPageNo + 1, and any
	 * page-0 response resets it to 0.
	 */
	private int curPageNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mynotices);
		
		Intent intent = this.getIntent();	
		mCategory = intent.getStringExtra("category");
		
		initView();
		// The first load skips the cache (useCache false), and the loading spinner stays visible
		// until the listener's onFinish runs.
		loadMyNotices(false);

	}

	private void initView() {
		mLoadingView = (ProgressBar) findViewById(R.id.loading);
		mNoNetView = findViewById(R.id.no_network_content);
		mNoLoadDataView = findViewById(R.id.no_loading_data);
		// The title view sits inside the empty-state layout, so it is looked up within
		// mNoLoadDataView rather than the whole window.
		mTitleTV=(TextView)mNoLoadDataView.findViewById(R.id.title);
		mBack = (ImageView) findViewById(R.id.header_back);
		mMainView = findViewById(R.id.main_refresh_view);
		mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);

		mAdapter = new NoticeAdapter(mList,this);
		mListView = (ListView) findViewById(R.id.notice_list);
		mListView.setAdapter(mAdapter);
		
		changeTitleWithNoData();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The action code picks the target: "3" opens ProjectOfferActivity and "4" opens
				// MerchantOfferDetailActivity, each given the notice id and current account id.
				// Any other code opens NoticeDetailActivity with the notice's fields and a read
				// address built from both ids.
				String action = mList.get(position).getDeco_Notif_Action();
				if (action.equals("3")) {
					Intent intent_leader = new Intent(MyNoticesActivity.this,
							ProjectOfferActivity.class);
					intent_leader.putExtra(
							"notifyId",
							mList.get(position).getDeco_Notif_Id());
					intent_leader.putExtra("acctId",
							AuthUtil.getUserId());
					startActivity(intent_leader);
				}else if (action.equals("4")) {
					Intent intent_leader = new Intent(MyNoticesActivity.this,
							MerchantOfferDetailActivity.class);
					intent_leader.putExtra(
							"notifyId",
							mList.get(position).getDeco_Notif_Id());
					intent_leader.putExtra("acctId",
							AuthUtil.getUserId());
					startActivity(intent_leader);
				}else{
					Intent intent = new Intent(MyNoticesActivity.this,
							NoticeDetailActivity.class);
					intent.putExtra("notice_action",
							mList.get(position).getDeco_Notif_Action());
					intent.putExtra("notice_id",
							mList.get(position).getDeco_Notif_Id());
					intent.putExtra("notice_title",
							mList.get(position).getDeco_Notif_Subject());
					intent.putExtra("notice_time",
							mList.get(position).getDeco_Notif_CrtTime());
					// The notice id and account id go in as query parameters; for example, notice
					// 57 for account 9 ends in notifId=57&acctId=9.
					intent.putExtra("notice_url",
							"http://api.service.example/notif/cgi/read_notif?notifId="
							+ mList.get(position).getDeco_Notif_Id()
							+ "&acctId=" + AuthUtil.getUserId());
					startActivity(intent);
				}
				// Sent for every tapped notice, whichever of the three screens was opened.
				Intent noticeIntent = new Intent("com.jalnedex.zzx.groupon.refresh.notice");
				sendBroadcast(noticeIntent);
			}

		});
		MyOnClickLietener myOnclick = new MyOnClickLietener();
		mBack.setOnClickListener(myOnclick);
		mNoNetView.setOnClickListener(myOnclick);
		mPullView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

				// Pull-down fetches page 0 with the cache flag false, so the listener clears mList
				// before adding the fresh results.
				Service service = ServiceFactory.getNoticeService(
						MyNoticesActivity.this, false);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("acctId", AuthUtil.getUserId());
				params.put("category", mCategory);
				service.getList(params, 0, 10, noticeListListener);

				// Collapses the refresh header after a fixed one-second delay, whether or not the
				// request has finished.
				PullDownHandler pd = new PullDownHandler(pullToRefreshLayout);
				pd.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				Service service = ServiceFactory.getNoticeService(
						MyNoticesActivity.this, true);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("acctId", AuthUtil.getUserId());
				params.put("category", mCategory);
				// Requests the page after the last one merged; for example, after pages 0 and 1
				// this asks for page 2. Unlike the other two paths, this one passes true for the
				// cache flag.
				service.getList(params, curPageNo + 1, 10, noticeListListener);
				PullUpHandler pu = new PullUpHandler(pullToRefreshLayout);
				pu.sendEmptyMessageDelayed(0, 1000);

			}

		});
	}
	
	/**
	 * Sets the empty-state title only for category "1", "2" or "3"; an empty or other category
	 * leaves the layout's own text.
	 */
	private void changeTitleWithNoData()
	{
		if(!CommonUtiles.isEmpty(mCategory))
		{
			if(mCategory.equals(String.valueOf(1)))
			{
				mTitleTV.setText(getResources().getString(R.string.no_offer_center));
			}
			else if(mCategory.equals(String.valueOf(2)))
			{
				mTitleTV.setText(getResources().getString(R.string.no_activity_center));
			}
			else if(mCategory.equals(String.valueOf(3)))
			{
				mTitleTV.setText(getResources().getString(R.string.no_platform_center));
			}
		}
		
	}

	/**
	 * A single callback shared by the first load, pull-down and load-more; the pageNo it receives
	 * decides whether results replace or extend mList.
	 */
	private BaseListListener noticeListListener = new BaseListListener(this) {

		@Override
		public void onList(List list, int pageNo) {
			if (list != null) {
				AppLog.LOG(TAG, "notice list loaded");
				updateNoticeList(list, pageNo);
			}

			// Visibility is decided from the merged mList, not from the page just received, so an
			// empty later page still shows the items already loaded.
			if (mList.isEmpty() == true) {
				AppLog.LOG(TAG, "notice list is empty");
				mNoNetView.setVisibility(View.GONE);
				mMainView.setVisibility(View.VISIBLE);
				mNoLoadDataView.setVisibility(View.VISIBLE);
			} else {
				mNoNetView.setVisibility(View.GONE);
				mMainView.setVisibility(View.VISIBLE);
				mNoLoadDataView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNetworkError(String errorCode, String message) {
			AppLog.LOG(TAG, "notice list network error");
			// The whole list area is hidden and the no-network view shown; tapping that view calls
			// loadMyNotices again.
			mNoNetView.setVisibility(View.VISIBLE);
			mMainView.setVisibility(View.GONE);
			mNoLoadDataView.setVisibility(View.GONE);
		}

		@Override
		public void onFinish() {
			// Hides the spinner that loadMyNotices shows; the pull-to-refresh paths do not show
			// it.
			mLoadingView.setVisibility(View.GONE);
		}
	};

	/**
	 * Page 0 replaces the list, and any other page is appended. Example: with 10 items held, a
	 * page-1 response of 10 gives 20 and sets curPageNo to 1; a later page-0 response drops back
	 * to just its own items.
	 */
	private void updateNoticeList(List<NoticeItemInfo> list, int pageNo) {
		AppLog.LOG(TAG, list.toString() + "    " + pageNo);
		if (pageNo == 0) {
			mList.clear();
		}
		for (NoticeItemInfo info : list) {
			mList.add(info);
		}
		curPageNo = pageNo;
		mAdapter.notifyDataSetChanged();
	}

	private void loadMyNotices(boolean useCache) {
		AppLog.LOG(TAG, "load my notices. ");
		mLoadingView.setVisibility(View.VISIBLE);

		Service service = ServiceFactory.getNoticeService(this, useCache);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("acctId", AuthUtil.getUserId());
		params.put("category", mCategory);
		service.getList(params, 0, 10, noticeListListener);

	}

	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			int mID = v.getId();
			// The header back button reopens NoticeActivity with FLAG_ACTIVITY_CLEAR_TOP and
			// finishes this screen; the no-network view retries the uncached first-page load.
			switch (mID) {
			case R.id.header_back:
				intent = new Intent(MyNoticesActivity.this,
						NoticeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;

			case R.id.no_network_content:
				AppLog.LOG(TAG, "no network clicked");
				loadMyNotices(false);
			default:
				break;
			}

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back behaves like the header back button, and the event is still passed to the
		// superclass afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(MyNoticesActivity.this,
					NoticeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
