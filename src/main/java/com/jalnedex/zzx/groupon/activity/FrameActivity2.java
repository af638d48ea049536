package com.jalnedex.zzx.groupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.main_material.BuyBuildingMaterialActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialRequirementActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialTagsSelectionActivity;
import com.jalnedex.zzx.groupon.activity.main_material.MerchantOfferListActivity;
import com.jalnedex.zzx.groupon.activity.myself.AboutActivity;
import com.jalnedex.zzx.groupon.activity.myself.CouponsSelectedActivity;
import com.jalnedex.zzx.groupon.activity.myself.MyCouponsActivity;
import com.jalnedex.zzx.groupon.activity.myself.MyProjectsList2Activity;
import com.jalnedex.zzx.groupon.activity.myself.NoticeActivity;
import com.jalnedex.zzx.groupon.activity.solution_c.Project35DaysActivity;
import com.jalnedex.zzx.groupon.activity.solution_c.WorkerGroupActivity;
import com.jalnedex.zzx.groupon.fragment.FirstPageFragment;
import com.jalnedex.zzx.groupon.im.activity.ConversationListFragment;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderListActivity;

/**
 * 主框架：首页、消息和“我的”三个页面
 */
public class FrameActivity2 extends BaseFragmentActivity implements View.OnClickListener {

	/** 帐号在别处登录时为true，此时消息页不刷新 */
	public boolean isConflict = false;

	private Fragment mHomeFragment;
	private Fragment mMessageFragment;
	private View mMinePage;
	private LinearLayout mMineEntries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame2);
		mMinePage = findViewById(R.id.frame_mine);
		mMineEntries = (LinearLayout) findViewById(R.id.frame_mine_entries);
		findViewById(R.id.frame_tab_home).setOnClickListener(this);
		findViewById(R.id.frame_tab_message).setOnClickListener(this);
		findViewById(R.id.frame_tab_mine).setOnClickListener(this);

		mHomeFragment = new FirstPageFragment();
		mMessageFragment = new ConversationListFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.frame_content, mHomeFragment)
				.add(R.id.frame_content, mMessageFragment).hide(mMessageFragment).commit();

		addEntry("个人信息", PersonalInfoActivity.class);
		addEntry("设置", SettingActivity.class);
		addEntry("我的收藏", CollectionActivity.class);
		addEntry("我的项目", MyProjectsList2Activity.class);
		addEntry("我的优惠券", MyCouponsActivity.class);
		addEntry("未使用的优惠券", CouponsActivity.class);
		addEntry("选择优惠券", CouponsSelectedActivity.class);
		addEntry("我的通知", NoticeActivity.class);
		addEntry("商家报价", MerchantOfferListActivity.class);
		addEntry("团购订单", GrouponOrderListActivity.class);
		addEntry("找建材", FindMaterialsActivity.class);
		addEntry("买建材", BuyBuildingMaterialActivity.class);
		addEntry("沙发需求", MaterialTagsSelectionActivity.class, "l1TypeId", "101", "l2TypeId", "10101", "l3TypeId", "1010101", "l3Type", "布艺沙发");
		addEntry("修改地砖需求", MaterialTagsSelectionActivity.class, "request_id", "6002", "l3TypeId", "1020101", "l3Type", "地砖");
		addEntry("发布建材需求", MaterialRequirementActivity.class, "furniture_buillding", "102");
		addEntry("施工队", WorkerGroupActivity.class);
		addEntry("35天装修", Project35DaysActivity.class);
		addEntry("关于我们", AboutActivity.class);
	}

	@Override
	public void onClick(View v) {
		boolean mine = v.getId() == R.id.frame_tab_mine;
		mMinePage.setVisibility(mine ? View.VISIBLE : View.GONE);
		findViewById(R.id.frame_content).setVisibility(mine ? View.GONE : View.VISIBLE);
		if (!mine) {
			boolean home = v.getId() == R.id.frame_tab_home;
			getSupportFragmentManager().beginTransaction().show(home ? mHomeFragment : mMessageFragment)
					.hide(home ? mMessageFragment : mHomeFragment).commit();
		}
	}

	/** “我的”页面上的一个入口，extras为该页面要读的键值对 */
	private void addEntry(String label, final Class<?> screen, final String... extras) {
		Button entry = new Button(this);
		entry.setText(label);
		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FrameActivity2.this, screen);
				for (int i = 0; i + 1 < extras.length; i += 2) {
					intent.putExtra(extras[i], extras[i + 1]);
				}
				startActivity(intent);
			}
		});
		mMineEntries.addView(entry);
	}

	/** 所有会话的未读消息数 */
	public static int getUnreadMsgCountTotal() {
		int total = 0;
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			total += conversation.getUnreadMsgCount();
		}
		return total;
	}
}
