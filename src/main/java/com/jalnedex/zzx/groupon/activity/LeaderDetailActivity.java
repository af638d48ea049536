/*
 * Shows one leader's detail page. onCreate reads the leader id from the intent, records whether a
 * user id is stored, builds the views and tab pager, then posts a detail request on a pool thread.
 * The reply reaches handForDetail, which parses it, fills the header through updateView, forwards
 * it to an attached info fragment and keeps a LeaderInfo copy for the reserve flow. Collect and
 * cancel taps change the icon at once and post a request; their handlers then confirm or revert it
 * against mIsCollected.
 */
package com.jalnedex.zzx.groupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.LeaderViewPagerAdapter;
import com.jalnedex.zzx.groupon.fragment.LeaderCommentFragment;
import com.jalnedex.zzx.groupon.fragment.LeaderIntegralFragment;
import com.jalnedex.zzx.groupon.fragment.LeaderOtherCommentFragment;
import com.jalnedex.zzx.groupon.fragment.LeaderProjectFragment;
import com.jalnedex.zzx.groupon.listener.ILeaderDetailFragmentListener;
import com.jalnedex.zzx.groupon.model.LeaderDetailInfo2;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.BitmapUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.PublicWay;
import com.jalnedex.zzx.groupon.view.CircleImageView;
import com.jalnedex.zzx.groupon.view.LeaderDetailViewPager;
import com.jalnedex.zzx.groupon.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves the tab fragments through their listener interfaces by answering getLeaderId and
 * getColorForChart.
 */
public class LeaderDetailActivity extends BaseFragmentActivity implements LeaderProjectFragment.LeaderProjectListener, LeaderCommentFragment.LeaderCommentListener, LeaderOtherCommentFragment.LeaderOtherCommentListener, LeaderIntegralFragment.LeaderIntegralListener {

	private static final String TAG = LeaderDetailActivity.class.getSimpleName();

	private ImageView mBackTV;
	private ImageView mWeiXinShareView;
	private ImageView mCollectionIV;
	private TextView mCollectionTitleTV;

	private TextView mAccessoryTV;
	private TextView mSafeTV;
	private TextView mComplainTV;
	private TextView mWorkValueTV;
	private TextView mServiceValueTV;
	private TextView mRecentScoreValueTV;

	private TextView mPersonCountForPriceTV;
	private TextView mPersonCountForLeaderTV;

	private TextView mLeaderNameView;

	private CircleImageView mHeaderPhotoView;

	private TextView mLeaderTypeTV;

	private LeaderDetailViewPager mViewPager;

	private TextView mAddItemTV;

	private TextView mAccessoryIcon;
	private TextView mSafeIcon;
	private TextView mComplainIcon;
	private TextView mAddItemIcon;

	/**
	 * Read from the "leader_id" intent extra and sent with every detail, collect and cancel
	 * request.
	 */
	private String mLeaderId;

	private View mLeaderHeaderFieldView;
	private View mReserveFieldView;
	private TextView mReserveOrderTV;

	private ProgressBar mLoadingView;

	/**
	 * True only when AuthUtil returns a non-empty user id; set in onCreate and after a login
	 * result, and not rechecked on resume.
	 */
	private boolean mIsLogin = false;

	/**
	 * Last confirmed favorite state, set by updateView from the detail's fav flag and by the two
	 * collect handlers, which restore the icon from it before reading a reply.
	 */
	private boolean mIsCollected = false;

	/**
	 * Null until a detail reply parses to a non-null object.
	 */
	private LeaderDetailInfo2 mLeaderDetail;

	/**
	 * Set only in onAttachFragment; stays null if no matching fragment attaches, and then the
	 * detail is not forwarded.
	 */
	private ILeaderDetailFragmentListener mLeaderDetailListener = null;

	/**
	 * Built only after the detail parses, so applyForLeader does nothing while it is still null.
	 */
	private LeaderInfo mLeaderInfo;

	/**
	 * This and the photo URL below are copied from the detail for the share intent and are null
	 * until it loads.
	 */
	private String mMobileNum;

