/*
 * Hosts the app's three tabs. Home and message are fragments added once into R.id.frame_content
 * and switched with show and hide. The mine page is a plain view whose buttons are built in code
 * by addEntry. On first launch it hands over to the guide screen and finishes before any of this
 * is set up. A local broadcast brings it back to the top on the home tab, and a system broadcast
 * refreshes the conversation list. Some mine entries first fetch the user's latest request or
 * project from the server, then open the matching screen.
 */
package com.jalnedex.zzx.groupon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialRequirementActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialTagsSelectionActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MerchantOfferListActivity;
import com.jalnedex.zzx.groupon.activity.myself.AboutActivity;
import com.jalnedex.zzx.groupon.activity.myself.MyCouponsActivity;
import com.jalnedex.zzx.groupon.activity.myself.MyProjectsList2Activity;
import com.jalnedex.zzx.groupon.activity.myself.NoticeActivity;
import com.jalnedex.zzx.groupon.fragment.FirstPageFragment;
import com.jalnedex.zzx.groupon.im.activity.ChatConstant;
import com.jalnedex.zzx.groupon.im.activity.ConversationListFragment;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderListActivity;
import com.jalnedex.zzx.groupon.model.AuditInfo;
import com.jalnedex.zzx.groupon.model.MyProject2Info;
import com.jalnedex.zzx.groupon.model.ProjCheckInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderInfo;
import com.jalnedex.zzx.groupon.service.ServiceFactory;
import com.jalnedex.zzx.groupon.service.base.BaseObjectListener;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 主框架：首页、消息和“我的”三个页面
 */
public class FrameActivity2 extends BaseFragmentActivity implements View.OnClickListener {

	/** 帐号在别处登录时为true，此时消息页不刷新 */
	public boolean isConflict = false;

	/**
	 * After a restore both fields are looked up by tag, so they point at the fragments the manager
	 * recreated rather than at new copies.
	 */
	private Fragment mHomeFragment;
	private Fragment mMessageFragment;
	private View mMinePage;
	private LinearLayout mMineEntries;

	/**
	 * 发布结果页（MaterialReserveResultActivity）发来的product_type：关闭主框架之上的页面，
	 * MAIN回到首页，F和J再打开首页同字母快捷入口的页面
	 */
	private BroadcastReceiver mProductReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// CLEAR_TOP together with SINGLE_TOP finishes the screens above this one and reuses
			// this instance instead of starting a second frame.
			startActivity(new Intent(FrameActivity2.this, FrameActivity2.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
			// Passing the home tab view makes onClick hide the mine page and show the home
			// fragment before the shortcut is handled.
			FrameActivity2.this.onClick(findViewById(R.id.frame_tab_home));
			((FirstPageFragment) mHomeFragment).handleShortCutClicked(intent.getStringExtra("product_type"));
		}
	};

