package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.exceptions.EaseMobException;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群详情：群名、成员数和成员列表。extra "groupId"。先显示本地的群，再从服务器取最新的群并存到本地
 */
public class GroupDetailsActivity extends Activity {

	private static final String TAG = GroupDetailsActivity.class.getSimpleName();

	private String groupId;
	private TextView mGroupNameTV;
	private TextView mMemberCountTV;
	private ArrayAdapter<String> mMemberAdapter;
	private final List<String> mMemberNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.em_activity_group_details);

		groupId = getIntent().getStringExtra("groupId");
		mGroupNameTV = (TextView) findViewById(R.id.group_name);
		mMemberCountTV = (TextView) findViewById(R.id.member_count);
		ListView memberList = (ListView) findViewById(R.id.member_list);
		mMemberAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mMemberNames);
		memberList.setAdapter(mMemberAdapter);

		showGroup(EMGroupManager.getInstance().getGroup(groupId));

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final EMGroup group = EMGroupManager.getInstance().getGroupFromServer(groupId);
					EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showGroup(group);
						}
					});
				} catch (EaseMobException e) {
					AppLog.LOG(TAG, "get group from server failed, reason is " + e.getMessage());
				}
			}
		}).start();
	}

	private void showGroup(EMGroup group) {
		if (group == null) {
			mGroupNameTV.setText(groupId);
			return;
		}
		mGroupNameTV.setText(group.getGroupName());
		mMemberCountTV.setText("群成员(" + group.getAffiliationsCount() + ")");
		mMemberNames.clear();
		for (String member : group.getMembers()) {
			EaseUser user = EaseUserUtils.getUserInfo(member);
			mMemberNames.add(user != null && user.getNick() != null ? user.getNick() : member);
		}
		mMemberAdapter.notifyDataSetChanged();
	}
}