	private String mLeaderPhotoUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(R.layout.new_activity_leader_detail);
		mLeaderId = getIntent().getStringExtra("leader_id");
		if (CommonUtiles.isEmpty(AuthUtil.getUserId())) {
			mIsLogin = false;
		} else {
			mIsLogin = true;
		}
		// initView must run first because requestLeaderDetail shows mLoadingView, which is looked
		// up there.
		initView();
		requestLeaderDetail();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mLoadingView = (ProgressBar) findViewById(R.id.loading);
		mHeaderPhotoView = (CircleImageView) findViewById(R.id.leader_photo);
		mLeaderNameView = (TextView) findViewById(R.id.leader_name);
		mBackTV = (ImageView) findViewById(R.id.leader_back);

		mWeiXinShareView = (ImageView) findViewById(R.id.wexin_share);
		mAccessoryTV = (TextView) findViewById(R.id.accessory_value);
		mAccessoryIcon = (TextView) findViewById(R.id.accesory_icon);

		mAddItemTV = (TextView) findViewById(R.id.additem_value);
		mAddItemIcon = (TextView) findViewById(R.id.additem_icon);

		mSafeTV = (TextView) findViewById(R.id.safe_value);
		mSafeIcon = (TextView) findViewById(R.id.safe_icon);

		mComplainTV = (TextView) findViewById(R.id.complain_value);
		mComplainIcon = (TextView) findViewById(R.id.complain_icon);

		mLeaderTypeTV = (TextView) findViewById(R.id.leader_type);

		mRecentScoreValueTV = (TextView) findViewById(R.id.recent_score_value);
		mWorkValueTV = (TextView) findViewById(R.id.work_value);
		mServiceValueTV = (TextView) findViewById(R.id.service_value);
		mCollectionTitleTV = (TextView) findViewById(R.id.collection_title);
		mCollectionIV = (ImageView) findViewById(R.id.collect_btn);

		mPersonCountForPriceTV = (TextView) findViewById(R.id.person_count_for_price);
		mPersonCountForLeaderTV = (TextView) findViewById(R.id.person_count_for_leader);

		mReserveOrderTV = (TextView) findViewById(R.id.reserve_action);
		mReserveFieldView = findViewById(R.id.reserve_action_field);

