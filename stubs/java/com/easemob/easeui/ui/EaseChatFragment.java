// Stand-in for EaseUI (the Easemob chat UI library): the chat fragment: title bar, message list and
// input menu of a single chat, group chat or chat room (arguments "userId" and "chatType"). It
// sends text, picture, video and file messages and hands clicks and message attributes to the
// app's EaseChatFragmentListener. While shown it listens for new messages and counts as a chat screen
// in the foreground.
package com.easemob.easeui.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.easeui.widget.EaseTitleBar;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.jalnedex.zzx.groupon.R;

import java.io.File;

public class EaseChatFragment extends Fragment implements EMEventListener {
	protected static final int REQUEST_CODE_LOCAL = 3;
	protected static final int ITEM_PICTURE = 2;

	public interface EaseChatFragmentListener {
		/** Sets the app's attributes on a message before it is sent. */
		void onSetMessageAttributes(EMMessage message);

		/** The title bar's right layout was tapped. */
		void onEnterToChatDetails();

		void onAvatarClick(String username);

		/** True if the click was handled. */
		boolean onMessageBubbleClick(EMMessage message);

		void onMessageBubbleLongClick(EMMessage message);

		/** True if the app handled the extend menu item. */
		boolean onExtendMenuItemClick(int itemId, View view);

		EaseCustomChatRowProvider onSetCustomChatRowProvider();

		/** Asked before a chat room is joined: true if the user was sent to log in first. */
		boolean checkLoginStatus();

		void insertCommentMessageForRequest();

		void recordImportantActivity(String merchantid);
	}

	protected Bundle fragmentArgs;
	protected int chatType;
	protected String toChatUsername;
	protected EaseTitleBar titleBar;
	protected EaseChatMessageList messageList;
	protected EaseChatInputMenu inputMenu;
	protected EMConversation conversation;
	protected ClipboardManager clipboard;
	/** The message last long-tapped. */
	protected EMMessage contextMenuMessage;
	protected EaseChatFragmentListener chatFragmentListener;

	protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener = new EaseChatInputMenu.EaseChatExtendMenuItemClickListener() {
		@Override
		public void onClick(int itemId, View view) {
			if (chatFragmentListener != null && chatFragmentListener.onExtendMenuItemClick(itemId, view)) {
				return;
			}
			if (itemId == ITEM_PICTURE) {
				selectPicFromLocal();
			}
		}
	};

	public void setChatFragmentListener(EaseChatFragmentListener listener) {
		chatFragmentListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ease_fragment_chat, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
		chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
		toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
		initView();
		setUpView();
	}

