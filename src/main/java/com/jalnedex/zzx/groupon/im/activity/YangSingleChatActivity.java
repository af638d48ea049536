/*
 * Shows the settings for a single chat conversation: the other merchant's name and logo, a top
 * switch and a disturb switch. onCreate reads the conversation id from the intent and takes two
 * shared maps from the DemoHelper singleton before initView, which needs both to set the starting
 * state of each switch. Each switch change updates the shared map in memory and the matching DAO
 * table together, so other code reading the same maps sees the change. The merchant's name and
 * logo come from an HTTP post run on a thread pool, and its reply reaches handForProductType on
 * the main thread. Tapping the merchant info block opens that merchant's offer list.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.main_material.SingleChatMaterialOfferListActivity;
import com.jalnedex.zzx.groupon.im.db.DisturbUser;
import com.jalnedex.zzx.groupon.im.db.DisturbingUserDao;
import com.jalnedex.zzx.groupon.im.db.TopUser;
import com.jalnedex.zzx.groupon.im.db.TopUserDao;
import com.jalnedex.zzx.groupon.im.domain.YangMerchantHeadPortraitNameInfo;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class YangSingleChatActivity extends Activity implements View.OnClickListener {
	private static final String TAG = YangSingleChatActivity.class
			.getSimpleName();
	RelativeLayout mSingleChatMerchantInfo;
	ImageView mSingleChatMerchatHeadPortrait;
	TextView mSingleChatMerchantName;
	ToggleButton mTopSwitchButton,mAvoidSwitchButton;
	EMChatOptions chatOptions;
	/**
	 * Conversation id from the intent. It is the key in both maps and both DAOs, and the merchant
	 * id sent to the server and to the offer list.
	 */
	String mConversationId;
	/**
	 * Shared maps keyed by conversation id. Whether the key is present decides whether the
	 * matching switch starts checked.
	 */
	private Map<String, DisturbUser> disturbMap;
	private Map<String, TopUser> topMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yang_activity_single_chat);
		// Must be read before initView, because every lookup there is keyed by it.
		mConversationId = getIntent().getStringExtra("conversation_id");
		// Both maps are fetched before initView because it reads them to set the switches.
		topMap = DemoHelper.getInstance().getTopUserList();
		disturbMap = DemoHelper.getInstance().getDisturbUserList();
		initView();
	}
	
	private void initView(){
		chatOptions = EMChatManager.getInstance().getChatOptions();
		mSingleChatMerchatHeadPortrait =  (ImageView) findViewById(R.id.single_chat_merchant_head_portrait);
		mSingleChatMerchantName = (TextView) findViewById(R.id.single_chat_merchant_name);
		mSingleChatMerchantInfo = (RelativeLayout) findViewById(R.id.single_chat_merchant_info);
		mSingleChatMerchantInfo.setOnClickListener(this);
		mTopSwitchButton = (ToggleButton) findViewById(R.id.up_top_switchbutton);	
		// The starting state is set before the listener is attached, so this setChecked does not
		// trigger a save or a delete.
		if (topMap.containsKey(mConversationId)) {
            AppLog.LOG(TAG, "switch button, topMap contain groupid");
            mTopSwitchButton.setChecked(true);
        } else {
            AppLog.LOG(TAG, "switch button, topMap not contain groupid");
            mTopSwitchButton.setChecked(false);
        }
        mTopSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppLog.LOG(TAG, "switch button is off, groupId is " + mConversationId);
                    // An entry is added only when the id is missing, so a repeated checked event
                    // does not write a second row.
                    if (!topMap.containsKey(mConversationId)) {
                        AppLog.LOG(TAG, "switch button , set it on");
                        TopUser topUser = new TopUser();
                        topUser.setTime(System.currentTimeMillis());
                        // Type is 0 here and 1 for the DisturbUser written by the other switch.
                        topUser.setType(0);
                        topUser.setUserName(mConversationId);
                        // Puts a single entry through a one-entry map, which has the same result
                        // as topMap.put.
                        Map<String, TopUser> map = new HashMap<String, TopUser>();
                        map.put(mConversationId, topUser);
                        topMap.putAll(map);

                        // The map and the table are updated in the same step, and a new DAO is
                        // built for each change with this activity as context.
                        TopUserDao topUserDao = new TopUserDao(YangSingleChatActivity.this);
                        topUserDao.saveTopUser(topUser);
                        AppLog.LOG(TAG, "switch button, after save, topmap is " + topMap.size());
                    }
                } else {
                    // When unchecked, the id is removed from both the map and the table, but only
                    // if it is present.
                    if (topMap.containsKey(mConversationId)) {
                        AppLog.LOG(TAG, "switch button , set it off");
                        topMap.remove(mConversationId);
                        TopUserDao topUserDao = new TopUserDao(YangSingleChatActivity.this);
                        topUserDao.deleteTopUser(mConversationId);
                    }
                }
            }
        });
        
        mAvoidSwitchButton = (ToggleButton) findViewById(R.id.avoid_switchbutton);
        // As with the top switch, the state is set before the listener, so it causes no write.
        if (disturbMap.containsKey(mConversationId)) {
            AppLog.LOG(TAG, "switch button, disturbMap contain groupid");
            mAvoidSwitchButton.setChecked(true);
        } else {
            AppLog.LOG(TAG, "switch button, disturbMap not contain groupid");
            mAvoidSwitchButton.setChecked(false);
        }
        // Same flow as the top switch, but it uses disturbMap and DisturbingUserDao and writes
        // type 1.
        mAvoidSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!disturbMap.containsKey(mConversationId)) {
                        AppLog.LOG(TAG, "switch button , set it on");
                        DisturbUser disturbUser = new DisturbUser();
                        disturbUser.setTime(System.currentTimeMillis());
                        disturbUser.setType(1);
                        disturbUser.setUserName(mConversationId);
                        Map<String, DisturbUser> map = new HashMap<String, DisturbUser>();
                        map.put(mConversationId, disturbUser);
                        disturbMap.putAll(map);

                        DisturbingUserDao disturbUserDao = new DisturbingUserDao(YangSingleChatActivity.this);
                        disturbUserDao.saveDisturbUser(disturbUser);
                        AppLog.LOG(TAG, "switch button, after save, disturbMap is " + disturbMap.size());
                    }
                } else {
                    if (disturbMap.containsKey(mConversationId)) {
                        AppLog.LOG(TAG, "switch button , set it off");
                        disturbMap.remove(mConversationId);
                        DisturbingUserDao disturbUserDao = new DisturbingUserDao(YangSingleChatActivity.this);
                        disturbUserDao.deleteDisturbUser(mConversationId);
                    }
                }
            }
        });
		// The lookup starts only after the views are bound, because the reply writes into them.
		getProductCategory();
	}

	
	/**
	 * Built as a field while the activity is constructed, so it binds to the main looper and
	 * handleMessage may update views.
	 */
	Handler handForProductType = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = CommonUtiles.getResponseData(
					YangSingleChatActivity.this, msg);
			// On a null result nothing is changed and the views keep their layout defaults.
			if (result != null) {
				List<YangMerchantHeadPortraitNameInfo> mSingleChatList = JsonParserForMaterial
						.getMerchantHeadPortaitName(result);
				// Every entry overwrites the same two views, so with several merchants the last
				// one is shown. An empty list leaves the views unchanged.
				for (YangMerchantHeadPortraitNameInfo m : mSingleChatList) {
					mSingleChatMerchantName.setText(m.getName());
					ImageLoader.getInstance().displayImage(
							m.getLogo(), mSingleChatMerchatHeadPortrait,
							ImageLoaderOptions.getInstance()
									.getImageLoaderOptions());
				}
			}
		};
	};
	
	/**
	 * Posts merchantIds set to the conversation id on the thread pool. The response comes back as
	 * a Message to handForProductType.
	 */
	private void getProductCategory() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("merchantIds",mConversationId));
		AppLog.LOG("aaa","uuu"+mConversationId);
		ThreadPoolUtils.execute(new HttpPostThread2(handForProductType,
				"http://api.merchant-service.example/material/merchant/getMerchantsByIds", nvps,0));
	}
	/**
	 * Public and takes a View, so it can serve as a click callback. It behaves the same as the
	 * back key.
	 */
	public void backImgv(View v) {
		onBackPressed();
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this,
				SingleChatMaterialOfferListActivity.class);
		intent.putExtra("merchant_id", mConversationId);
		startActivity(intent);
	}
	@Override
	public void onResume() {
		super.onResume();
        // Page start and end are paired under TAG so the analytics agent can time this screen, and
        // onPause makes the matching end call.
        MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
