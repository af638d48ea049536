// Stand-in for the Easemob chat SDK: a chat message (body, sender, receiver, attributes, read mark).
package com.easemob.chat;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final AtomicLong SEQ = new AtomicLong();

	/**
	 * The Easemob SDK's message type enum also has VOICE, LOCATION and CMD, so messages of those
	 * kinds cannot be made with this stub.
	 */
	public enum Type {
		TXT, IMAGE, VIDEO, FILE
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct;

	private final Type type;
	private ChatType chatType = ChatType.Chat;
	private String msgId;
	private long msgTime;
	private String from;
	private String to;
	private boolean unread;
	private MessageBody body;
	private final HashMap<String, Object> attributes = new HashMap<String, Object>();

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
		this.msgId = System.currentTimeMillis() + "-" + SEQ.incrementAndGet();
		this.msgTime = System.currentTimeMillis();
	}

	/** A message to send, from the logged-in account. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/** The receiver's copy of a sent message: same id, time, body and attributes, unread. */
	EMMessage copyForReceiver() {
		EMMessage copy = new EMMessage(type, Direct.RECEIVE);
		copy.msgId = msgId;
		copy.msgTime = msgTime;
		copy.chatType = chatType;
		copy.from = from;
		copy.to = to;
		copy.body = body;
		copy.unread = true;
		copy.attributes.putAll(attributes);
		return copy;
	}

	/** Id of the conversation the message belongs to, seen from its holder's side. */
	String conversationId() {
		if (chatType != ChatType.Chat) {
			return to;
		}
		return direct == Direct.RECEIVE ? from : to;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	/**
	 * The SDK's EMMessage also takes int, long and JSONObject attributes, with getters that throw
	 * when one is missing; this stub has only these setters and the getters with a default.
	 */
	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void setAttribute(String name, boolean value) {
		attributes.put(name, value);
	}

	/** Kept as its JSON text, e.g. ["a","b"]. */
	public void setAttribute(String name, JSONArray value) {
		attributes.put(name, value.toString());
	}

	public String getStringAttribute(String name, String defaultValue) {
		Object value = attributes.get(name);
		return value instanceof String ? (String) value : defaultValue;
	}

	public boolean getBooleanAttribute(String name, boolean defaultValue) {
		Object value = attributes.get(name);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}
}
