/*
 * Shows the merchant members of a chat group in a grid. init builds the adapter on the public
 * member list, wires grid clicks to a merchant detail screen, reads the group id, then fetches the
 * group from the chat server on a new thread. If that lookup fails or returns null the activity
 * finishes. Otherwise the member ids are joined and posted to an account lookup, and
 * handForAllMembers keeps only the entries typed "merchant" before refreshing the grid.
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
import android.widget.ProgressBar;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.widget.EaseExpandGridView;
import com.easemob.exceptions.EaseMobException;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.adapter.MerchantMemberAdapter;
import com.jalnedex.zzx.groupon.im.domain.YangMerchantHeadPortraitNameInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LookMerchantGroupActivity extends Activity {

	/**
	 * Shared by the adapter and handForAllMembers; its contents are replaced in place, never the
	 * list object itself.
	 */
	public List<YangMerchantHeadPortraitNameInfo> mMerchantMemberInfoList = new ArrayList<YangMerchantHeadPortraitNameInfo>();

	private static final String TAG = LookMerchantGroupActivity.class
			.getSimpleName();


	private EaseExpandGridView mLookMerhantGridview;
	private MerchantMemberAdapter merchantAdapter;
	private ProgressBar mLookProgressBar;
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_look_merchant_group);
		init();
	}

	private void init() {

		mLookProgressBar = (ProgressBar) findViewById(R.id.look_progressBar);
		mLookProgressBar.setVisibility(View.VISIBLE);
		mLookMerhantGridview = (EaseExpandGridView) findViewById(R.id.look_gridview);

		// The adapter receives whatever groupId holds at this point, since the field is only
		// assigned further down.
		merchantAdapter = new MerchantMemberAdapter(
				LookMerchantGroupActivity.this, mMerchantMemberInfoList,groupId);
		mLookMerhantGridview.setAdapter(merchantAdapter);

		mLookMerhantGridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						YangMerchantHeadPortraitNameInfo info = mMerchantMemberInfoList
								.get(position);
						Intent intent = new Intent(
								LookMerchantGroupActivity.this,
								MerchantDetailActivity.class);
						intent.putExtra("username", info.getId());
						// Reads the groupId field at click time, so it sees the value taken from
						// the intent below.
						intent.putExtra("groupid",groupId);
						startActivity(intent);
					}
				});
		groupId = getIntent().getStringExtra("groupId");
		// Runs the server group lookup off the UI thread; an EaseMobException is printed and
		// leaves group null, which finishes the activity.
		new Thread(new Runnable() {
			@Override
			public void run() {
				EMGroup group = null;
				try {
					group = EMGroupManager.getInstance().getGroupFromServer(
							groupId);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				if (group == null) {
					finish();
					return;
				} else {
					// Runs on this worker thread; the account request itself is handed to the
					// thread pool.
					getGroupMembersFromServer(group);
				}
			}
		}).start();

	}

	private void getGroupMembersFromServer(EMGroup group) {
		mLookProgressBar.setVisibility(View.VISIBLE);
		// comma-separated list of the group's member ids
		StringBuilder mBuilder = new StringBuilder();
		if (group != null) {
			// The separator is added only when i < num - 1, so members a, b, c give "a,b,c" with
			// no trailing comma, and an empty group gives an empty string.
			int num = group.getMembers().size();
			for (int i = 0; i < num; i++) {
				String member = group.getMembers().get(i);
				AppLog.LOG(TAG, "member of group is " + member);
				mBuilder.append(member);
				if (i < num - 1) {
					mBuilder.append(",");
				}
			}
		}
		AppLog.LOG(TAG, "get photo and name, parameter is "
				+ mBuilder.toString());
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("easeIds", mBuilder.toString()));
		nvps.add(new BasicNameValuePair("withAdmin", "1"));

		ThreadPoolUtils.execute(new HttpPostThread2(handForAllMembers,
				"http://api.groupon-service.example/material/im/getAccountsByEaseIds", nvps, 0));
	}

	Handler handForAllMembers = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLookProgressBar.setVisibility(View.GONE);
			String result = CommonUtiles
					.getResponseData(LookMerchantGroupActivity.this, msg);
			if (result != null) {
				List<YangMerchantHeadPortraitNameInfo> arrList = JsonParserForMaterial
						.getMerchantAndUserList(result);
				// A null parse keeps the previous rows; otherwise the list is rebuilt from
				// merchant entries only, so 5 accounts with 2 merchants show 2 cells.
				if (arrList != null) {
					mMerchantMemberInfoList.clear();
					for (YangMerchantHeadPortraitNameInfo yangInfo : arrList) {
						if ("merchant".equals(yangInfo.getType())) {
							mMerchantMemberInfoList.add(yangInfo);
						}
					}
				}
				merchantAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * The View parameter is unused; the signature fits a view click callback.
	 */
	public void backImgv(View v) {

		onBackPressed();
	}
}
