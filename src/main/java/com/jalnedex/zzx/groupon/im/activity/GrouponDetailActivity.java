/*
 * Shows a group-buy campaign's detail for the id passed in the launching Intent under "group_id",
 * and lets the user open its group chat or share it. onCreate binds the views, then posts the id
 * to the server on a pool thread. The reply comes back through handForData, which parses it into
 * mTuanInfo, fills the banner, text and image sections, and builds one merchant grid per brand
 * entry. Joining the chat needs both the app login and the chat login; if either is missing,
 * LoginActivity runs for a result, and any result other than cancelled retries the join.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.im.adapter.BrandGridAdapter;
import com.jalnedex.zzx.groupon.im.domain.GrouponActivityDetailInfo;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;
import com.jalnedex.zzx.groupon.view.CustomeGridView;
import com.jalnedex.zzx.groupon.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 团购详情
 */
public class GrouponDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Id read from the Intent; it is sent to the server as groupId and is also the chat group and
	 * conversation id used when joining.
	 */
	private String mGroupId;

	/**
	 * Screen width in pixels, appended as the width value of each image URL; for example, 720
	 * gives <url>?imageView2/2/w/720.
	 */
	private int screenWidth;

	private static final String TAG = GrouponDetailActivity.class.getSimpleName();

	private ProgressBar mLoadinView;

	/**
	 * Null until a server reply parses, so share and join check it before reading any field.
	 */
	private GrouponActivityDetailInfo mTuanInfo;

	private TextView mJoinTuanGroupTV;

	private ImageView mBannerIV;

	private TextView mAddressTV, mStartTimeTV, mNewsTV, mProgressTV;

	private ImageView mNewsImageView, mProgressImageView;

	private LinearLayout mBrandFieldView;

	/**
	 * Request code for the login screen; onActivityResult matches it to retry the join.
	 */
	private static final int REQUEST_LOGIN_ACTIVITY = 17;

	/**
	 * Brand entries in the order their grids were built; a grid click looks up the merchant here
	 * by the index tagged on that grid, so the order must match.
	 */
	private List<GrouponActivityDetailInfo.BrandMerchant> mBandList = new ArrayList<GrouponActivityDetailInfo.BrandMerchant>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuan_sale_detail_activity);
		mGroupId = getIntent().getStringExtra("group_id");

		AppLog.LOG(TAG, "this is mCampaignId   " + mGroupId);

		screenWidth = CommonUtiles.getScreenWidth(this);

		// The views must exist first, because the request below shows mLoadinView.
		initView();

		getTuanSaleDetailFromServer();
	}

	private void initView() {
		mJoinTuanGroupTV = (TextView) findViewById(R.id.join_tuan_group);

		mLoadinView = (ProgressBar) findViewById(R.id.loading);
		mBannerIV = (ImageView) findViewById(R.id.groupon_banner);
		mStartTimeTV = (TextView) findViewById(R.id.start_time);
		mAddressTV = (TextView) findViewById(R.id.address);
		mNewsTV = (TextView) findViewById(R.id.groupon_news);
		mNewsImageView = (ImageView) findViewById(R.id.groupon_news_image);
		mProgressTV = (TextView) findViewById(R.id.groupon_progress);
		mProgressImageView = (ImageView) findViewById(R.id.groupon_progress_image);

		mBrandFieldView = (LinearLayout) findViewById(R.id.brand_field);

		mJoinTuanGroupTV.setOnClickListener(this);
		findViewById(R.id.myproject_back).setOnClickListener(this);
		findViewById(R.id.share_groupon).setOnClickListener(this);
	}

	/**
	 * 更新视图
	 */
	private void updateView() {
		// The banner is always loaded; only the two optional images below are checked for null or
		// empty first.
		String url1 = mTuanInfo.bannerImageUrl + "?imageView2/2/w/" + screenWidth;
		ImageLoader.getInstance().displayImage(url1, mBannerIV, ImageLoaderOptions.getInstance().getImageLoaderOptions(),
				null);

		String url2 = mTuanInfo.content_photo;
		// A null or empty photo hides its image view instead of loading a URL made only of the
		// width suffix.
		if ("".equals(url2) || url2 == null) {
			mNewsImageView.setVisibility(View.GONE);
		} else {
			String grouponinfoUrl = url2 + "?imageView2/2/w/" + screenWidth;
			ImageLoader.getInstance().displayImage(grouponinfoUrl, mNewsImageView,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
		}

		String url3 = mTuanInfo.process_imageUrl;
		if ("".equals(url3) || url3 == null) {
			mProgressImageView.setVisibility(View.GONE);
		} else {
			String progreessUrl = url3 + "?imageView2/2/w/" + screenWidth;
			ImageLoader.getInstance().displayImage(progreessUrl, mProgressImageView,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
		}

		mStartTimeTV.setText(mTuanInfo.startTime);
		mAddressTV.setText(mTuanInfo.address);

		// Each optional text section hides its own view when its value is null or empty, so the
		// layout closes up around it.
		String text = mTuanInfo.content_text;
		if (text == null || "".equals(text)) {
			mNewsTV.setVisibility(View.GONE);
		} else {
			mNewsTV.setText(text);
		}

		String content = mTuanInfo.process_text;
		if (content == null || "".equals(content)) {
			mProgressTV.setVisibility(View.GONE);
		} else {
			mProgressTV.setText(content);
		}
	}

	/**
	 * Shows the spinner, then hands the request to the thread pool; HttpPostThread2 reports to
	 * handForData, which hides the spinner again whatever the outcome.
	 */
	private void getTuanSaleDetailFromServer() {
		mLoadinView.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("groupId", mGroupId));
		AppLog.LOG(TAG, "this is groupon deterial nvns" + nvps);
		ThreadPoolUtils.execute(new HttpPostThread2(handForData,
				"http://api.shop.example/material/tuan/getCampaignDetail", nvps, 0));
	}

	/**
	 * 数据传递Handler
	 */
	Handler handForData = new Handler() {
		// A null response only hides the spinner. A reply that parses fills the page. A reply that
		// does not parse shows the server's error text as a toast.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadinView.setVisibility(View.GONE);

			String result = CommonUtiles.getResponseData(GrouponDetailActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is " + result);
			if (result != null) {
				mTuanInfo = JsonParserForMaterial.getGrouponActivityDetail(result);
				if (mTuanInfo != null) {
					updateView();
					if (mTuanInfo.brandMerchantList != null) {
						AppLog.LOG(TAG, "get material data , brand list is " + mTuanInfo.brandMerchantList.size());
						// Replaces the list contents so the indices match brandMerchantList
						// exactly.
						mBandList.clear();
						mBandList.addAll(mTuanInfo.brandMerchantList);
						updateBrandGridView();
					}
				} else {
					Toast.makeText(GrouponDetailActivity.this, JsonParserForMaterial.getErroMsg(result),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	};

	

	/**
	 * 更新品牌列表
	 */
	private void updateBrandGridView() {
		// Position of the brand in mBandList, stored as the tag of that brand's grid.
		int i = 0;
		for (GrouponActivityDetailInfo.BrandMerchant info : mBandList) {
			View brandView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.groupon_brand_gridview, null);
			TextView brandTypeTV = (TextView) brandView.findViewById(R.id.brand_name);
			brandTypeTV.setText(info.type);

			CustomeGridView brandGridView = (CustomeGridView) brandView.findViewById(R.id.brand_gridview);
			BrandGridAdapter adapter = new BrandGridAdapter(info.merchantList, this);
			brandGridView.setAdapter(adapter);
			// 记录品牌下标，点击时据此找到对应品牌
			brandGridView.setTag((Integer) i);

			// A transparent selector removes the default pressed highlight on the grid items.
			brandGridView.setSelector(new ColorDrawable(0));
			brandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The clicked item's parent is the grid, whose tag holds the brand index;
					// position then picks the merchant inside that brand, for example grid 1, item
					// 2 gives mBandList.get(1).merchantList.get(2).
					int index = (Integer) ((View) view.getParent()).getTag();
					GrouponActivityDetailInfo.GMerchantInfo info = mBandList.get(index).merchantList.get(position);
					if (info != null) {
						Intent intent = new Intent(GrouponDetailActivity.this, MerchantDetailActivity.class);
						// Merchant chat user names are "merchant_" plus the id, so id 42 gives
						// merchant_42.
						intent.putExtra("username", "merchant_" + info.id);
						AppLog.LOG(TAG, "this is groupondetail is info id" + info.id);
						intent.putExtra("groupid", mTuanInfo.groupId);
						startActivity(intent);
					}
				}
			});
			mBrandFieldView.addView(brandView);
			i++;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported in pairs from onResume and onPause, with TAG as the page
		// name.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myproject_back:
			finish();
			break;
		case R.id.join_tuan_group:
			joinGrouponChat();
			break;
		case R.id.share_groupon:
			// Share does nothing until the detail has loaded.
			if (mTuanInfo != null) {
				Intent intent = new Intent(this, WXEntryActivity.class);
				intent.putExtra("share_from_source", 4);
				intent.putExtra("share_photo_url", mTuanInfo.logo);
				intent.putExtra("groupon_url", mTuanInfo.webUrl);
				intent.putExtra("groupon_title", mTuanInfo.name);
				intent.putExtra("groupon_desc", mTuanInfo.desc);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_up, R.anim.out_from_down);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加入群聊事件
	 */
	private void joinGrouponChat() {
		// Both accounts must be logged in; otherwise the user goes to login first.
		if (AuthUtil.isLoggedIn() && DemoHelper.getInstance().isLoggedIn()) {
			if (mTuanInfo == null) {
				Toast.makeText(this, "团购群不存在，请检查二维码。", Toast.LENGTH_SHORT).show();
			} else {
				// The join runs on its own thread and its failure is only logged; the chat screen
				// below opens without waiting for it.
				new Thread(new Runnable() {
					public void run() {
						try {
							EMGroupManager.getInstance().joinGroup(mGroupId);
						} catch (EaseMobException e) {
							AppLog.LOG(TAG, "after user login, add user group failed, error is " + e.getMessage());
						}
					}
				}).start();
				EMConversation conversation = EMChatManager.getInstance().getConversation(mGroupId);
				if (conversation != null) {
					// A conversation with no messages gets a local welcome message of type "3",
					// marked read, imported and added, so the first visit shows it.
					if (conversation.getAllMsgCount() <= 0) {
						// 插入首次加入群的插码
						EMMessage first_add_tuasemsg = EMMessage.createSendMessage(EMMessage.Type.TXT);
						first_add_tuasemsg.setChatType(EMMessage.ChatType.GroupChat);
						first_add_tuasemsg.setFrom(AuthUtil.getEMUserName());
						first_add_tuasemsg.setTo(mGroupId);
						first_add_tuasemsg.setAttribute("type", "3");
						first_add_tuasemsg.setAttribute("add_group_comment", "欢迎加入团购群，请大家畅所欲言");
									
						first_add_tuasemsg.addBody(new TextMessageBody("欢迎加入团购群，请大家畅所欲言"));
						first_add_tuasemsg.setUnread(false);
						EMChatManager.getInstance().importMessage(first_add_tuasemsg, true);
						conversation.addMessage(first_add_tuasemsg);
					}
					// Marks the conversation as a group-buy chat whether or not the welcome
					// message was added.
					conversation.setExtField("type_groupon");

				}
				Intent intent = new Intent(this, ChatActivity.class);
				// Opens the chat for the group id that came from the server detail, with chatType
				// 2.
				intent.putExtra("chatType", 2);
				intent.putExtra("userId", mTuanInfo.groupId);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REQUEST_LOGIN_ACTIVITY);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled login ends here; any other result for the login request calls
		// joinGrouponChat again, which re-checks both logins.
		if (resultCode == RESULT_CANCELED) {// 用户取消登录
			return;
		}
		switch (requestCode) {
		case REQUEST_LOGIN_ACTIVITY:
			joinGrouponChat();
			break;
		default:
			break;
		}
	}
}
