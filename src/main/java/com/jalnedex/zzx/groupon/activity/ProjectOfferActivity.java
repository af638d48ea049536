/*
 * Shows one offer for a project: the leader's name and photo, the total and discounted prices, a
 * discount figure and a list of rooms. onCreate binds the views, reads ids from the launching
 * intent and starts one HTTP GET on a thread pool. The response comes back through the handler,
 * which parses it, fills the header and the shared room list, and refreshes the adapter. Tapping a
 * room passes it, serialized, to RoomOfferActivity. Back, by button or key, may first reopen the
 * leaders list or the notices screen, depending on which notice key the intent carried, and then
 * finishes.
 */
package com.jalnedex.zzx.groupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.myself.MyNoticesActivity;
import com.jalnedex.zzx.groupon.adapter.ProjectOfferAdapter;
import com.jalnedex.zzx.groupon.model.LeaderInfoForMyPrj;
import com.jalnedex.zzx.groupon.model.MyProjectInfo;
import com.jalnedex.zzx.groupon.model.OfferInfoForMyPrj;
import com.jalnedex.zzx.groupon.model.RoomInfo;
import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ProjectOfferActivity extends BaseActivity {

	private static final String TAG = ProjectOfferActivity.class
			.getSimpleName();

	private CircleImageView mLeaderPhotoImgView;
	private TextView mLeaderNameTxtView;
	private TextView mSumPriceTxtView;
	private TextView mRealSumPriceTxtView;
	private TextView mDisCountTxtView;
	private ProgressBar mLoadingView;

	private ListView mListView;
	private ProjectOfferAdapter mAdapter;
	/**
	 * The adapter holds this same list by reference, so the handler clears and refills it in place
	 * and then notifies the adapter rather than replacing it.
	 */
	private List<RoomInfo> mRoomInfoList = new ArrayList<RoomInfo>();

	/**
	 * Set to the first offer entry of a parsed response and null until one arrives; mOfferInfo
	 * below is parsed from this entry's offer content.
	 */
	private LeaderInfoForMyPrj mLeaderInfo;
	private OfferInfoForMyPrj mOfferInfo;
	private String mProjectId;
	private String mOfferId;
	private String mNotifyId;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_project_offer);
		initView();
		// initView has already run, but its listeners read the intent only when they fire, so the
		// order here does not affect them.
		mProjectId = this.getIntent().getStringExtra("project_id");
		mOfferId = this.getIntent().getStringExtra("offer_id");
		// the notice id may come under one of several keys
		mNotifyId = this.getIntent().getStringExtra("notifId");
		// A key is tried only while the earlier lookup came back empty, so "notifId" wins over
		// "notifyId", which wins over "notif_id".
		if (CommonUtiles.isEmpty(mNotifyId)) {
			mNotifyId = this.getIntent().getStringExtra("notifyId");
		}
		if (CommonUtiles.isEmpty(mNotifyId)) {
			mNotifyId = this.getIntent().getStringExtra("notif_id");
		}
		requestOfferDetail();
	}

	private void requestOfferDetail() {
		StringBuffer url = new StringBuffer();
		url.append("http://api.service.example/");
		// A notice id takes precedence: the read-notice request is sent with the current account
		// id and the project and offer ids are ignored; otherwise the offer is requested by
		// project id and offer id.
		if (!CommonUtiles.isEmpty(mNotifyId)) {
			url.append("notif/cgi/read_notif?notifId=");
			url.append(mNotifyId);
			url.append("&acctId=");
			url.append(AuthUtil.getUserId());
		} else {
			url.append("/request/getOfferByIds?prjId=");
			url.append(mProjectId);
			url.append("&offerIds=");
			url.append(mOfferId);
		}
		// Platform and version parameters are appended in both branches.
		url.append(CommonUtiles.getHttpParameterForPlatformAndVersion()
				.toString());
		AppLog.LOG(TAG,
				"show ProjectOfferActivity, y project url is " + url.toString());
		// The response is delivered to hand, so the result is handled on the thread that owns that
		// handler rather than on the pool thread.
		ThreadPoolUtils
				.execute(new HttpGetThread(hand, url.toString(), 0));
	}

	private void initView() {
		mLeaderPhotoImgView = (CircleImageView) findViewById(R.id.header_photo);
		mLeaderNameTxtView = (TextView) findViewById(R.id.leader_name);

		mSumPriceTxtView = (TextView) findViewById(R.id.sum_price);
		mRealSumPriceTxtView = (TextView) findViewById(R.id.real_sum_price);
		mDisCountTxtView = (TextView) findViewById(R.id.discount);
		mLoadingView = (ProgressBar) findViewById(R.id.loading);

		View.OnClickListener backListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only "notif_id" and "notifyId" are checked; an intent that carried only
				// "notifId" simply finishes without opening another screen.
				if (!CommonUtiles.isEmpty(getIntent().getStringExtra(
						"notif_id"))) {
					// offer from leaders list
					Intent intent = new Intent(ProjectOfferActivity.this,
							LeadersOfferListActivity.class);
					// CLEAR_TOP removes activities above an existing instance of the target, so
					// returning does not stack a second copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if (!CommonUtiles.isEmpty(getIntent().getStringExtra(
						"notifyId"))) {
					// offer from my notice activity
					Intent intent = new Intent(ProjectOfferActivity.this,
							MyNoticesActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				ProjectOfferActivity.this.finish();
				// Called after finish so the closing screen uses the roll_down exit animation and
				// no enter animation.
				overridePendingTransition(0, R.anim.roll_down);
			}
		};

		ImageView backbtn = (ImageView) findViewById(R.id.myproject_back);
		backbtn.setOnClickListener(backListener);

		mListView = (ListView) findViewById(R.id.project_offer_list);
		mAdapter = new ProjectOfferAdapter(mRoomInfoList, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// show room offer
				Intent intent = new Intent(ProjectOfferActivity.this,
						RoomOfferActivity.class);
				// pos indexes mRoomInfoList directly because the adapter was built on this same
				// list.
				RoomInfo info = mRoomInfoList.get(pos);
				// The room travels as a string made by Object2String; RoomOfferActivity turns it
				// back with String2Object, so both sides must use that pair.
				String room_info = CommonUtiles.Object2String(info);
				intent.putExtra("room_offer_info", room_info);
				startActivity(intent);
			}
		});
	}

	/**
	 * Requires mLeaderInfo and mOfferInfo to be set; the handler calls this only after assigning
	 * both.
	 */
	private void updateHeaderInfo() {
		String leaderName = mLeaderInfo.getLeaderName();
		mLeaderNameTxtView.setText(leaderName);
		// Price
		String sumPrice = mOfferInfo.getPrice() + "";
		// A NaN price turns into the string "NaN"; a fixed text is then shown in place of the
		// amount instead of "NaN元".
		if ("NaN".equals(sumPrice)) {
			mSumPriceTxtView.setText("暂无");
		} else {
			mSumPriceTxtView.setText(sumPrice + "元");
		}
		String realSumPrice = mOfferInfo.getDiscPrice() + "";
		if ("NaN".equals(realSumPrice)) {
			mRealSumPriceTxtView.setText("暂无");
		} else {
			mRealSumPriceTxtView.setText(realSumPrice + "元");
		}

		// DisCount
		int discount = (int) (mOfferInfo.getDisCount() * 100);
		mDisCountTxtView.setText(discount + "");

		String url = mLeaderInfo.getLeaderHeadPhoto();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(
						url,
						mLeaderPhotoImgView,
						ImageLoaderOptions.getInstance()
								.getImageLoaderOptions(), null);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same routing as the back button, but without the roll_down animation;
			// super.onKeyDown still runs after finish.
			if (!CommonUtiles.isEmpty(getIntent().getStringExtra("notif_id"))) {
				// offer from leaders list
				Intent intent = new Intent(ProjectOfferActivity.this,
						LeadersOfferListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else if (!CommonUtiles.isEmpty(getIntent().getStringExtra(
					"notifyId"))) {
				// offer from my notice activity
				Intent intent = new Intent(ProjectOfferActivity.this,
						MyNoticesActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created in a field initializer, so it binds to the looper of the thread constructing the
	 * activity, and handleMessage runs there, where the views may be touched.
	 */
	Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = null;
			// 404 and 100 only show a toast and leave result null, so the room list keeps its
			// current content; only 200 carries the response body in msg.obj.
			if (msg.what == 404) {
				Toast.makeText(ProjectOfferActivity.this, "找不到地址",
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 100) {
				Toast.makeText(
						ProjectOfferActivity.this,
						getResources().getString(R.string.network_error),
						Toast.LENGTH_LONG).show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
				AppLog.LOG(TAG, "the result is " + result);
			}

			if (result != null) {
				// Cleared on every response that has a body, before parsing.
				mRoomInfoList.clear();
				MyProjectInfo projectInfo = JsonParser.getInstnace()
						.getProjectAndOfferInfo(result);
				if (projectInfo != null && projectInfo.getOffers() != null
						&& !projectInfo.getOffers().isEmpty()) {
					// Only the first offer is shown, and a project without offers is skipped.
					mLeaderInfo = projectInfo.getOffers()
							.get(0);
					// The offer content is itself text that is parsed a second time to get prices,
					// discount and rooms.
					mOfferInfo = JsonParser.getInstnace().getOfferInfo(
							mLeaderInfo.getOfferContent());
					updateHeaderInfo();
					List<RoomInfo> list = mOfferInfo.getRooms();
					if (list != null) {
						for (RoomInfo info : list) {
							mRoomInfoList.add(info);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
			// Hidden after every message, whatever its code or content.
			mLoadingView.setVisibility(View.GONE);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume here are paired with page end and pause in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
