/*
 * Process-wide singleton that starts the chat SDK and its UI library, keeps contacts for the UI's
 * profile lookups, and caches the current account's pinned and do-not-disturb maps, loaded on
 * demand from the per-account database. init must run first, because the DAOs and the event
 * listener use appContext. After a chat login, setCurrentUserName and
 * registerGroupAndContactListener hook up the account. Each new message then vibrates and rings
 * unless its conversation is muted, refreshes the launcher badge and sends a broadcast. logout and
 * an account change drop the cached maps, so the next getter reads the new account's file.
 */
package com.jalnedex.zzx.groupon.im.helper;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.im.activity.ChatConstant;
import com.jalnedex.zzx.groupon.im.db.DisturbUser;
import com.jalnedex.zzx.groupon.im.db.DisturbingUserDao;
import com.jalnedex.zzx.groupon.im.db.TopUser;
import com.jalnedex.zzx.groupon.im.db.TopUserDao;
import com.jalnedex.zzx.groupon.im.domain.RobotUser;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.BadgeUtil;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 聊天SDK的初始化和持有：登录状态、联系人（昵称头像）、置顶和免打扰会话
 */
public class DemoHelper {

	private static DemoHelper instance;

	private Context appContext;
	private String currentUserName;
	private UserProfileManager userProfileManager;
	/**
	 * Hashtable synchronizes each call and rejects null keys and values, so saveContact with a
	 * null username throws.
	 */
	private final Map<String, EaseUser> contactList = new Hashtable<String, EaseUser>();
	/**
	 * null means not loaded yet; the getters load the map on first use.
	 */
	private Map<String, TopUser> topUserList;
	private Map<String, DisturbUser> disturbUserList;
	/** 机器人帐号；服务器不提供机器人，所以没有加载 */
	private Map<String, RobotUser> robotList;

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/**
	 * 在Application中调用：初始化聊天SDK和界面库，联系人资料由这里提供
	 */
	public void init(Context context) {
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		EaseUI.getInstance().init(appContext);
		EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
			@Override
			public EaseUser getUser(String username) {
				// Returns null early for a null username, because Hashtable.get(null) throws.
				return username == null ? null : contactList.get(username);
			}
		});
	}

	public boolean isLoggedIn() {
		return EMChat.getInstance().isLoggedIn();
	}

	/**
	 * 退出聊天帐号，清掉这个帐号的缓存
	 */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		// reset clears only the account name and the two setting maps; cached contacts and the
		// profile manager stay.
		reset();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	private synchronized void reset() {
		currentUserName = null;
		topUserList = null;
		disturbUserList = null;
	}

	public synchronized void setCurrentUserName(String username) {
		// Only a change between two names clears the caches: user "a" then "b" drops both maps,
		// while "a" then "a" keeps them.
		if (currentUserName != null && !currentUserName.equals(username)) {
			// 换了帐号，置顶和免打扰重新从这个帐号的库里读
			topUserList = null;
			disturbUserList = null;
		}
		currentUserName = username;
	}

	/**
	 * 当前用户的昵称和头像取自app帐号
	 */
	public void saveUserAvatarAndNickName() {
		getUserProfileManager().setCurrentUserAvatar(AuthUtil.getUserPhotoUrl());
		getUserProfileManager().updateCurrentUserNickName(AuthUtil.getUserName());
	}

	/**
	 * 全局的新消息处理：不在聊天页面时按免打扰设置提示，更新角标的未读数，并广播让消息页刷新会话列表
	 */
	private final EMEventListener eventListener = new EMEventListener() {
		@Override
		public void onEvent(EMNotifierEvent event) {
			// Only new-message events are handled; every other event type returns here.
			if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
				return;
			}
			// 打开的聊天页面自己提示（ChatFragment.onEvent）
			if (!EaseUI.getInstance().hasForegroundActivies()) {
				checkNewMsg((EMMessage) event.getData());
			}
			// The badge is recomputed from the total unread count on every new message, whether or
			// not the tone played.
			BadgeUtil.setBadgeCount(appContext, FrameActivity2.getUnreadMsgCountTotal());
			appContext.sendBroadcast(new Intent(ChatConstant.NEW_MESSAGE_COMMING));
		}
	};

	/**
	 * 登录聊天服务器后调用：注册全局的新消息监听（重复调用只注册一次）
	 */
	public void registerGroupAndContactListener() {
		// Always passes the same eventListener field object to the SDK.
		EMChatManager.getInstance().registerEventListener(eventListener);
	}

	public synchronized UserProfileManager getUserProfileManager() {
		if (userProfileManager == null) {
			userProfileManager = new UserProfileManager();
		}
		return userProfileManager;
	}

	public Map<String, RobotUser> getRobotList() {
		return robotList;
	}

	public void saveContact(EaseUser user) {
		// Keyed by username, so a later save for the same name replaces the earlier profile.
		contactList.put(user.getUsername(), user);
	}

	public void updateContactList(List<EaseUser> users) {
		for (EaseUser user : users) {
			saveContact(user);
		}
	}

	EaseUser getContact(String username) {
		return contactList.get(username);
	}

	/**
	 * 置顶的会话，key 为会话id；调用方直接改这个map并同时写库
	 */
	public synchronized Map<String, TopUser> getTopUserList() {
		if (topUserList == null) {
			// Requires init to have set appContext; the DAO opens whichever account's database
			// DbOpenHelper sees as current at that moment.
			topUserList = new TopUserDao(appContext).getTopUserList();
		}
		return topUserList;
	}

	/**
	 * 免打扰的会话，key 为会话id；调用方直接改这个map并同时写库
	 */
	public synchronized Map<String, DisturbUser> getDisturbUserList() {
		if (disturbUserList == null) {
			disturbUserList = new DisturbingUserDao(appContext).getDisturbUserList();
		}
		return disturbUserList;
	}

	/**
	 * 不在当前聊天页面的新消息：会话不是免打扰的就震动响铃
	 */
	public void checkNewMsg(EMMessage message) {
		// One-to-one messages use the sender as the conversation id, and every other type uses the
		// recipient; for example, a group message from "u1" to group "g9" is checked against "g9".
		String conversationId = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
		if (!getDisturbUserList().containsKey(conversationId)) {
			// A muted conversation skips only the vibration and tone; onEvent still updates the
			// badge and sends the broadcast for it.
			EaseUI.getInstance().getNotifier().viberateAndPlayTone(message);
		}
	}

	/**
	 * 在群会话里插入一条本地提示（如邀请、移出商家），不发送
	 */
	public void insertCustomMessage(String groupId, String content, boolean unread) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(EMMessage.ChatType.GroupChat);
		message.setTo(groupId);
		// The type and add_group_comment attributes travel with the message, and the same content
		// also goes in the text body.
		message.setAttribute("type", "3");
		message.setAttribute("add_group_comment", content);
		message.addBody(new TextMessageBody(content));
		message.setUnread(unread);
		// Only imported into local storage, never sent, and marked unread or read as set above.
		EMChatManager.getInstance().importMessage(message, true);
	}
}
