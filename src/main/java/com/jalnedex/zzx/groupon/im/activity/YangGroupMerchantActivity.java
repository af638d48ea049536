/*
 * Shows the settings screen of a merchant group chat: the group name, a member count in the title,
 * a grid of merchant members, and toggles for do-not-disturb and pinning. On creation it looks up
 * the group in the chat SDK by the "groupId" extra. It then fetches the members' avatar and name
 * records from the server by their chat ids and keeps only entries of type "merchant". Adding and
 * removing members come back through onActivityResult and run on background threads against the
 * group manager, each refreshing the grid and title on the UI thread. Dissolving the group asks
 * the server first, and only on a success response exits and deletes the group in the SDK and
 * returns to FrameActivity2.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.widget.EaseExpandGridView;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.im.adapter.YangMyGridviewAdapter;
import com.jalnedex.zzx.groupon.im.db.DisturbUser;
import com.jalnedex.zzx.groupon.im.db.DisturbingUserDao;
import com.jalnedex.zzx.groupon.im.db.TopUser;
import com.jalnedex.zzx.groupon.im.db.TopUserDao;
import com.jalnedex.zzx.groupon.im.domain.YangMerchantHeadPortraitNameInfo;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能说明：商家群聊页面
 */
public class YangGroupMerchantActivity extends Activity{
	private static final String TAG = YangGroupMerchantActivity.class.getSimpleName();
	/**
	 * Ids picked on the add-members screen (request code 1), passed on to addMembersToGroup.
	 */
	String[] addIds;
	private AuthUtil authUtil;
	private YangMyGridviewAdapter adapter;
	/**
	 * Backing list of the grid adapter, filled by handForProductType with merchant entries
	 * followed by two blank entries, and trimmed in place when members are removed.
	 */
	public ArrayList<YangMerchantHeadPortraitNameInfo> mMerchantList;
	private EaseExpandGridView userGridview;
	private EMGroup group; 
	private TextView mMerchantTitle;
	List<String> checkedIds;
	private String groupId;
	private ToggleButton mDisturbSwithcButton;
	private ToggleButton mTopSwithcButton;
	/**
	 * Pinned and do-not-disturb entries keyed by chat id, taken from DemoHelper in onCreate; the
	 * two toggles read and update them by groupId.
	 */
	private Map<String, TopUser> topMap; 
	private Map<String, DisturbUser> disturbMap;
	private ProgressBar mGoupProgressBar;
	private TextView mGroupNameTV;
	/**
	 * Shortened title prefix built by getGroupName from the SDK group name; updateTitle appends
	 * the member count to it.
	 */
	private String group_merchant;
	/**
	 * Members returned by the removal screen (request code 2) and, below, their ids.
	 */
	List<YangMerchantHeadPortraitNameInfo> headList;
	List<String> deleteids;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yang_activity_group_merchant);
		
		topMap = DemoHelper.getInstance().getTopUserList();
		disturbMap = DemoHelper.getInstance().getDisturbUserList();
		
		groupId = getIntent().getStringExtra("groupId");  
		AppLog.LOG(TAG, "this is yanggroupmerchant is " + groupId);
		// A group unknown to the SDK closes the screen at once, before any view is bound, so every
		// later method runs with group set.
		group = EMGroupManager.getInstance().getGroup(groupId);  
		if(group == null){
			finish();
		}else{
			init();
			switchButton();
			initGroupMerchant();
		}
	}

	private void init(){
		mGoupProgressBar = (ProgressBar)findViewById(R.id.group_progressBar);
		mGroupNameTV = (TextView)findViewById(R.id.group_name);
		String mMerchantGroup  = group.getGroupName();
		mGroupNameTV.setText(mMerchantGroup);
		group_merchant = getGroupName(mMerchantGroup);
		
		userGridview = (EaseExpandGridView)findViewById(R.id.gridview);
		mMerchantTitle = (TextView)findViewById(R.id.merchant_group_title); 
		mMerchantList = new ArrayList<YangMerchantHeadPortraitNameInfo>();
		// The adapter gets this same list instance, so later in-place edits followed by
		// notifyDataSetChanged show up in the grid.
		adapter = new YangMyGridviewAdapter(this,mMerchantList,groupId);
		userGridview.setAdapter(adapter);
		// The title is drawn first from SDK data and drawn again when the member lookup answers.
		updateTitle();
		getMemberAccountByIds();
	}
	
	private void updateTitle(){
		AppLog.LOG(TAG, "group id is " + groupId);
		// Re-reads the group so the count reflects adds and removes made through the SDK.
		group = EMGroupManager.getInstance().getGroup(groupId);  
		// Groups that EaseCommonUtils marks as special count only members whose id contains
		// "merchant"; other groups use affiliations minus one, clamped at zero, so 4 affiliations
		// show "(3)" and 1 or 0 show "(0)".
		if(EaseCommonUtils.isContainedSepcialGroup(groupId)){
			String count = "(" + Integer.toString(getMemberCountInGroup()) + ")" ;
			mMerchantTitle.setText(group_merchant + count);
		}else if(group != null){
			if(group.getAffiliationsCount()-1 <= 0){
				mMerchantTitle.setText(group_merchant + "(0)");
			}else{
				mMerchantTitle.setText(group_merchant + "(" + (group.getAffiliationsCount()-1) + ")");
			}
		}
	}
	
	/**
	 * Counts member ids containing the substring "merchant", e.g. members "u1", "merchant_a" and
	 * "merchant_b" give 2; with no group or no member list it returns 0.
	 */
	private int getMemberCountInGroup(){
		int count = 0;
		if(group != null){
			List<String> memberList = group.getMembers();
			if(memberList!= null){
				for (String s : memberList) {
					if (s.contains("merchant")) {
						count++;
					}
				}
				return count;
			}
		}
		return count;
	}
	
	public void initGroupMerchant(){
		userGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
					// The position indexes mMerchantList directly, including the two blank entries
					// at its end; the entry's id and the group id are passed to
					// MerchantDetailActivity.
					YangMerchantHeadPortraitNameInfo muInfo = mMerchantList.get(position);
					Intent it = new Intent(YangGroupMerchantActivity.this, MerchantDetailActivity.class);
					it.putExtra("username", muInfo.getId());
					it.putExtra("groupid", groupId);
					startActivity(it);
			}
		});
	}
	
	/**
	 * Swaps the first "群" for "商家群", then keeps up to 11 characters after the first underscore and
	 * always appends "...". For example, "A_群ABCDEFGHIJK" becomes "商家群ABCDEFGH...". A shorter name
	 * keeps everything after the underscore. With no underscore, index is -1 and up to the first 11
	 * characters are kept.
	 */
	public static String getGroupName(String group_name){
		group_name = group_name.replaceFirst("群", "商家群");
		int index = group_name.indexOf("_");
 		String name = group_name.substring(index+1, Math.min(index+12, group_name.length()));
		String pp = name + "...";
		return pp;
	}
	
	private void getMemberAccountByIds() {
		mGoupProgressBar.setVisibility(View.VISIBLE);
		StringBuilder mBuilder = new StringBuilder();
		if (group != null) {
			// Member ids are joined by commas with no trailing comma, e.g. members a, b and c give
			// "a,b,c"; with no group nothing is appended.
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
		AppLog.LOG(TAG, "get photo and name, parameter is " + mBuilder.toString());
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("easeIds", mBuilder.toString()));
		// The response arrives on handForProductType, which hides the progress bar shown above.
		ThreadPoolUtils.execute(new HttpPostThread2(handForProductType,
				"http://api.groupon-app.example/material/im/getAccountsByEaseIds", nvps, 0));
	}

	Handler handForProductType = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress bar is hidden on every response, even one that carries no data.
			mGoupProgressBar.setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(
					YangGroupMerchantActivity.this, msg); 
			AppLog.LOG(TAG, "YangGroupMerchantActivity result is " + result);
			if (result != null) {
				List<YangMerchantHeadPortraitNameInfo> list = JsonParserForMaterial
						.getMerchantAndUserList(result);
				if (list != null) {
					// The list is cleared only when parsing returns a list, so a failed parse
					// leaves the previous grid in place.
					mMerchantList.clear();
					for (YangMerchantHeadPortraitNameInfo info : list) {
						if("merchant".equals(info.getType())){
							mMerchantList.add(info);
						}
					}
					// Two entries with no fields set are appended after the merchants, so the
					// adapter gets the merchant count plus two items, e.g. 3 merchants give size
					// 5.
					mMerchantList.add(new YangMerchantHeadPortraitNameInfo());
					mMerchantList.add(new YangMerchantHeadPortraitNameInfo());
				}
				AppLog.LOG(TAG, "size of list is " + mMerchantList.size());
				adapter.notifyDataSetChanged();
				updateTitle();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			// Request code 1 carries ids to add and code 2 carries members to remove; other codes
			// and non-OK results are ignored.
			switch(requestCode){
			case 1: 
				if(data != null){
					mGoupProgressBar.setVisibility(View.VISIBLE);
					checkedIds = data.getStringArrayListExtra("checkedDateIds");
					AppLog.LOG("aa", "xxx" + checkedIds);
					// The returned group id replaces the current one, so the add and all later
					// lookups use it.
					groupId = data.getStringExtra("groupId");
					AppLog.LOG("aa", "xxx2" + checkedIds.size());
					addIds = checkedIds.toArray(new String[checkedIds.size()]);
					AppLog.LOG(TAG, "tag" + addIds.length);
					// The member lookup is re-requested by addMembersToGroup once the add
					// finishes, so the grid shows the newly added accounts.
					addMembersToGroup(addIds);
				}
					break;
			case 2:
				if(data!= null){
					headList = data.getParcelableArrayListExtra("list");
					deleteids = new ArrayList<String>();
					for(YangMerchantHeadPortraitNameInfo list : headList ){
						deleteids.add(list.getId()) ;
						AppLog.LOG(TAG, "this is groupmerchant delete is list id    "+list.getId());
						// Each id starts its own removal thread, while the local list is trimmed
						// at once without waiting for the SDK.
						deleteMembersFromGroup(list.getId());
						AppLog.LOG("DDDD", "DADA"+deleteids);
						for(YangMerchantHeadPortraitNameInfo info : mMerchantList){
							
							if(list.getId().equals(info.getId())){
								AppLog.LOG(TAG, "this is groupmerchant delete is info id    "+info.getId());
								// Leaving the loop right after remove keeps the for-each iterator
								// from advancing over the changed list, which would throw
								// ConcurrentModificationException.
								mMerchantList.remove(info);
								break;
							}
						}
					} 
					adapter.notifyDataSetChanged();
					// A local notice naming the removed merchants is added to the group
					// conversation.
					addMerchantAvatarAndNick(headList);
				}
					break;
			}
		}
	}
	
	public void backImgv(View v){
		onBackPressed();
	}
	
	private void addMembersToGroup(final String[] addIds){
		new Thread(new Runnable() {
			public void run() {
				try{ 
					
					// Only the group owner adds users; for anyone else the add is skipped with
					// just a log line and no toast, but the member lookup below still runs.
					if(EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())){
						AppLog.LOG("TAG", "add member succefully, member id is " + addIds[0]);
						EMGroupManager.getInstance().addUsersToGroup(groupId, addIds); 
						
						runOnUiThread(new Runnable() {
							public void run() {
								adapter.notifyDataSetChanged();
								updateTitle();
							}
						});
					}else{
						AppLog.LOG("TAG", "add member failed");
					}
				}catch (Exception e) {
					   AppLog.LOG("TAG", "add member faild");
					   runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										YangGroupMerchantActivity.this.getApplicationContext(), 
										"添加群成员失败", 
										Toast.LENGTH_LONG).show();
							}
						});
				}
				// Reached after both the success path and the caught failure.
				runOnUiThread(new Runnable() {
					public void run() {
						getMemberAccountByIds();
					}
				});
			}
		}).start();
	}
	
	protected void deleteMembersFromGroup(final String username) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// The SDK call blocks, so it runs on a worker thread; the UI refresh and the
					// failure toast are posted back with runOnUiThread.
					EMGroupManager.getInstance().removeUserFromGroup(groupId, username);
					AppLog.LOG("log","log" + group.getAffiliationsCount());
					runOnUiThread(new Runnable() {
						public void run() {
							adapter.notifyDataSetChanged();
							updateTitle();
						}
					});
				} catch (final Exception e) {
					AppLog.LOG(TAG,"reason is " + e.getMessage());
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(YangGroupMerchantActivity.this.getApplicationContext(), " 删除失败",
									Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}
	
	public void exitGroup(View v){
      // Cancel only closes the dialog; confirm calls exit.
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
      dialogBuilder.setTitle("提示");
      dialogBuilder.setMessage("解除群聊后将不能再与商家沟通且群内已报价商品将不能查看");
       dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exit();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	
	public void exit(){
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("groupId", groupId.toString()));
		// The server-side dissolve goes first, and its reply is handled in handlerId.
		ThreadPoolUtils.execute(new HttpPostThread2(handlerId,"http://api.groupon-app.example/material/main/deleteRequestGroup", nvps,0));
	}
	
	//获取返回响应
	Handler handlerId = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = CommonUtiles.getResponseData(YangGroupMerchantActivity.this, msg);
			if(result != null){
				//如果解散成功
				if(JsonParserForMaterial.isSuccess(result)){
					deleteGrop();
				}else {
					Toast.makeText(YangGroupMerchantActivity.this, "解散群组失败", Toast.LENGTH_SHORT).show();
				}
			                 
			}
		}
	};
	

	private void deleteGrop(){
		new Thread(new Runnable() {
			public void run() {
				try {
					EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
					runOnUiThread(new Runnable() {
						public void run() {
							Intent intent = new Intent(YangGroupMerchantActivity.this,FrameActivity2.class);
							// CLEAR_TOP brings back an existing FrameActivity2 by removing the
							// activities above it, and finish closes this screen as well.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
					});
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(
									YangGroupMerchantActivity.this.getApplicationContext(), 
									"解散群组失败", 
									Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}
	
	public void switchButton(){
		mDisturbSwithcButton = (ToggleButton) findViewById(R.id.mDisturbSwithcButton);
		mTopSwithcButton = (ToggleButton) findViewById(R.id.mTopSwithcButton);
		
		// Initial checked states are set before the listeners are attached, so restoring them
		// saves or deletes nothing.
		AppLog.LOG(TAG, "switch button, disturbMap is " + disturbMap.size());
		if(disturbMap.containsKey(groupId)){
			AppLog.LOG(TAG, "switch button, disturbMap contain groupid");
			mDisturbSwithcButton.setChecked(true);
		}else{
			AppLog.LOG(TAG, "switch button, disturbMap not contain groupid");
			mDisturbSwithcButton.setChecked(false);
		}
		mDisturbSwithcButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// Checking an already listed group does nothing; otherwise a type-1 entry
					// stamped with the current time goes into the map and is saved through the
					// DAO, keeping map and storage in step.
					if(disturbMap.containsKey(groupId)){
					}else{
						AppLog.LOG(TAG, "switch button , set it on");
						DisturbUser disturbUser = new DisturbUser();
						disturbUser.setTime(System.currentTimeMillis());
						disturbUser.setType(1);
						disturbUser.setUserName(groupId);
						Map<String, DisturbUser> map = new HashMap<String, DisturbUser>();
						map.put(groupId, disturbUser);
						disturbMap.putAll(map);

						DisturbingUserDao disturbUserDao = new DisturbingUserDao(YangGroupMerchantActivity.this);
						disturbUserDao.saveDisturbUser(disturbUser);
						AppLog.LOG(TAG, "switch button, after save, disturbMap is " + disturbMap.size());
					}
				}else{
					AppLog.LOG(TAG, "switch button is on");
					// Unchecking removes the entry from both the map and the DAO, and only if the
					// map has it.
					if(disturbMap.containsKey(groupId)){
						AppLog.LOG(TAG, "switch button , set it off");
						disturbMap.remove(groupId);
						DisturbingUserDao disturbUserDao = new DisturbingUserDao(YangGroupMerchantActivity.this);
						disturbUserDao.deleteDisturbUser(groupId);
					}
				}
			}
		});
		
		AppLog.LOG(TAG, "switch button, topmap is " + topMap.size());
		if(topMap.containsKey(groupId)){
			AppLog.LOG(TAG, "switch button, topMap contain groupid");
			mTopSwithcButton.setChecked(true);
		}else{
			AppLog.LOG(TAG, "switch button, topMap not contain groupid");
			mTopSwithcButton.setChecked(false);
		}
		mTopSwithcButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Same rules as the disturb toggle, applied to the pinned map and TopUserDao.
				if(isChecked){
					AppLog.LOG(TAG, "switch button is off, groupId is " + groupId);
					if(topMap.containsKey(groupId)){
					}else{
						AppLog.LOG(TAG, "switch button , set it on");
						TopUser topUser = new TopUser();
						topUser.setTime(System.currentTimeMillis());
						topUser.setType(1);
						topUser.setUserName(groupId);
						Map<String, TopUser> map = new HashMap<String, TopUser>();
						map.put(groupId, topUser);
						topMap.putAll(map);

						TopUserDao topUserDao = new TopUserDao(YangGroupMerchantActivity.this);
						topUserDao.saveTopUser(topUser);
						AppLog.LOG(TAG, "switch button, after save, topmap is " + topMap.size());
					}
				}else{
					AppLog.LOG(TAG, "switch button is on");
					if(topMap.containsKey(groupId)){
						AppLog.LOG(TAG, "switch button , set it off");
						topMap.remove(group.getGroupId());
						TopUserDao topUserDao = new TopUserDao(YangGroupMerchantActivity.this);
						topUserDao.deleteTopUser(group.getGroupId());
					}
				}
			}
		}); 
	}
	
	private void addMerchantAvatarAndNick(final List<YangMerchantHeadPortraitNameInfo> list) {
		new Thread() {
			public void run() {
				StringBuilder inviteMember = new StringBuilder();
				int num = 0;
				// All names are joined with "、" and the last separator is dropped, e.g. A and B
				// give "您将A、B移出了群聊" and A, B and C give "您将A、B、C等3位商户移出了群聊".
				for (int i = 0; i < list.size(); i++) {
					YangMerchantHeadPortraitNameInfo contact = list.get(i);
					inviteMember.append(contact.getName() + "、");
					num++;
				}
				String inviteStr = inviteMember.substring(0,inviteMember.length() - 1);
				final StringBuilder inviteMsg = new StringBuilder("您将");
				inviteMsg.append(inviteStr);
				if (num < 3) {
					inviteMsg.append("移出了群聊");
				} else {
					inviteMsg.append("等" + num + "位商户移出了群聊");
				}
				
				// The notice is stored in the group's conversation, then the "new_message_comming"
				// broadcast is sent to notify receivers registered for that action.
				DemoHelper.getInstance().insertCustomMessage(groupId, inviteMsg.toString(),false);
				Intent intent = new Intent("new_message_comming");
				sendBroadcast(intent);
			}
		}.start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the page end and pause calls in onPause so MobclickAgent tracks the time
		// spent on this screen.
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
