// Stand-in for the Easemob chat SDK: a conversation, keeping its messages in memory in time order.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one conversation's messages in memory, sorted by message time, with a message inserted
 * after any of equal time; addMessage skips an id already held and switches the type to match a
 * group or chat-room message; getAllMessages returns a copy.
 */
public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String username;
	private EMConversationType type;
	private String extField;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username, EMConversationType type) {
		this.username = username;
		this.type = type;
	}

	/** The other user's id, or the group's / chat room's id. */
	public String getUserName() {
		return username;
	}

	public EMConversationType getType() {
		return type;
	}

	void setType(EMConversationType type) {
		this.type = type;
	}

	public boolean isGroup() {
		return type != EMConversationType.Chat;
	}

	public void setGroup(boolean isGroup) {
		if (!isGroup) {
			type = EMConversationType.Chat;
		} else if (type == EMConversationType.Chat) {
			type = EMConversationType.GroupChat;
		}
	}

	public String getExtField() {
		return extField;
	}

	public void setExtField(String extField) {
		this.extField = extField;
	}

	/** Adds the message in time order; a message already held (same id) is not added again. */
	public synchronized void addMessage(EMMessage message) {
		for (EMMessage m : messages) {
			if (m.getMsgId().equals(message.getMsgId())) {
				return;
			}
		}
		int index = messages.size();
		while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
			index--;
		}
		messages.add(index, message);
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			type = EMConversationType.GroupChat;
		} else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
			type = EMConversationType.ChatRoom;
		}
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getAllMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage m : messages) {
			if (m.isUnread()) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage m : messages) {
			m.setUnread(false);
		}
	}

	public synchronized void removeMessage(String msgId) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getMsgId().equals(msgId)) {
				messages.remove(i);
				return;
			}
		}
	}
}