	/** 收到新消息时刷新消息页的会话列表 */
	private BroadcastReceiver mNewMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			((ConversationListFragment) mMessageFragment).refreshListView();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 第一次启动先看引导页（GuideActivity），其最后一页的按钮再打开主框架
		SharedPreferences appInfo = getSharedPreferences("app_info", MODE_PRIVATE);
		if (!appInfo.getBoolean("guide_shown", false)) {
			// commit writes synchronously, so the flag is stored before this activity finishes and
			// the guide opens.
			appInfo.edit().putBoolean("guide_shown", true).commit();
			startActivity(new Intent(this, GuideActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_frame2);
		mMinePage = findViewById(R.id.frame_mine);
		mMineEntries = (LinearLayout) findViewById(R.id.frame_mine_entries);
		findViewById(R.id.frame_tab_home).setOnClickListener(this);
		findViewById(R.id.frame_tab_message).setOnClickListener(this);
		findViewById(R.id.frame_tab_mine).setOnClickListener(this);

		// Fragments are added only on a fresh start; after a restore the manager has already
		// re-added them, and adding again would create duplicates.
		if (savedInstanceState == null) {
			mHomeFragment = new FirstPageFragment();
			mMessageFragment = new ConversationListFragment();
			// The message fragment is added hidden so that home shows first; both stay attached
			// and keep their state while tabs switch.
			getSupportFragmentManager().beginTransaction().add(R.id.frame_content, mHomeFragment, "home")
					.add(R.id.frame_content, mMessageFragment, "message").hide(mMessageFragment).commit();
		} else {
			mHomeFragment = getSupportFragmentManager().findFragmentByTag("home");
			mMessageFragment = getSupportFragmentManager().findFragmentByTag("message");
		}

		// Entries appear in the mine list in the order of these calls.
		addEntry("个人信息", PersonalInfoActivity.class);
		addEntry("设置", SettingActivity.class);
		addEntry("我的收藏", CollectionActivity.class);
		addEntry("我的项目", MyProjectsList2Activity.class);
		addEntry("我的优惠券", MyCouponsActivity.class);
		addEntry("未使用的优惠券", CouponsActivity.class);
		addEntry("我的通知", NoticeActivity.class);
		// The two MerchantOfferListActivity entries differ only in the request_type extra, which
		// is passed as a string.
		addEntry("我的建材", MerchantOfferListActivity.class, "request_type", "102");
		addEntry("我的家具", MerchantOfferListActivity.class, "request_type", "101");
		addEntry("团购订单", GrouponOrderListActivity.class);
		addEntry("找建材", FindMaterialsActivity.class);
		addEntry("修改最近需求的标签", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLatestRequestTags(true);
			}
		});
		addEntry("按最近需求的品类再发需求", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLatestRequestTags(false);
			}
		});
		addEntry("最近项目的验收", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLatestAudit();
			}
		});
		addEntry("发布建材需求", MaterialRequirementActivity.class, "furniture_buillding", "102");
		addEntry("关于我们", AboutActivity.class);
		// The product receiver is registered on the app-local broadcast manager and the
		// new-message receiver on the context; onDestroy has to unregister each from the same one.
		LocalBroadcastManager.getInstance(this).registerReceiver(mProductReceiver, new IntentFilter("com.jalnedex.zzx.groupon.product"));
		registerReceiver(mNewMessageReceiver, new IntentFilter(ChatConstant.NEW_MESSAGE_COMMING));
	}

	@Override
	protected void onDestroy() {
		// 第一次启动时没有注册（直接转到了引导页）
		if (mMessageFragment != null) {
			// mMessageFragment is assigned only after the guide check, so a non-null value means
			// both receivers were registered.
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mProductReceiver);
			unregisterReceiver(mNewMessageReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Any view other than the mine tab counts as home or message; in that branch, any id other
		// than the home tab shows the message fragment.
		boolean mine = v.getId() == R.id.frame_tab_mine;
		mMinePage.setVisibility(mine ? View.VISIBLE : View.GONE);
		findViewById(R.id.frame_content).setVisibility(mine ? View.GONE : View.VISIBLE);
		if (!mine) {
			boolean home = v.getId() == R.id.frame_tab_home;
			// 发布结果页等全屏页面盖住主框架时它已停止并保存了状态，此时也要能切换
			getSupportFragmentManager().beginTransaction().show(home ? mHomeFragment : mMessageFragment)
					.hide(home ? mMessageFragment : mHomeFragment).commitAllowingStateLoss();
		}
	}

	/** “我的”页面上的一个入口，extras为该页面要读的键值对 */
	private void addEntry(String label, final Class<?> screen, final String... extras) {
		// Extras are read as key and value pairs, so ("request_type", "102") puts one extra; an
		// odd trailing string has no value and the i + 1 < length check skips it.
		addEntry(label, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FrameActivity2.this, screen);
				for (int i = 0; i + 1 < extras.length; i += 2) {
					intent.putExtra(extras[i], extras[i + 1]);
				}
				startActivity(intent);
			}
		});
	}

	private void addEntry(String label, View.OnClickListener listener) {
		Button entry = new Button(this);
		entry.setText(label);
		entry.setOnClickListener(listener);
		mMineEntries.addView(entry);
	}

	/** 帐号最近一个需求的标签：modify为true时修改该需求，否则按它的品类发新需求 */
	private void openLatestRequestTags(final boolean modify) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("uid", AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("fromIndex", "0"));
		// fromIndex 0 with pageSize 1 asks for a single request, the first one the server lists
		// for this user.
		nvps.add(new BasicNameValuePair("pageSize", "1"));
		ThreadPoolUtils.execute(new HttpPostThread2(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = CommonUtiles.getResponseData(FrameActivity2.this, msg);
				List<RequestOrderInfo> list = result == null ? null
						: JsonParserForMaterial.getInstnace_2().getMaterialOrderList(result);
				// A null result, a null list and an empty list all end with the same no-request
				// toast.
				if (list == null || list.isEmpty()) {
					Toast.makeText(FrameActivity2.this, "暂无需求", Toast.LENGTH_SHORT).show();
					return;
				}
				RequestOrderInfo info = list.get(0);
				Intent intent = new Intent(FrameActivity2.this, MaterialTagsSelectionActivity.class);
				// Passes the request's category levels to the tag screen; only in modify mode is
				// request_id added too, which separates editing that request from posting a new
				// one in the same category.
				intent.putExtra("l1TypeId", info.getL1TypeId());
				intent.putExtra("l2TypeId", info.getL2TypeId());
				intent.putExtra("l3TypeId", info.getL3TypeId());
				intent.putExtra("l3Type", info.getL3Type());
				if (modify) {
					intent.putExtra("request_id", info.getId());
				}
				startActivity(intent);
			}
		}, "http://api.sample-host.example/material/main/getRequestsByUser", nvps, 0));
	}

	/** 帐号最近一个有验收方案的项目的第一个验收阶段（质量验收） */
	private void openLatestAudit() {
		// Lists the user's projects, picks the first one whose audit product field is not empty
		// and loads its audit plan. The user id is part of the request path, so the form body is
		// empty.
		ThreadPoolUtils.execute(new HttpPostThread2(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String result = CommonUtiles.getResponseData(FrameActivity2.this, msg);
				List<MyProject2Info> projects = result == null ? null : JsonParser.getInstnace().getMyProjects(result);
				// The null check is in the loop condition, so a null list skips the loop and falls
				// through to the no-audit toast.
				for (int i = 0; projects != null && i < projects.size(); i++) {
					if (!CommonUtiles.isEmpty(projects.get(i).getDeco_ProjAudit_Product())) {
						// The second request goes through the audit service, and its callback, not
						// this handler, opens the detail screen.
						ServiceFactory.getAuditService(FrameActivity2.this, false).getById(projects.get(i).getDeco_Proj_Id(), null,
								new BaseObjectListener(FrameActivity2.this) {
									@Override
									public void onObject(Object obj) {
										ProjCheckInfo check = (ProjCheckInfo) obj;
										if (check == null || check.getAuditList() == null || check.getAuditList().isEmpty()) {
											Toast.makeText(FrameActivity2.this, "暂无验收", Toast.LENGTH_SHORT).show();
											return;
										}
										// Only the first stage is opened; the audit is turned into
										// a string for the extra, and its q_json value is passed
										// as the file name.
										AuditInfo audit = check.getAuditList().get(0);
										Intent intent = new Intent(FrameActivity2.this, AuditDetailActivity.class);
										intent.putExtra("audit_item", CommonUtiles.Object2String(audit));
										intent.putExtra("audit_file_name", audit.getQ_json());
										intent.putExtra("version", check.getVersion());
										intent.putExtra("product", check.getProduct());
										startActivity(intent);
									}
								});
						// Returns after the first matching project, so later projects are never
						// checked and the no-audit toast is skipped.
						return;
					}
				}
				Toast.makeText(FrameActivity2.this, "暂无验收", Toast.LENGTH_SHORT).show();
			}
		}, "http://api.example/request/getPrjListByUserId4M/" + AuthUtil.getUserId(), new ArrayList<NameValuePair>(), 0));
	}

	/** 所有会话的未读消息数 */
	public static int getUnreadMsgCountTotal() {
		int total = 0;
		// Adds up getUnreadMsgCount over all conversations the chat manager returns; the total is
		// 0 when there are none.
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			total += conversation.getUnreadMsgCount();
		}
		return total;
	}
}
