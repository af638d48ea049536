/*
 * Shows the chat conversation list on top of the EaseUI base list fragment, splitting
 * conversations into a pinned list and a regular list, each sorted newest first. initView loads
 * the pinned and do-not-disturb maps that loadConversationsWithRecentChat and refreshListView
 * read, so it must run before any reload. setUpView wires the title bar: a barcode icon that
 * starts the scanner, whose result onActivityResult turns into a group detail screen, and a popup
 * with four purchase entries handled by onClick. Tapping a conversation opens chat directly,
 * except for "type_groupon" conversations, which first check group membership on a background
 * thread. A refresh listener on the pull view is given handlerGroups, which stores the parsed
 * special groups and rebuilds the list.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.model.UserGroupInfo;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.exceptions.EaseMobException;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListenerForEase;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.LeaderList2Activity;
import com.jalnedex.zzx.groupon.activity.ShowWebUrlActivity;
import com.jalnedex.zzx.groupon.activity.main_material.BuyBuildingMaterialActivity;
import com.jalnedex.zzx.groupon.activity.main_material.BuyFurnitureActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.DesignList2Activity;
import com.jalnedex.zzx.groupon.im.adapter.SepcialGroupAdapter;
import com.jalnedex.zzx.groupon.im.db.DisturbUser;
import com.jalnedex.zzx.groupon.im.db.InviteMessgeDao;
import com.jalnedex.zzx.groupon.im.db.TopUser;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;
import com.jalnedex.zzx.groupon.view.CustomProgressDialog;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Serves as the click listener for the four popup rows registered in initFilterPopWin;
 * conversationList, conversationListView, titleBar, query, errorItemContainer, mPullView and
 * hidden are inherited from the base class.
 */
public class ConversationListFragment extends EaseConversationListFragment implements View.OnClickListener {

	private  static final String TAG = ConversationListFragment.class.getSimpleName();

	private PopupWindow mPopWindow;

	private LinearLayout errorView;
	/**
	 * Pinned conversations, cleared and refilled by every loadConversationsWithRecentChat call and
	 * handed to the list view apart from conversationList; the search click also counts it when
	 * deciding whether any conversation exists.
	 */
	private List<EMConversation> top_list = new ArrayList<EMConversation>();

	/**
	 * Keyed by conversation user name; a conversation whose name is a key goes to top_list instead
	 * of the regular list. Null until initView runs.
	 */
	private Map<String,TopUser> topMap;

	/**
	 * Its keys are passed to the list view on each refreshListView; the first fill in setUpView
	 * does not pass them.
	 */
	private Map<String,DisturbUser> disturbMap;

	private SepcialGroupAdapter mSepcialGroupAdapter;

	private CustomProgressDialog mLoadingDialog;
	private AlertDialog.Builder mApplyDialog;

	private final int REQUEST_LOGIN_ACTIVITY = 0x11;
	/**
	 * Request code for the scanner activity; onActivityResult routes only this code to
	 * gotoGrouponDetailActivity.
	 */
	private final int CAPTURE_BAR_CODE = 0x12;

	@Override

	protected void initView() {
		super.initView();
		//inflate error layout
		errorView = (LinearLayout)View.inflate(getActivity(), R.layout.groupon_barcode_icon,null);
		// The inflated barcode layout lives in the base class's empty-state container, which
		// loadConversationsWithRecentChat shows only when both lists are empty.
		errorItemContainer.addView(errorView);

		// Both maps must be set here before setUpView or refreshListView, because loading calls
		// topMap.containsKey and refreshListView reads disturbMap.keySet.
		topMap = DemoHelper.getInstance().getTopUserList();
		disturbMap = DemoHelper.getInstance().getDisturbUserList();
	}


