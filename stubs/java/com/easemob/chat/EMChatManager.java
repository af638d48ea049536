// Stand-in for the Easemob chat SDK: the chat manager. It holds the current account, each account's
// conversations in memory, and stands in for the chat server in process: a sent message goes, unread,
// to the other party (the other members for a group or chat room). The logged-in account gets it at
// once in its conversation, and the registered event listeners are told on the main thread; any
// other account finds it in its inbox when it logs in here. The app's backend issues the chat
// accounts; this stand-in cannot ask it, so it accepts a login for any non-empty user name and password.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	private static final int ERROR_INVALID_USER = 1;
	private static final int ERROR_NOT_LOGGED_IN = 2;

	private volatile String currentUser;
	/** Each account's conversations, by account and conversation id. */
	private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	/** Server side: messages waiting for each account. */
	private final Map<String, List<EMMessage>> inbox = new HashMap<String, List<EMMessage>>();
	/** Server side: the members of each chat room. */
	private final Map<String, Set<String>> chatRooms = new HashMap<String, Set<String>>();
	/** Server side: each account's nickname. */
	private final Map<String, String> nicks = new HashMap<String, String>();
	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<EMEventListener>();
	private final EMChatOptions chatOptions = new EMChatOptions();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** The chat server and the accounts' chats start over. */
	synchronized void reset() {
		currentUser = null;
		conversations.clear();
		inbox.clear();
		chatRooms.clear();
		nicks.clear();
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/** Logs in and takes the messages waiting for the account; the callback runs on the caller's thread. */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			callback.onError(ERROR_INVALID_USER, "user name or password is empty");
			return;
		}
		List<EMMessage> waiting;
		synchronized (this) {
			currentUser = username;
			waiting = inbox.remove(username);
		}
		if (waiting != null) {
			for (EMMessage message : waiting) {
				getConversation(message.conversationId()).addMessage(message);
			}
		}
		for (EMConnectionListener listener : connectionListeners) {
			listener.onConnected();
		}
		callback.onSuccess();
	}

	public void logout() {
		currentUser = null;
	}

	/** Conversations live in memory for every account, so there is nothing to load. */
	public void loadAllConversations() {
	}

	public boolean updateCurrentUserNick(String nick) {
		String user = currentUser;
		if (user == null) {
			return false;
		}
		synchronized (this) {
			nicks.put(user, nick);
		}
		return true;
	}

	public EMChatOptions getChatOptions() {
		return chatOptions;
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (!connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	/** The listener is told of new messages (EventNewMessage, on the main thread) until unregistered. */
	public void registerEventListener(EMEventListener listener) {
		// the newest first: an open screen (registered while shown) takes a message before the app-wide listener
		if (!eventListeners.contains(listener)) {
			eventListeners.add(0, listener);
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	private Hashtable<String, EMConversation> store() {
		String key = currentUser == null ? "" : currentUser;
		Hashtable<String, EMConversation> store = conversations.get(key);
		if (store == null) {
			store = new Hashtable<String, EMConversation>();
			conversations.put(key, store);
		}
		return store;
	}

	/** The conversation with a user or group, made if missing (a group one if the group is known). */
	public EMConversation getConversation(String username) {
		EMConversation.EMConversationType type = EMGroupManager.getInstance().getGroup(username) != null
				? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
		synchronized (this) {
			EMConversation conversation = store().get(username);
			if (conversation == null) {
				conversation = new EMConversation(username, type);
				store().put(username, conversation);
			}
			return conversation;
		}
	}

	public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
		EMConversation conversation = store().get(username);
		if (conversation == null) {
			conversation = new EMConversation(username, type);
			store().put(username, conversation);
		} else {
			conversation.setType(type);
		}
		return conversation;
	}

	/** A copy of the current account's conversations. */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(store());
	}

	public synchronized boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
		return store().remove(username) != null;
	}

	/**
	 * Saves a message without sending it. There is no database apart from the conversations in
	 * memory, so the message goes into its conversation either way.
	 */
	public void importMessage(EMMessage message, boolean addToConversation) {
		getConversation(message.conversationId()).addMessage(message);
	}

	/** Sends from the current account: the message joins its conversation and the receivers' inboxes. */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String user = currentUser;
		if (user == null) {
			if (callback != null) {
				callback.onError(ERROR_NOT_LOGGED_IN, "not logged in to the chat server");
			}
			return;
		}
		if (message.getFrom() == null) {
			message.setFrom(user);
		}
		message.direct = EMMessage.Direct.SEND;
		getConversation(message.conversationId()).addMessage(message);
		deliverMessage(message);
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * The chat server's side: takes a message that an account sends from elsewhere (as the
	 * merchants' app does; its sender is the message's from) and hands it to the receivers.
	 */
	public void deliverMessage(EMMessage message) {
		List<String> receivers = new ArrayList<String>();
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			receivers.addAll(EMGroupManager.getInstance().getServerMembers(message.getTo()));
		} else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
			synchronized (this) {
				Set<String> members = chatRooms.get(message.getTo());
				if (members != null) {
					receivers.addAll(members);
				}
			}
		} else {
			receivers.add(message.getTo());
		}
		String user = currentUser;
		EMMessage received = null;
		synchronized (this) {
			for (String receiver : receivers) {
				if (receiver == null || receiver.equals(message.getFrom())) {
					continue;
				}
				if (receiver.equals(user)) {
					received = message.copyForReceiver();
					continue;
				}
				List<EMMessage> waiting = inbox.get(receiver);
				if (waiting == null) {
					waiting = new ArrayList<EMMessage>();
					inbox.put(receiver, waiting);
				}
				waiting.add(message.copyForReceiver());
			}
		}
		if (received != null) {
			getConversation(received.conversationId()).addMessage(received);
			final EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, received);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					for (EMEventListener listener : eventListeners) {
						listener.onEvent(event);
					}
				}
			});
		}
	}

	public synchronized void joinChatRoom(String roomId) {
		if (currentUser == null) {
			return;
		}
		Set<String> members = chatRooms.get(roomId);
		if (members == null) {
			members = new HashSet<String>();
			chatRooms.put(roomId, members);
		}
		members.add(currentUser);
	}

	public synchronized void leaveChatRoom(String roomId) {
		Set<String> members = chatRooms.get(roomId);
		if (members != null && currentUser != null) {
			members.remove(currentUser);
		}
	}
}
