package com.jalnedex.zzx.groupon.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.model.NoticeOverview;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows an overview of the three notice categories (1, 2, 3). Each row shows an unread badge and
 * the latest subject and time, and tapping a row opens MyNoticesActivity for that category. The
 * data reloads on the refresh-notice broadcast.
 */
public class NoticeActivity extends BaseActivity {
	
	private static final String TAG = NoticeActivity.class.getSimpleName();
	
	private View mOfferRow;
	private View mActivityRow;
	private View mPlatformRow;
	private TextView mLatestOffer;
	private TextView mLatestActivity;
	private TextView mLatestPlatform;
	private TextView mLatestOfferTime;
	private TextView mLatestActivityTime;
	private TextView mLatestPlatformTime;
	
	private ImageView mOfferLogo;
	private ImageView mActivityLogo;
	private ImageView mPlatformLogo;
	
	// 角标
	private BadgeView mOfferBadgeView;
	private BadgeView mActivityBadgeView;
	private BadgeView mPlatformBadgeView;
	private ImageView mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_notice);

		initView();
		
		initData();
		
		registerBoradcastReceiver();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When this action arrives the overview is fetched again, and the spinner is not shown
			// a second time.
			if (intent.getAction().equals("com.jalnedex.zzx.groupon.refresh.notice")) {
				initData();
			}
		}
	};
	
	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.jalnedex.zzx.groupon.refresh.notice");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	private ProgressBar mMainLoading;
	private void initView() {
		mBack = (ImageView) findViewById(R.id.header_back);
		mMainLoading = (ProgressBar) findViewById(R.id.loading);
		
		mOfferRow = findViewById(R.id.offer_row);
		mActivityRow = findViewById(R.id.activity_row);
		mPlatformRow = findViewById(R.id.platform_row);
		
		mLatestOffer = (TextView) findViewById(R.id.latest_offer);
		mLatestActivity = (TextView) findViewById(R.id.latest_activity);
		mLatestPlatform = (TextView) findViewById(R.id.latest_platform);
		mLatestOfferTime = (TextView) findViewById(R.id.latest_offer_time);
		mLatestActivityTime = (TextView) findViewById(R.id.latest_activity_time);
		mLatestPlatformTime = (TextView) findViewById(R.id.latest_platform_time);
		
		mOfferLogo = (ImageView) findViewById(R.id.offer_logo);
		mActivityLogo = (ImageView) findViewById(R.id.activity_logo);
		mPlatformLogo = (ImageView) findViewById(R.id.platform_logo);
		
		mOfferBadgeView = new BadgeView(this, mOfferLogo);
		mActivityBadgeView = new BadgeView(this, mActivityLogo);
		mPlatformBadgeView = new BadgeView(this, mPlatformLogo);
		
		MyOnClickLietener myonclick = new MyOnClickLietener();
		mBack.setOnClickListener(myonclick);
		mOfferRow.setOnClickListener(myonclick);
		mActivityRow.setOnClickListener(myonclick);
		mPlatformRow.setOnClickListener(myonclick);
	}
	
	/**
	 * Maps each overview onto its row by category. Categories other than 1, 2 and 3 are ignored,
	 * and a null list leaves every row as it was.
	 */
	private void updateView() {
		if (noticeOverviews != null) {
			for (int i = 0; i < noticeOverviews.size(); i++) {
				NoticeOverview noticeOverview = noticeOverviews.get(i);
				if (noticeOverview.getCategory() == 1) { // 优惠
					// Unread is compared as a string. A value of "0" leaves the badge untouched,
					// so a badge set by an earlier load keeps its old text.
					if (!"0".equals(noticeOverview.getUnread())) {
						mOfferBadgeView.setText(noticeOverview.getUnread());
					}
					if (noticeOverview.getLatestNotif() != null) {
						mLatestOffer.setText(noticeOverview.getLatestNotif().getDeco_Notif_Subject());
						mLatestOfferTime.setText(noticeOverview.getLatestNotif().getDeco_Notif_CrtTime());
					}
				} else if (noticeOverview.getCategory() == 2) { // 活动
					if (!"0".equals(noticeOverview.getUnread())) {
						mActivityBadgeView.setText(noticeOverview.getUnread());
					}
					if (noticeOverview.getLatestNotif() != null) {
						mLatestActivity.setText(noticeOverview.getLatestNotif().getDeco_Notif_Subject());
						mLatestActivityTime.setText(noticeOverview.getLatestNotif().getDeco_Notif_CrtTime());
					}
				} else if (noticeOverview.getCategory() == 3) { // 平台
					if (!"0".equals(noticeOverview.getUnread())) {
						mPlatformBadgeView.setText(noticeOverview.getUnread());
					}
					if (noticeOverview.getLatestNotif() != null) {
						mLatestPlatform.setText(noticeOverview.getLatestNotif().getDeco_Notif_Subject());
						mLatestPlatformTime.setText(noticeOverview.getLatestNotif().getDeco_Notif_CrtTime());
					}
				}
			}
		}
	}
	
	private class MyOnClickLietener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			int mID = view.getId();
			Intent intent;
			switch (mID) {
			case R.id.header_back:
				finish();
				break;
			case R.id.offer_row:
				intent = new Intent(NoticeActivity.this, MyNoticesActivity.class);
				// The category is passed as a string ("1", "2", "3") that matches the numbers
				// checked in updateView.
				intent.putExtra("category", String.valueOf(1));
				startActivity(intent);
				break;
			case R.id.activity_row:
				intent = new Intent(NoticeActivity.this, MyNoticesActivity.class);
				intent.putExtra("category", String.valueOf(2));
				startActivity(intent);
				break;
			case R.id.platform_row:
				intent = new Intent(NoticeActivity.this, MyNoticesActivity.class);
				intent.putExtra("category", String.valueOf(3));
				startActivity(intent);
				break;
			}
		}
	}
	
	private List<NoticeOverview> noticeOverviews;
	/**
	 * Asks for the latest notice of each category for this account, with the app name fixed to
	 * "merchant". The reply goes to handForGetNotices.
	 */
	private void initData() {
		String url = "http://api.example/notif/cgi/get_latest_notif";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("acctId", AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("appName", "merchant"));
		Log.d(TAG, "yyyyyyyyyyyyyyyyyyyy notice, parameter is " + nvps.toString());
		ThreadPoolUtils.execute(new HttpPostThread2(handForGetNotices, url, nvps, 0));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy() {
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		super.onDestroy();
	}
	
	/**
	 * 404 and 100 each show their own error toast, and 200 carries the body. Any other code leaves
	 * result null.
	 */
	Handler handForGetNotices = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = null;

			if (msg.what == 404) {
				Toast.makeText(NoticeActivity.this,
						NoticeActivity.this.getResources().getString(R.string.url_address_error),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 100) {
				Toast.makeText(NoticeActivity.this,
						NoticeActivity.this.getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
				
			}
			// The spinner is hidden for every reply, whether it succeeded or not.
			mMainLoading.setVisibility(View.GONE);
			Log.d(TAG, "result = " + result);
			// The body must exist and also pass JsonParser.isSuccess. Otherwise the generic
			// failure toast follows, so a 404 or 100 shows two toasts.
			if (result != null && JsonParser.isSuccess(result)) {
				// This replaces the previous overview list, while a failed reply keeps the old
				// list and the rows already on screen.
				noticeOverviews = JsonParser.getInstnace()
						.parseNoticeOverview(result);

				updateView();
			} else {
				Toast.makeText(NoticeActivity.this,
						NoticeActivity.this.getResources().getString(R.string.get_notices_failed),
						Toast.LENGTH_SHORT).show();
			}
		};

	};
}