		mLeaderHeaderFieldView = findViewById(R.id.leader_header_field);
		mViewPager = (LeaderDetailViewPager) findViewById(R.id.leader_detail_pager);
		// Fragments the adapter creates attach through onAttachFragment below, which is where the
		// info fragment's listener is captured.
		LeaderViewPagerAdapter lvpAdaper = new LeaderViewPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(lvpAdaper);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mViewPager);

		// One listener instance serves all four targets and dispatches on the view id.
		MyOnClickListener myonclick = new MyOnClickListener();
		mBackTV.setOnClickListener(myonclick);
		mWeiXinShareView.setOnClickListener(myonclick);
		// The whole collection container takes the tap, not just the icon inside it.
		this.findViewById(R.id.collection_field).setOnClickListener(myonclick);
		mReserveFieldView.setOnClickListener(myonclick);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// Matching is by simple class name, so only a fragment with exactly that name is
			// wired. The cast is inside the try, so a failed cast is only logged. A fragment that
			// attaches after the detail reply never receives updateView.
			if (fragment.getClass().getSimpleName()
					.equals("LeaderInfo2Fragment")) {
				mLeaderDetailListener = (ILeaderDetailFragmentListener) fragment;
			}
		} catch (Exception e) {
			AppLog.LOG(TAG, "ddddd " + e.getMessage());
		}
		super.onAttachFragment(fragment);
	}

	/**
	 * Created as a field on the main thread, so its messages are handled there. The what code
	 * picks the case: 404 shows the address error, 100 the network error, and 200 carries the
	 * reply string in obj.
	 */
	Handler handForDetail = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				Toast.makeText(
						LeaderDetailActivity.this,
						LeaderDetailActivity.this.getResources().getString(
								R.string.url_address_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 100) {
				Toast.makeText(
						LeaderDetailActivity.this,
						LeaderDetailActivity.this.getResources().getString(
								R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 200) {
				String result = (String) msg.obj;
				if (result != null) {
					mLeaderDetail = JsonParser.getInstnace()
							.getLeaderDetailInfo2(result);
					// A null parse result leaves every view untouched; only the spinner is hidden
					// below.
					if (mLeaderDetail != null) {
						mMobileNum = mLeaderDetail.getCompany_Mobile();
						mLeaderPhotoUrl = mLeaderDetail
								.getDeco_Leader_HeadPhoto();
						updateView();

						if (mLeaderDetailListener != null) {
							mLeaderDetailListener
									.updateView(mLeaderDetail);
						}
						// Builds the LeaderInfo copy only after the views are filled, and only on
						// a successful parse.
						convertLeaderDetailToLeaderInfo();
					}
				}
			}
			// Runs for every code, including ones not handled above, so the spinner always goes
			// away.
			mLoadingView.setVisibility(View.GONE);
		}

	};

	/**
	 * Receives the setFavoriteLeader reply posted by collectLeader.
	 */
	Handler handForCollect = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = null;
			if (msg.what == 404) {
				Toast.makeText(
						LeaderDetailActivity.this,
						LeaderDetailActivity.this.getResources().getString(
								R.string.url_address_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 100) {
				Toast.makeText(
						LeaderDetailActivity.this,
						LeaderDetailActivity.this.getResources().getString(
								R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}
			AppLog.LOG(TAG, "*****handForCollect is " + result);
			// collectLeader already drew the collected icon. Resetting it from mIsCollected first
			// reverts that when the request failed or returned nothing, and a parsed reply below
			// then sets the final state.
			mCollectionIV.setImageResource(mIsCollected ? R.drawable.collected_leader
					: R.drawable.uncollect_leader);
			mCollectionTitleTV.setText(mIsCollected ? "已收藏" : "收藏");
			if (result != null) {
				JSONObject resp = null;
				try {
					resp = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (resp != null) {
					// optString returns an empty string when the key is missing, so such a reply
					// counts as failure.
					String status = resp.optString("result");
					// Example: {"result":"success"} sets mIsCollected true; {"result":"fail"} or
					// {} sets it false and shows the failure toast.
					if ("success".equals(status)) {
						mCollectionIV
								.setImageResource(R.drawable.collected_leader);
						mCollectionTitleTV.setText("已收藏");
						mIsCollected = true;
						Toast.makeText(LeaderDetailActivity.this, "收藏成功",
								Toast.LENGTH_SHORT).show();
					} else {
						mCollectionIV
								.setImageResource(R.drawable.uncollect_leader);
						mCollectionTitleTV.setText("收藏");
						mIsCollected = false;
						Toast.makeText(LeaderDetailActivity.this, "收藏失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	};

	/**
	 * Mirror of handForCollect for cancelCollectLeader. Here success means the favorite was
	 * removed, so it sets mIsCollected false, and any other status restores the collected state.
	 */
	Handler handForCancelCollect = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = null;
			if (msg.what == 404) {
				Toast.makeText(
						LeaderDetailActivity.this,
						LeaderDetailActivity.this.getResources().getString(
								R.string.url_address_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 100) {
				Toast.makeText(
						LeaderDetailActivity.this,
						LeaderDetailActivity.this.getResources().getString(
								R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}
			// A JSON parse failure leaves resp null, so only the revert from mIsCollected above
			// applies.
			AppLog.LOG(TAG, "*****handForCancelCollect is " + result);
			mCollectionIV.setImageResource(mIsCollected ? R.drawable.collected_leader
					: R.drawable.uncollect_leader);
			mCollectionTitleTV.setText(mIsCollected ? "已收藏" : "收藏");
			if (result != null) {
				JSONObject resp = null;
				try {
					resp = new JSONObject(result);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (resp != null) {
					String status = resp.optString("result");
					if ("success".equals(status)) {
						mCollectionIV
								.setImageResource(R.drawable.uncollect_leader);
						mCollectionTitleTV.setText("收藏");
						mIsCollected = false;
						Toast.makeText(LeaderDetailActivity.this, "取消收藏",
								Toast.LENGTH_SHORT).show();
					} else {
						mCollectionIV
								.setImageResource(R.drawable.collected_leader);
						mCollectionTitleTV.setText("已收藏");
						mIsCollected = true;
						Toast.makeText(LeaderDetailActivity.this, "取消收藏失败",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	};

	private void requestLeaderDetail() {
		// Shown here and hidden only by handForDetail at the end of its handling.
		mLoadingView.setVisibility(View.VISIBLE);
		String url = "http://api.leader-service.example/leader_public/getLeaderDetails";

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The user id is sent as AuthUtil returns it, whether or not a user is logged in.
		nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("leaderId", mLeaderId));

		AppLog.LOG(TAG, "get detail of leader, leader id is " + mLeaderId);

		ThreadPoolUtils.execute(new HttpPostThread2(handForDetail, url, nvps,
				0));
	}

	/**
	 * convert LeaderDetail to LeaderInfo
	 */
	private void convertLeaderDetailToLeaderInfo() {
		if (mLeaderDetail != null) {
			// Copies only the fields the reserve list uses. The accessory type is taken from the
			// AccGroup type getter.
			mLeaderInfo = new LeaderInfo();
			mLeaderInfo.setLeaderId(mLeaderDetail.getDeco_Leader_Id());
			mLeaderInfo.setHeaderPhoto(mLeaderDetail.getDeco_Leader_HeadPhoto());
			mLeaderInfo.setLeaderName(mLeaderDetail.getDeco_Leader_Name());
			mLeaderInfo.setDeco_LeaderTag_QType(mLeaderDetail
					.getDeco_LeaderTag_QType());
			mLeaderInfo.setDeco_LeaderTag_ServiceRating(mLeaderDetail
					.getDeco_LeaderTag_ServiceRating());
			mLeaderInfo.setDeco_LeaderTag_QualityRating(mLeaderDetail
					.getDeco_LeaderTag_QualityRating());
			mLeaderInfo
					.setDeco_ReqDispatchIndicator_3MonthGrade(mLeaderDetail
							.getDeco_ReqDispatchIndicator_3MonthGrade());
			mLeaderInfo.setLeaderAddItems(mLeaderDetail
					.getDeco_Leader_AddedItems());
			mLeaderInfo.setDeco_LeaderTag_AcceType(mLeaderDetail
					.getDeco_AccGroup_Type());
			mLeaderInfo.setDeco_ReqDispatchIndicator_Margins(mLeaderDetail
					.getDeco_ReqDispatchIndicator_Margins());
			mLeaderInfo.setDeco_ReqDispatchIndicator_Complaint(mLeaderDetail
					.getDeco_ReqDispatchIndicator_Complaint());
		}
	}

	/**
	 * update view
	 */
	private void updateView() {
		// 3dp converted to pixels. It is reapplied after each background change because setting a
		// new background drawable can replace the view's padding.
		int paddingDistance = CommonUtiles.dip2px(this, 3.0);

		mLeaderNameView.setText(mLeaderDetail.getDeco_Leader_Name());

		// A fixed size query is appended to the photo URL; the same string goes into the view's
		// tag and to ImageLoader.
		String url = mLeaderDetail.getDeco_Leader_HeadPhoto()
				+ "?imageView2/1/w/200/h/200";
		mHeaderPhotoView.setTag(url);
		ImageLoader.getInstance().displayImage(url, mHeaderPhotoView,
				ImageLoaderOptions.getInstance().getImageLoaderOptions());

		String addItem = mLeaderDetail.getDeco_Leader_AddedItems();
		// 材料添加
		if (!CommonUtiles.isEmpty(addItem)) {
			String materialName = "";
			// The added-items value must be a decimal integer string here; Integer.parseInt throws
			// on anything else.
			int material = Integer.parseInt(addItem);
			// Example: "2" shows addedItems2 text, and since it is not "1" the icon gets
			// disable_layer. "7" shows the other-items text.
			switch (material) {
			case 1:
				materialName = getString(R.string.addedItems1);
				break;
			case 2:
				materialName = getString(R.string.addedItems2);
				break;
			case 3:
				materialName = getString(R.string.addedItems3);
				break;
			default:
				materialName = getString(R.string.addedItems_other);
			}
			// 根据材料添加控制文字背景显示与否
			if ("1".equals(addItem)) {
				mAddItemIcon.setBackgroundResource(R.drawable.add_layer);
			} else {
				mAddItemIcon.setBackgroundResource(R.drawable.disable_layer);
			}
			mAddItemIcon.setPadding(paddingDistance, 0, paddingDistance, 0);
			mAddItemTV.setText(materialName);
		}

		// 官方认证
		String accessory = mLeaderDetail.getDeco_AccGroup_Type();
		// 根据官方认证控制文字背景显示与否
		if ("0".equals(accessory)) {
			// Only "0" gets the platform badge; null or any other value shows the management text
			// with a disabled background.
			mAccessoryIcon.setBackgroundResource(R.drawable.accessory_layer);
			mAccessoryTV.setText(getString(R.string.platform_authentication));
		} else {
			mAccessoryIcon.setBackgroundResource(R.drawable.disable_layer);
			mAccessoryTV.setText(getString(R.string.leader_management));
		}
		mAccessoryIcon.setPadding(paddingDistance, 0, paddingDistance, 0);

		// 安全保障
		String safe = mLeaderDetail.getDeco_ReqDispatchIndicator_Margins();
		if (!CommonUtiles.isEmpty(safe)) {
			// Example: "0.3" falls in the open range (0, 0.5) and shows "0万元" on a disabled
			// background. "0" is outside the range, has no dot, and shows "0万元" on safe_layer.
			// "2.50" goes through convertStringToDouble and String.valueOf(double).
			float value = Float.parseFloat(safe);
			// 根据安全保障控制文字背景显示与否
			if (value > 0f && value < 0.5f) {
				mSafeIcon.setBackgroundResource(R.drawable.disable_layer);
				mSafeTV.setText("0万元");
			} else {
				if (safe.contains(".")) {
					double safevalue = CommonUtiles.convertStringToDouble(safe);
					mSafeIcon.setBackgroundResource(R.drawable.safe_layer);
					mSafeTV.setText(new StringBuilder(String.valueOf(safevalue))
							.append("万元").toString());
				} else {
					mSafeIcon.setBackgroundResource(R.drawable.safe_layer);
					mSafeTV.setText(new StringBuilder(String.valueOf(safe))
							.append("万元").toString());
				}

			}
			mSafeIcon.setPadding(paddingDistance, 0, paddingDistance, 0);
		}

		// 投诉率
		String complain = mLeaderDetail
				.getDeco_ReqDispatchIndicator_Complaint();
		if (!CommonUtiles.isEmpty(complain)) {
			// Any non-empty value is shown with "投诉" appended. Only "0" gets complain_layer; "2",
			// for example, gets black_layer.
			mComplainTV.setText(new StringBuilder(String.valueOf(complain))
					.append("投诉").toString());
			// 根据投诉率控制文字背景显示与否
			if ("0".equals(complain)) {
				mComplainIcon.setBackgroundResource(R.drawable.complain_layer);
			} else {
				mComplainIcon.setBackgroundResource(R.drawable.black_layer);
			}
			mComplainIcon.setPadding(paddingDistance, 0, paddingDistance, 0);
		}

		// 精工分类
		String leadertype = mLeaderDetail.getDeco_LeaderTag_QType();
		// 0表示品质工长,其他为认证工长
		if ("0".equals(leadertype)) {
			// Only "0" takes this branch; null or any other type shows the certified label, hides
			// the photo tag and uses the second header background.
			mLeaderTypeTV.setText("品质工长");
			mLeaderTypeTV.setBackgroundResource(R.drawable.leader_type_layer);
			findViewById(R.id.header_photo_quality_tag).setVisibility(
					View.VISIBLE);
			mLeaderHeaderFieldView.setBackgroundDrawable(BitmapUtils
					.readBitmapDrawable(this, R.drawable.leader_property_bg1));
		} else {
			mLeaderTypeTV.setText("认证工长");
			mLeaderTypeTV
					.setBackgroundResource(R.drawable.leader_type_economy_layer);
			// 不是品质工长的话，去掉头像上边的精工的标志
			findViewById(R.id.header_photo_quality_tag).setVisibility(
					View.INVISIBLE);

			mLeaderHeaderFieldView.setBackgroundDrawable(BitmapUtils
					.readBitmapDrawable(this, R.drawable.leader_property_bg2));
		}
		mLeaderTypeTV.setPadding(paddingDistance, 0, paddingDistance, 0);

		// 收藏
		String collection = mLeaderDetail.getDeco_Leader_Fav();
		// Only "1" counts as collected, which also seeds mIsCollected for the later toggle.
		if ("1".equals(collection)) {
			mCollectionIV.setImageResource(R.drawable.collected_leader);
			mCollectionTitleTV.setText("已收藏");
			mIsCollected = true;
		} else {
			mCollectionIV.setImageResource(R.drawable.uncollect_leader);
			mCollectionTitleTV.setText("收藏");
			mIsCollected = false;
		}

		// 服务态度
		String servicevalue = mLeaderDetail.getDeco_LeaderTag_ServiceRating();
		// StringBuilder.append(double) always prints a decimal part, so a rating of 5 shows as
		// "5.0".
		double servicemark = CommonUtiles.convertStringToDouble(servicevalue);
		mServiceValueTV.setText(new StringBuilder().append(servicemark)
				.toString());
		// 工长能力
		String qualityvalue = mLeaderDetail.getDeco_LeaderTag_QualityRating();
		double qualitymark = CommonUtiles.convertStringToDouble(qualityvalue);
		mWorkValueTV.setText(new StringBuilder().append(qualitymark).toString());
		// 近期评分
		mRecentScoreValueTV.setText(mLeaderDetail
				.getDeco_ReqDispatchIndicator_3MonthGrade());
		// 报价人数
		mPersonCountForPriceTV.setText(mLeaderDetail.getDeco_Offer_Count());
		// 在装数不少于4时,显示在装数加已完工数;否则显示在装工程数加已完工数
		String count = mLeaderDetail.getDeco_ReqDispatchIndicator_UnderDeco1();
		// Example: UnderDeco1 "5" and completed "12" shows 17. UnderDeco1 "2", UnderDeco "3" and
		// completed "12" shows 15. In that second branch UnderDeco1 only picks the branch, and it
		// must parse as an integer.
		if (!CommonUtiles.isEmpty(count)) {
			int num = Integer.parseInt(count);
			if (num >= 4) {
				int completeCount = CommonUtiles.parseInteger(mLeaderDetail
						.getDeco_ReqDispatchIndicator_CompletedDeco());
				num += completeCount;
				mPersonCountForLeaderTV.setText(new StringBuilder().append(num)
						.toString());
			} else {
				int underCons = CommonUtiles.parseInteger(mLeaderDetail
						.getDeco_ReqDispatchIndicator_UnderDeco());
				int completeCount = CommonUtiles.parseInteger(mLeaderDetail
						.getDeco_ReqDispatchIndicator_CompletedDeco());
				int num1 = underCons + completeCount;
				mPersonCountForLeaderTV.setText(new StringBuilder().append(num1)
						.toString());
			}
		}

		// 接单状态
		String isavaliable = mLeaderDetail.getDeco_Leader_isAvailable();
		// Only "1" shows the enquiry label; applyForLeader checks the same flag before adding the
		// leader.
		if ("1".equals(isavaliable)) {
			mReserveOrderTV.setText("立即询价");
			mReserveFieldView
					.setBackgroundColor(getResources().getColor(
							R.color.reserve_field_bg_active));
		} else {
			mReserveOrderTV.setText("停止接单");
			mReserveFieldView.setBackgroundColor(getResources().getColor(
					R.color.reserve_field_bg_inactive));
		}

		// 15dp padding reapplied after the background color change.
		int distance = CommonUtiles.dip2px(this, 15.0);
		mReserveFieldView.setPadding(distance, distance, distance, distance);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 equals Activity.RESULT_CANCELED, so a cancelled login changes nothing.
		if (resultCode == 0) {
			return;
		}
		switch (requestCode) {
		// Matches the request code used when the collect tap opens LoginActivity.
		case 17:
			boolean loginResult = data.getBooleanExtra("login_result", false);
			if (loginResult) {
				if (CommonUtiles.isEmpty(AuthUtil.getUserId())) {
					mIsLogin = false;
				} else {
					mIsLogin = true;
				}
				// Finishes the collect tap that triggered the login, without a second tap.
				collectLeader();
			} else {
				mIsLogin = false;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 收藏工长
	 */
	private void collectLeader() {
		// The icon changes before the request is sent; handForCollect reverts it if the reply does
		// not confirm.
		mCollectionIV.setImageResource(R.drawable.collected_leader);
		mCollectionTitleTV.setText("已收藏");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("leaderId", mLeaderId));
		ThreadPoolUtils
				.execute(new HttpPostThread2(
						handForCollect,
						"http://api.leader-service.example/favorite/setFavoriteLeader",
						nvps, 0));
	}

	/**
	 * cancel to collect this leader
	 */
	private void cancelCollectLeader() {
		// Same optimistic change in the other direction, checked by handForCancelCollect.
		mCollectionIV.setImageResource(R.drawable.uncollect_leader);
		mCollectionTitleTV.setText("收藏");
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("leaderId", mLeaderId));
		ThreadPoolUtils
				.execute(new HttpPostThread2(
						handForCancelCollect,
						"http://api.leader-service.example/favorite/cancelFavoriteLeader",
						nvps, 0));
	}

	/**
	 * add leader to reserve leader list
	 */
	private void applyForLeader() {
		// 如果工长对象不为空
		if (mLeaderInfo != null) {
			// 如果接单标志不为1,即不接单的话
			if (!"1".equals(mLeaderDetail.getDeco_Leader_isAvailable())) {
				// mLeaderDetail is non-null here because mLeaderInfo is only built from it.
				Toast.makeText(this,
						getResources().getString(R.string.stop_reserve_leader),
						Toast.LENGTH_SHORT).show();
			} else {
				// 否则将工长加入到自己的心仪工长列表里
				String cityname = AuthUtil.getCityName();
				// 如果缓存的心仪工长列表中包含了这个城市名的话
				if (PublicWay.leaderListMapStored.containsKey(cityname)) {
					// 则清空当前的列表然后加入新的工长
					PublicWay.leaderListMapStored.get(cityname).clear();
					// 将当前工长加入到心仪工长列表中
					PublicWay.leaderListMapStored.get(cityname).add(mLeaderInfo);
				} else {
					// 如果不包含,则新建一个arraylist对象
					List<LeaderInfo> newList = new ArrayList<LeaderInfo>();
					// 将当前工长加入到心仪工长列表中
					newList.add(mLeaderInfo);
					// Either way the city's list ends up holding just this leader, keyed by
					// AuthUtil's current city name.
					PublicWay.leaderListMapStored.put(cityname, newList);
				}

				// Started only when the leader accepts orders; nothing waits for a result from it.
				Intent intent_login = new Intent(this,
						LoginForReserveLeaderActivity.class);
				startActivity(intent_login);
			}
		}
	}

	/**
	 * The back tap returns RESULT_OK with an empty intent. The share tap passes the phone number
	 * and photo URL, both null before the detail loads.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			int mID = v.getId();
			switch (mID) {
			case R.id.leader_back:
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(0, R.anim.roll_down);
				break;
			case R.id.wexin_share:
				// share to wechat
				Intent intent_weixin = new Intent(LeaderDetailActivity.this,
						WXEntryActivity.class);
				intent_weixin.putExtra("share_id", mMobileNum);
				// 分享来源为工长信息
				intent_weixin
						.putExtra(
								"share_from_source",
								1);
				intent_weixin.putExtra("share_photo_url", mLeaderPhotoUrl);
				startActivity(intent_weixin);
				overridePendingTransition(R.anim.in_from_up,
						R.anim.out_from_down);
				break;
			case R.id.collection_field:
				// Logged-out users go to login first, and onActivityResult collects on success.
				// Logged-in users toggle based on mIsCollected.
				if (!mIsLogin) {
					Intent loginintent = new Intent(
							LeaderDetailActivity.this,
							LoginActivity.class);
					startActivityForResult(loginintent, 17);
				} else {
					if (mIsCollected) {
						cancelCollectLeader();
					} else {
						collectLeader();
					}
				}
				break;
			case R.id.reserve_action_field:
				applyForLeader();
				break;
			default:
				break;
			}

		}

	}

	@Override
	protected void onDestroy() {
		// System.gc only asks the runtime to collect; it does not force it.
		System.gc();
		super.onDestroy();
	}

	@Override
	public String getLeaderId() {
		// Lets the tab fragments query with the same id the activity used.
		return mLeaderId;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking; it must stay paired with the onPause call below.
		MobclickAgent.onResume(this); // 友盟统计功能
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); // 友盟统计功能
	}

	@Override
	public int getColorForChart(int color) {
		// Resolves a color resource id for the fragments, which pass the id in.
		return getResources().getColor(color);
	}
}
