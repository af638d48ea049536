/*
 * Caches the current chat account's EaseUser, taken from DemoHelper's contacts or created and
 * saved there when absent. Avatar and nickname edits go onto that cached object, and a nickname is
 * only stored after the chat server accepts it.
 */
package com.jalnedex.zzx.groupon.im.helper;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.domain.EaseUser;

/**
 * 当前聊天帐号的资料（昵称、头像），存在DemoHelper的联系人里，消息列表据此显示
 */
public class UserProfileManager {

	private EaseUser currentUser;

	/**
	 * 当前帐号的资料，换帐号后重新取；未登录时为null
	 */
	private synchronized EaseUser currentUserInfo() {
		String username = EMChatManager.getInstance().getCurrentUser();
		if (username == null) {
			return null;
		}
		// Reloads when nothing is cached or the account has changed, e.g. a cached user for
		// account A while the current account is B.
		if (currentUser == null || !username.equals(currentUser.getUsername())) {
			EaseUser user = DemoHelper.getInstance().getContact(username);
			if (user == null) {
				user = new EaseUser(username);
				DemoHelper.getInstance().saveContact(user);
			}
			currentUser = user;
		}
		return currentUser;
	}

	/**
	 * 登录后取当前帐号的资料
	 */
	public void asyncGetCurrentUserInfo() {
		synchronized (this) {
			// Clearing first forces currentUserInfo to reload from the contacts even when the
			// account has not changed.
			currentUser = null;
		}
		currentUserInfo();
	}

	public void setCurrentUserAvatar(String avatarUrl) {
		EaseUser user = currentUserInfo();
		if (user != null) {
			user.setAvatar(avatarUrl);
		}
	}

	public boolean updateCurrentUserNickName(String nickname) {
		EaseUser user = currentUserInfo();
		// The nickname is stored locally only after the server update returns true; with no
		// current account the update is never sent.
		if (user == null || !EMChatManager.getInstance().updateCurrentUserNick(nickname)) {
			return false;
		}
		user.setNick(nickname);
		return true;
	}
}