	protected void initView() {
		titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
		messageList = (EaseChatMessageList) getView().findViewById(R.id.message_list);
		inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);
		registerExtendMenuItem();
		inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
			@Override
			public void onSendMessage(String content) {
				sendTextMessage(content);
			}
		});
		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	/** Registers the base extend menu items. */
	protected void registerExtendMenuItem() {
		// EaseUI's fragment registers three base items here (taking a picture, choosing a picture
		// and sending a location); this stub registers only the picture item, so ITEM_PICTURE is
		// the only id handled by default.
		inputMenu.registerExtendMenuItem("图片", android.R.drawable.ic_menu_gallery, ITEM_PICTURE, extendMenuItemClickListener);
	}

	protected void setUpView() {
		if (chatType == EaseConstant.CHATTYPE_SINGLE) {
			EaseUser user = EaseUserUtils.getUserInfo(toChatUsername);
			titleBar.setTitle(user != null && user.getNick() != null ? user.getNick() : toChatUsername);
		} else {
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			titleBar.setTitle(group != null ? group.getGroupName() : fragmentArgs.getString("groupName", toChatUsername));
		}
		titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleBar.setRightLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chatFragmentListener != null) {
					chatFragmentListener.onEnterToChatDetails();
				}
			}
		});
		if (chatType != EaseConstant.CHATTYPE_CHATROOM) {
			onConversationInit();
			onMessageListInit();
		} else {
			onChatRoomViewCreation();
		}
	}

	protected void onConversationInit() {
		EMConversation.EMConversationType type = chatType == EaseConstant.CHATTYPE_SINGLE ? EMConversation.EMConversationType.Chat
				: chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
				: EMConversation.EMConversationType.ChatRoom;
		conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, type);
		conversation.markAllMessagesAsRead();
	}

	protected void onMessageListInit() {
		messageList.init(toChatUsername, chatType,
				chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null);
		messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
			@Override
			public boolean onBubbleClick(EMMessage message) {
				return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
			}

			@Override
			public void onBubbleLongClick(EMMessage message) {
				contextMenuMessage = message;
				if (chatFragmentListener != null) {
					chatFragmentListener.onMessageBubbleLongClick(message);
				}
			}

			@Override
			public void onUserAvatarClick(String username) {
				if (chatFragmentListener != null) {
					chatFragmentListener.onAvatarClick(username);
				}
			}
		});
	}

	/** Joins the chat room, unless the app sent the user to log in first, and shows its messages. */
	protected void onChatRoomViewCreation() {
		if (chatFragmentListener != null && chatFragmentListener.checkLoginStatus()) {
			return;
		}
		// EaseUI joins the chat room asynchronously with a callback behind a progress dialog and
		// sets up the conversation only on success; this stub joins directly and goes straight on.
		EMChatManager.getInstance().joinChatRoom(toChatUsername);
		onConversationInit();
		onMessageListInit();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
			messageList.refresh();
		}
		EaseUI.getInstance().pushActivity(getActivity());
		EMChatManager.getInstance().registerEventListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EMChatManager.getInstance().unregisterEventListener(this);
		EaseUI.getInstance().popActivity(getActivity());
	}

	/** A chat event; a new message of this chat is shown. */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// For a new message of this chat, EaseUI also vibrates and plays a tone through its
		// notifier, posts a notice for a message of another chat, and refreshes the list on
		// delivery and read acks; this stub does only the refresh below.
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
			EMMessage message = (EMMessage) event.getData();
			String username = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
			if (username.equals(toChatUsername)) {
				messageList.refreshSelectLast();
			}
		}
	}

	public void onBackPressed() {
		if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
			EMChatManager.getInstance().leaveChatRoom(toChatUsername);
		}
		// EaseUI first lets the input menu take the back press and finishes only if the menu does
		// not use it; this stub always finishes.
		getActivity().finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// EaseUI also handles results from the camera and the map screen here; this stub handles
		// only a picture chosen from the gallery.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOCAL && data != null && data.getData() != null) {
			sendPicByUri(data.getData());
		}
	}

	protected void selectPicFromLocal() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	protected void sendTextMessage(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setTo(toChatUsername);
		sendMessage(message);
	}

	protected void sendImageMessage(String imagePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new FileMessageBody(imagePath, null, 0));
		message.setTo(toChatUsername);
		sendMessage(message);
	}

	protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
		message.addBody(new FileMessageBody(videoPath, thumbPath, videoLength));
		message.setTo(toChatUsername);
		sendMessage(message);
	}

	protected void sendFileMessage(String filePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
		message.addBody(new FileMessageBody(filePath, null, 0));
		message.setTo(toChatUsername);
		sendMessage(message);
	}

	protected void sendPicByUri(Uri uri) {
		String path = getLocalPath(uri);
		if (path == null) {
			Toast.makeText(getActivity(), "找不到图片", Toast.LENGTH_SHORT).show();
			return;
		}
		sendImageMessage(path);
	}

	protected void sendFileByUri(Uri uri) {
		String path = getLocalPath(uri);
		if (path == null) {
			Toast.makeText(getActivity(), "文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		sendFileMessage(path);
	}

	/** The file behind a file: or content: uri, or null if there is none. */
	private String getLocalPath(Uri uri) {
		String path = null;
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			path = uri.getPath();
		} else {
			Cursor cursor = getActivity().getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
		}
		return path != null && new File(path).exists() ? path : null;
	}

	protected void sendMessage(EMMessage message) {
		if (chatType == EaseConstant.CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		if (chatFragmentListener != null) {
			chatFragmentListener.onSetMessageAttributes(message);
		}
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
				Toast.makeText(getActivity(), "发送失败: " + error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		messageList.refreshSelectLast();
	}
}
