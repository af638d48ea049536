/*
 * Shows one project's details in a tabbed ViewPager of fragments and pushes the fetched detail
 * into whichever of four fragment listeners have attached. onCreate reads the project-id and
 * pay-alert extras, builds the pager and runs an HTTP post for the project on the thread pool. It
 * also registers a receiver that closes the screen on a payment-success broadcast. The result
 * comes back through handForData on the main thread, is parsed into mMyProjectDetailInfo and
 * passed to each listener that onAttachFragment has captured by fragment class name. The receiver
 * is unregistered in onDestroy.
 */
package com.jalnedex.zzx.groupon.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseFragmentActivity;
import com.jalnedex.zzx.groupon.adapter.MyProjectDetailViewPagerAdapter;
import com.jalnedex.zzx.groupon.listener.IMyPrjDetailFragmentListener;
import com.jalnedex.zzx.groupon.model.MyProjectDetailInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MyProjectDetailActivity extends BaseFragmentActivity {

	private final static String TAG = MyProjectDetailActivity.class
			.getSimpleName();
	private ViewPager mTabViewPager;

	/**
	 * onAttachFragment fills these in as each tab fragment attaches; any of them may still be null
	 * when the detail arrives, so each is checked before use.
	 */
	private IMyPrjDetailFragmentListener mDesignFragmentListener = null;
	private IMyPrjDetailFragmentListener mLeaderFragmentListener = null;
	private IMyPrjDetailFragmentListener mAuditFragmentListener = null;
	private IMyPrjDetailFragmentListener mMoneyManagerFragmentListener = null;

	/**
	 * The last parsed detail; it stays null until a request succeeds, and it is what the audit and
	 * payment fragments receive when they attach.
	 */
	private MyProjectDetailInfo mMyProjectDetailInfo;
	/**
	 * Taken from the "alert_pay" extra; the value "unpay_bill" makes a successful load switch the
	 * pager to index 3.
	 */
	private String mPayAlert;

	private String mProjectId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_activity_myproject_detail);
		mPayAlert = this.getIntent().getStringExtra(
				"alert_pay");
		mProjectId = getIntent().getStringExtra("project_id");
		initView();
		requestProjectDetail();
		registerBoradcastReceiver();
	}

	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("user_payfor_success");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * Finishes this screen when the "user_payfor_success" action arrives; it is registered in
	 * onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"user_payfor_success")) {
				finish();
			}
		}
	};
	Handler handForData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = null;
			// The what code from the request thread picks the outcome: 404 and 100 each show an
			// error toast and leave result null so nothing is parsed, and only 200 takes the
			// response text from msg.obj.
			if (msg.what == 404) {
				Toast.makeText(
						MyProjectDetailActivity.this,
						getResources()
								.getString(R.string.url_address_error),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 100) {
				Toast.makeText(MyProjectDetailActivity.this, getResources()
						.getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();

			} else if (msg.what == 200) {

				result = (String) msg.obj;

			}
			AppLog.LOG(TAG, "the result is " + result);
			if (result != null) {
				mMyProjectDetailInfo = JsonParser.getInstnace()
						.getMyProjectDetail(result);
				// If parsing yields null, no fragment is updated and the previous detail is lost.
				if (mMyProjectDetailInfo != null) {
					if (mDesignFragmentListener != null) {
						mDesignFragmentListener
								.updateProjectStatusView(mMyProjectDetailInfo);
					}
					if (mLeaderFragmentListener != null) {
						mLeaderFragmentListener
								.updateProjectStatusView(mMyProjectDetailInfo);
					}
					if (mAuditFragmentListener != null) {
						mAuditFragmentListener
								.updateProjectStatusView(mMyProjectDetailInfo);
					}
					if (mMoneyManagerFragmentListener != null) {
						mMoneyManagerFragmentListener
								.updateProjectStatusView(mMyProjectDetailInfo);
					}
					// This runs after the listeners were updated, so the alert is set on the same
					// detail object they were given.
					if("unpay_bill".equals(mPayAlert)){
						//未付款项目，显示付款界面
						mMyProjectDetailInfo.setAlertPay(mPayAlert);
						mTabViewPager.setCurrentItem(3);
					}
				}
			}
		}
	};

	private void requestProjectDetail() {
		 // The project id is appended as the last path segment, and the parameter list is sent
		 // empty.
		 String url = "http://api.service.example/request/getPrjDetailById4M/" + mProjectId;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		AppLog.LOG(TAG, "url is " + url);
		HttpPostThread2 threadGet = new HttpPostThread2(handForData, url, nvps,
				0);
		ThreadPoolUtils.execute(threadGet);

	}

	private void initView() {
		ImageView backbtn = (ImageView) findViewById(R.id.collection_back);
		mTabViewPager = (ViewPager) findViewById(R.id.project_detail_pager);
		MyProjectDetailViewPagerAdapter lvpAdaper = new MyProjectDetailViewPagerAdapter(
				getSupportFragmentManager());
		mTabViewPager.setAdapter(lvpAdaper);
		TabPageIndicator tabindicator = (TabPageIndicator) findViewById(R.id.indicator);
		tabindicator.setViewPager(mTabViewPager);
		MyOnClickLietener myonclick = new MyOnClickLietener();
		backbtn.setOnClickListener(myonclick);
	}
	
	/**
	 * Shows or hides the R.id.loading spinner, looking the view up again on each call.
	 */
	public void setProgressBar(boolean isShow){
		if(isShow){
			findViewById(R.id.loading).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.loading).setVisibility(View.GONE);
		}
	}

	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int mID = v.getId();
			switch (mID) {
			case R.id.collection_back:
				finish();
				// Closes with the roll_down exit animation instead of the default transition.
				overridePendingTransition(0, R.anim.roll_down);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Fragments are matched by simple class name, so renaming one of these classes stops it from
	 * receiving updates. The audit and payment fragments also get the current detail at attach
	 * time, which is null if the request has not returned yet. A failed cast is caught and logged,
	 * and the superclass is still called.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			String fragmentName = fragment.getClass().getSimpleName();
			if (fragmentName.equals("MyProjectDesignDetailFragment")) {
				mDesignFragmentListener = (IMyPrjDetailFragmentListener) fragment;
			} else if (fragmentName.equals("MyProjectLeaderDetailFragment")) {
				mLeaderFragmentListener = (IMyPrjDetailFragmentListener) fragment;
			} else if (fragmentName.equals("MyProjectAuditDetailFragment")) {
				mAuditFragmentListener = (IMyPrjDetailFragmentListener) fragment;
				if (mAuditFragmentListener != null) {
					mAuditFragmentListener
							.updateProjectStatusView(mMyProjectDetailInfo);
				}
			} else if (fragmentName.equals("PaymentManagerFragment")) {
				mMoneyManagerFragmentListener = (IMyPrjDetailFragmentListener) fragment;
				if (mMoneyManagerFragmentListener != null) {
					mMoneyManagerFragmentListener
							.updateProjectStatusView(mMyProjectDetailInfo);
				}
			}

		} catch (Exception e) {
			AppLog.LOG(TAG, "ddddd " + e.getMessage());
		}
		super.onAttachFragment(fragment);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		super.onDestroy();
	}
}