	@Override
	protected void setUpView() {
		// Same fill sequence as refreshListView minus the disturb list; loading also updates
		// top_list, so setTopList must come after the load.
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		conversationListView.init(conversationList);
		conversationListView.setTopList(top_list);
		conversationListView.notifyDataChange();

		EMChatManager.getInstance().addConnectionListener(connectionListener);
		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query.getText().clear();
				hideSoftKeyboard();
			}
		});
		// Returns false so the list still receives the touch for scrolling and item clicks after
		// the keyboard is hidden.
		conversationListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				return false;
			}
		});

		registerForContextMenu(conversationListView);

		conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EMConversation conversation = conversationListView.getItem(position);
				String username = conversation.getUserName();

				AppLog.LOG(TAG, "click item in conversation list, username is " + username);
				AppLog.LOG(TAG, "click item in conversation list, currentusername is " + EMChatManager.getInstance().getCurrentUser());

				// Opening a conversation with the logged-in account is refused with a toast; any
				// other conversation opens directly or, for the groupon type, after a membership
				// check.
				if (username.equals(EMChatManager.getInstance().getCurrentUser()))
					Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
				else{
					//如果是用户群就需要进行群成员判断，否则直接进入聊天界面
					if("type_groupon".equals(conversation.getExtField())){
						enterGroupChat(username,EMChatManager.getInstance().getCurrentUser());
					}else{
						gotoChatActivity(conversation,username);
					}
				}

			}

		});

		// Must run before the right-layout listener below can fire, since addFourItems
		// dereferences mPopWindow.
		initFilterPopWin();
		//设置logo为首页
		titleBar.setBackgroundColor(getResources().getColor(R.color.headerbar_color));
		titleBar.setLeftImageResource(R.drawable.icon_logo_header);
		titleBar.setLeftLayoutVisibility(View.GONE);

		//title margin
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBar.getLeftLayout().getLayoutParams();
		lp.leftMargin= CommonUtiles.dip2px(getActivity(), 10);
		titleBar.getLeftLayout().setLayoutParams(lp);
		//设置是会话
		titleBar.setTitle("会话");

		//加入条形码

		RelativeLayout rightLayout = titleBar.getRightLayout();

		ViewGroup.LayoutParams rightLayoutLp = rightLayout.getLayoutParams();
		// The right layout is widened to 80dp so it has room beyond the barcode icon; taps on the
		// icon start the scanner while taps on the rest of the layout toggle the purchase popup.
		rightLayoutLp.width = CommonUtiles.dip2px(getActivity(), 80);;
		rightLayout.setLayoutParams(rightLayoutLp);

		ImageView rightImg = (ImageView) rightLayout.findViewById(R.id.right_image);

		RelativeLayout.LayoutParams rightImgLp = (RelativeLayout.LayoutParams)rightImg.getLayoutParams();
		// Pins the icon to the right edge with a 10dp margin and 20dp right padding.
		rightImgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightImgLp.rightMargin = CommonUtiles.dip2px(getActivity(), 10);;

		rightImg.setLayoutParams(rightImgLp);
		rightImg.setPadding(0, 0,CommonUtiles.dip2px(getActivity(), 20), 0);

		rightImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_barcode_tag));

		rightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent openCameraIntent = new Intent(getActivity(),CaptureActivity.class);
				startActivityForResult(openCameraIntent, CAPTURE_BAR_CODE);
			}
		});
		// 右侧条形码以外的部分打开购买菜单（工长、设计、建材、家具）
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addFourItems(v);
			}
		});


		//query框只起到跳转的作用,因此匹配输入匹配
		query.setFocusable(false);
		query.setFocusableInTouchMode(false);
		query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no conversations at all, neither regular nor pinned, a toast is shown
				// instead of opening search.
				if(ConversationListFragment.this.conversationList.size() > 0 || ConversationListFragment.this.top_list.size() > 0){
					Intent intent= new Intent(getActivity(),SearchActivity.class);
					startActivity(intent);

				}else{
					Toast.makeText(getActivity(),"目前还没有会话",Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The empty-state barcode view starts the same scan as the title bar icon.
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent openCameraIntent = new Intent(getActivity(),CaptureActivity.class);
				startActivityForResult(openCameraIntent, CAPTURE_BAR_CODE);
			}
		});

		getPublicGroups();
	}
	//获取公共的群聊列表
	private void getPublicGroups(){
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// No request is sent here; the address and an empty parameter list go to a refresh
		// listener on the pull view together with handlerGroups, whose handleMessage parses the
		// response.
		mPullView.setOnRefreshListener(new OnlyRefreshViewListenerForEase(handlerGroups,"http://api.service.example/material/im/getPublicGroups", nvps));
	}
	
	
	//验证加入群聊
	private void enterGroupChat(final String groupid,final String userid){
		// The activity is captured on the calling thread so the worker can post UI work; the group
		// lookup runs off the main thread because getGroupFromServer is a server call that may
		// throw EaseMobException.
		final Activity activity = getActivity();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showDialog();
						}
					});
					final EMConversation userConversation = EMChatManager.getInstance().getConversation(groupid);
					final EMGroup group = EMGroupManager.getInstance().getGroupFromServer(groupid);
					if(group != null){
						final List<String> members = group.getMembers();
						//判断当前用户是否在群成员中，不在则提示申请加入
						boolean isExist = false;
						// Membership is decided by exact string equality between each member id
						// from the server and the current user name.
						for(String id:members){
							if(id.equals(userid)){
								isExist = true;
							}
						}
						// Members go straight to chat; non-members get the apply dialog, posted
						// only while the fragment is still added so a detached fragment does not
						// build a dialog without an activity.
						if(isExist){
							gotoChatActivity(userConversation,groupid);
						}else{
							
							activity.runOnUiThread(new Runnable() {
								public void run() {
									if (isAdded()) {
										showGrouponApplyDialog(groupid);
									}
								}
							});
						}
					}
					// Runs after either branch and also when the server returns no group, so the
					// loading dialog is dismissed on every non-exception path; the catch block
					// dismisses it on failure.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							hideDialog();
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					AppLog.LOG(TAG, "message of EaseMobException is  " + e.getMessage());
					activity.runOnUiThread(new Runnable() {
						public void run() {
							hideDialog();
							Toast.makeText(activity, "获取群组信息失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	/**
	 * Sets chatType 3 for chat rooms and 2 for other groups; one-to-one conversations get no
	 * chatType extra. Does nothing when the fragment has no activity.
	 */
	private void gotoChatActivity(EMConversation conversation,String username) {

		// start chat acitivity

		Activity activity = getActivity();
		if(activity != null){
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			if(conversation.isGroup()){
				if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
					// it is chat room
					intent.putExtra("chatType", 3);
				}else{
					intent.putExtra("chatType", 2);
				}

			}
			intent.putExtra("userId", username);
			startActivity(intent);
		}
	}

	private void joinUserGroup(final UserGroupInfo info){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMGroupManager.getInstance().joinGroup(info.groupId);
					insertUserGroup(info);
				} catch (EaseMobException e) {
					e.printStackTrace();
					AppLog.LOG(TAG, "after user login, add user group failed, error is " + e.getMessage());
				}
			}
		}).start();
	}


	@Override
	protected void onConnectionDisconnected() {
		super.onConnectionDisconnected();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		// The pressed row is resolved from the position in the adapter context-menu info.
		EMConversation conversationSelected = conversationListView.getItem(((android.widget.AdapterView.AdapterContextMenuInfo)menuInfo).position);

		//如果是特殊群聊，就不处理event
		if(!EaseCommonUtils.isContainedSepcialGroup(conversationSelected.getUserName())){
			// Which of the two menu resources is inflated depends only on whether the conversation
			// has unread messages.
			if(conversationSelected.getUnreadMsgCount() > 0){
				// 显示设置已读的item
				getActivity().getMenuInflater().inflate(R.menu.em_delete_read_conversation, menu);
			}else{
				getActivity().getMenuInflater().inflate(R.menu.em_delete_unread_conversation, menu);
			}
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean result = false;
		// Despite its name, this lookup serves every menu item, not only delete.
		EMConversation tobeDeleteCons = conversationListView.getItem(((android.widget.AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo()).position);
		// 删除此会话
		if (item.getItemId() == R.id.delete_conversation) {
			// Deletes the conversation from the chat SDK and the invite records stored under the
			// same user name, then reloads both lists; returns true so the event is consumed.
			EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(),
					true);
			InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
			inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());

			refreshListView();
			result = true;
		}
		else{
			// The set_read path marks all messages read and reloads, then still falls through to
			// the base class, whose return value becomes the result.
			if(item.getItemId() == R.id.set_read){
				//设置为已读
				tobeDeleteCons.markAllMessagesAsRead();
				refreshListView();
			}
			result =  super.onContextItemSelected(item);

		}

		return result;
	}

	private void initFilterPopWin() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.em_conversation_list_add_pop, null, false);
		// 100dp wide and as tall as its content, focusable so it takes outside touches; a
		// background drawable is set because PopupWindow needs one to dismiss on an outside touch
		// on older Android releases.
		mPopWindow = new PopupWindow(view, CommonUtiles.dip2px(getActivity(), 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);

		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		LinearLayout buyLeader = (LinearLayout) view.findViewById(R.id.buy_leader_field);
		LinearLayout buyDesign = (LinearLayout) view.findViewById(R.id.buy_design_field);
		LinearLayout buyBuilding = (LinearLayout) view.findViewById(R.id.buy_building_field);
		LinearLayout buyFurniture = (LinearLayout) view.findViewById(R.id.buy_furniture_field);

		buyLeader.setOnClickListener(this);
		buyDesign.setOnClickListener(this);
		buyBuilding.setOnClickListener(this);
		buyFurniture.setOnClickListener(this);
	}

	private void addFourItems(View v) {
		// A second tap on the right layout closes the popup; otherwise it drops down directly
		// under the tapped layout with no offset.
		if (mPopWindow.isShowing()) {
			mPopWindow.dismiss();
		} else {
			ImageView rightImg = (ImageView) v.findViewById(R.id.right_image);
			int[] location = new int[2];
			rightImg.getLocationOnScreen(location);
			mPopWindow.showAsDropDown(v, 0,0);
		}
	}

	@Override
	public void onClick(View v) {
		// Each of the four popup rows opens its purchase list; the popup is then closed whatever
		// was clicked.
		int id = v.getId();
		switch (id) {
		case R.id.buy_leader_field:
			startActivity(new Intent(getActivity(), LeaderList2Activity.class));
			break;
		case R.id.buy_design_field:
			startActivity(new Intent(getActivity(), DesignList2Activity.class));
			break;
		case R.id.buy_building_field:
			startActivity(new Intent(getActivity(), BuyBuildingMaterialActivity.class));
			break;
		case R.id.buy_furniture_field:
			startActivity(new Intent(getActivity(), BuyFurnitureActivity.class));

			break;

		default:
			break;
		}
		if (mPopWindow.isShowing()) {
			mPopWindow.dismiss();
		}

	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// The inherited hidden flag is what onResume checks, so resuming while hidden skips the
		// reload.
		this.hidden = hidden;
		if(!hidden){
			AppLog.LOG(TAG, "refresh list view, after call onHiddenChanged");
			refreshListView();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Requires the host activity to be FrameActivity2, since the cast throws otherwise; the
		// reload is skipped while its isConflict flag is set.
		if (!hidden && !((FrameActivity2) getActivity()).isConflict) {
			AppLog.LOG(TAG, "refresh list view, after call onResume");
			refreshListView();
		}
	}
	/**
	 * get all the user's conversation, and filter the top&&chat 
	 *
	 * @return
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// get all conversations
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// Keeps conversations that have at least one message and are either one-to-one chats or
		// carry the groupon ext field; other groups and chat rooms are dropped. Each kept one goes
		// to topList when its user name is in topMap, otherwise to the returned list. Example:
		// pinned A with messages, unpinned B with messages and empty C give top_list [A] and
		// return [B].
		List<EMConversation> list = new ArrayList<EMConversation>();
		List<EMConversation> topList = new ArrayList<EMConversation>();
		// When the SDK returns no table, an empty list is returned and both top_list and the
		// empty-state visibility keep their previous values.
		if (conversations != null) {
			AppLog.LOG(TAG, "size of conversation list is " + conversations.size());
			for (EMConversation conversation : conversations.values()) {
				AppLog.LOG(TAG, "group id is " + conversation.getUserName());

				if (conversation.getAllMessages().size() != 0
						&& (conversation.getType() == EMConversation.EMConversationType.Chat||"type_groupon".equals(conversation.getExtField()))) {
					//如果用户的列表中包含该会话就放入到置顶集合中
					if(!topMap.containsKey(conversation.getUserName())){
						list.add(conversation);
					}else{
						topList.add(conversation);
					}
				}
			}
			sortConversationByLastChatTime(topList);
			sortConversationByLastChatTime(list);
			// top_list is cleared and refilled in place, keeping the same list object that was
			// handed to setTopList.
			top_list.clear();
			top_list.addAll(topList);
			//加入二维码
			if(top_list.size() <= 0 && list.size() <= 0){
				errorItemContainer.setVisibility(View.VISIBLE);
			}else{
				errorItemContainer.setVisibility(View.GONE);
			}
		}
		return list;
	}

	/**

	 * 根据最后一条消息的时间排序

	 *

	 * @param conversationList

	 */

	private void sortConversationByLastChatTime(List<EMConversation> conversationList) {

		// Sorts in place, newest last message first: for last times 100 and 200, comparing the 100
		// one with the 200 one returns 1, so the 200 one comes first. Equal times return 0 and
		// keep their order, since Collections.sort is stable. Only conversations that passed the
		// non-empty filter reach here.
		Collections.sort(conversationList, new Comparator<EMConversation>() {

			@Override

			public int compare(final EMConversation con1, final EMConversation con2) {



				EMMessage con2LastMessage = con2.getLastMessage();

				EMMessage con1LastMessage = con1.getLastMessage();

				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {

					return 0;

				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {

					return 1;

				} else {

					return -1;

				}

			}

		});

	}

	/**
	 * 刷新页面
	 */
	public void refreshListView() {
		AppLog.LOG(TAG, "refresh conversation list");
		// Rebuilds both lists from the SDK on every call; it runs when the fragment is shown or
		// resumed, after context menu actions and after special groups arrive.
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		conversationListView.init(conversationList);
		conversationListView.setTopList(top_list);
		// Unlike setUpView, also passes the do-not-disturb user names to the list view.
		conversationListView.initDisturbList(disturbMap.keySet());
		conversationListView.notifyDataChange();
	}


	@SuppressWarnings("deprecation")
	private void insertUserGroup(UserGroupInfo info){

		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.setFrom(AuthUtil.getEMUserName());
		message.setTo(info.groupId);
		message.setAttribute("type","3");
		message.setAttribute("add_group_comment", info.welcomeText);
		message.addBody(new TextMessageBody(info.welcomeText));
		message.setUnread(false);
		EMChatManager.getInstance().importMessage(message, true);
		EMChatManager.getInstance().getConversation(info.groupId).addMessage(message);
		EMChatManager.getInstance().getConversation(info.groupId).setGroup(true);

		Intent intent = new Intent(getActivity(), ChatActivity.class);
		intent.putExtra("chatType", 2);
		intent.putExtra("userId", info.groupId);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Activity mActivity = getActivity();
		// Only the cancel code is filtered out, so any other result code for the scanner request
		// reaches gotoGrouponDetailActivity.
		if(resultCode != Activity.RESULT_CANCELED){

			switch(requestCode){

			case CAPTURE_BAR_CODE:
				gotoGrouponDetailActivity(data);
				break;
			default:
				break;
			}
		}
	}

	private void gotoGrouponDetailActivity(Intent data){
		String scanResult =  data.getExtras().getString("result");
		// Takes everything after the last slash as the group id: a result ending in
		// "group/detail/42" gives "42", while one ending in a slash gives an empty id and no
		// screen opens. Results without "group/detail/" are ignored.
		if(scanResult != null && scanResult.contains("group/detail/")){
			int index = scanResult.lastIndexOf("/");
			String groupId = scanResult.substring(index+1, scanResult.length());
			if(!CommonUtiles.isEmpty(groupId)){
				Intent intent = new Intent(getActivity(),GrouponDetailActivity.class);
				intent.putExtra("group_id", groupId);
				startActivity(intent);
			}
		}
	}

	private void gotoMerchantDetailActivity(Intent data){
		String scanResult =  data.getExtras().getString("result");
		if(scanResult != null && scanResult.contains("/merchant/detail/")){
			int index = scanResult.lastIndexOf("detail/");
			String temp = scanResult.substring(index+7, scanResult.length());
			String[] ids = temp.split("/");
			if(ids != null && ids.length > 1){
				Intent intent = new Intent(getActivity(),MerchantDetailActivity.class);
				intent.putExtra("username","merchant_" + ids[0]);
				intent.putExtra("groupid", ids[1]);
				startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(),MerchantDetailActivity.class);
				intent.putExtra("username","merchant_" + temp);
				startActivity(intent);
			}

		}else{
			AppLog.LOG(TAG, "after get barcode, url is " +scanResult);
			Intent intent = new Intent(getActivity(),ShowWebUrlActivity.class);
			intent.putExtra("push_url",scanResult);
			intent.putExtra("push_title", "网页");
			startActivity(intent);
		}
	}

	/**
	 * Created when the fragment is constructed, so it runs on that thread's looper. A detached
	 * fragment leaves result null and nothing happens; otherwise a non-null parsed list is saved
	 * as the special group list and the conversation list is rebuilt.
	 */
	Handler handlerGroups = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = null;
			if(getActivity()!= null){
				result = CommonUtiles.getResponseData(getActivity(), msg);
			}

			if(result != null){
				List<UserGroupInfo> list = JsonParserForMaterial.getGroupListFromServer(result);
				if(list != null){
					//在列表中存入特殊的群聊列表
					AuthUtil.storeSpecialGroupList(list);
					refreshListView();
				}

			}

		}
	};

	/*
	 * 提示dialog
	 */
	private void showDialog(){
		// The dialog is created once and reused for later membership checks.
		if(mLoadingDialog==null){
			mLoadingDialog = CustomProgressDialog.createDialog(getActivity());
		}
		mLoadingDialog.setMessage("稍后...");
		mLoadingDialog.show();
	}
	private void hideDialog(){
		if(mLoadingDialog!=null){
			mLoadingDialog.dismiss();
		}
	}
	
	private void showGrouponApplyDialog(String username){
		// The builder is reused, but its message and both buttons are set again on each call and a
		// new dialog is created from it each time.
		if(mApplyDialog == null){
			mApplyDialog = new AlertDialog.Builder(getActivity());
		}
		mApplyDialog.setMessage("您已被移除群聊，如有疑问，请联系400-000-0000");
		mApplyDialog.setPositiveButton("申请加入", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
				startActivity(intent);
			}
		});
		mApplyDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});
		mApplyDialog.create().show();
	}
}
