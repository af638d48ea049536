// Stand-in for EaseUI (the Easemob chat UI library): the list of a conversation's messages. The
// app's row provider makes the rows of its own message types; any other message gets a plain row
// with the sender's name (tap: avatar click) and the message (tap / long tap: bubble click).
package com.easemob.easeui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatMessageList extends ListView {

	public interface MessageListItemClickListener {
		/** True if the click was handled. */
		boolean onBubbleClick(EMMessage message);

		void onBubbleLongClick(EMMessage message);

		void onUserAvatarClick(String username);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String toChatUsername;
	private EaseCustomChatRowProvider customRowProvider;
	private MessageListItemClickListener itemClickListener;
	private MessageAdapter adapter;

	public EaseChatMessageList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * In this stub chatType is ignored, and load looks up the conversation by user name alone.
	 * EaseUI takes the chat type into account when it fetches the conversation.
	 */
	public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customRowProvider) {
		this.toChatUsername = toChatUsername;
		this.customRowProvider = customRowProvider;
		adapter = new MessageAdapter();
		setAdapter(adapter);
		refreshSelectLast();
	}

	public void setItemClickListener(MessageListItemClickListener listener) {
		itemClickListener = listener;
	}

	/** Reloads the messages. */
	public void refresh() {
		update(false);
	}

	/** Reloads the messages and scrolls to the last one. */
	public void refreshSelectLast() {
		update(true);
	}

	private void update(final boolean selectLast) {
		Runnable reload = new Runnable() {
			@Override
			public void run() {
				if (adapter == null) {
					return;
				}
				adapter.load();
				adapter.notifyDataSetChanged();
				if (selectLast && adapter.getCount() > 0) {
					setSelection(adapter.getCount() - 1);
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			reload.run();
		} else {
			handler.post(reload);
		}
	}

	private View createTextRow(final EMMessage message) {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(16, 8, 16, 8);
		boolean send = message.direct == EMMessage.Direct.SEND;
		row.setGravity(send ? Gravity.RIGHT : Gravity.LEFT);

		EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
		TextView nameView = new TextView(getContext());
		nameView.setText(user != null && user.getNick() != null ? user.getNick() : message.getFrom());
		nameView.setPadding(8, 0, 8, 0);
		nameView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onUserAvatarClick(message.getFrom());
				}
			}
		});

		TextView bubble = new TextView(getContext());
		bubble.setText(EaseCommonUtils.getMessageDigest(message));
		bubble.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleClick(message);
				}
			}
		});
		bubble.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleLongClick(message);
				}
				return true;
			}
		});

		if (send) {
			row.addView(bubble);
			row.addView(nameView);
		} else {
			row.addView(nameView);
			row.addView(bubble);
		}
		return row;
	}

	private class MessageAdapter extends BaseAdapter {
		private EMMessage[] messages = new EMMessage[0];

		/** Takes the conversation's messages; shown in the open chat, they are read. */
		void load() {
			EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
			conversation.markAllMessagesAsRead();
			List<EMMessage> list = conversation.getAllMessages();
			messages = list.toArray(new EMMessage[list.size()]);
		}

		@Override
		public int getCount() {
			return messages.length;
		}

		@Override
		public EMMessage getItem(int position) {
			return messages[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return customRowProvider == null ? 1 : customRowProvider.getCustomChatRowTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			if (customRowProvider != null) {
				int type = customRowProvider.getCustomChatRowType(messages[position]);
				if (type > 0) {
					return type;
				}
			}
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = messages[position];
			if (customRowProvider != null && getItemViewType(position) > 0) {
				EaseChatRow row = customRowProvider.getCustomChatRow(message, position, this);
				if (row != null) {
					row.setUpView(message, position, itemClickListener);
					return row;
				}
			}
			// A message the provider does not take gets only a one-line digest row here. EaseUI
			// draws its own text, image, voice and other rows.
			return createTextRow(message);
		}
	}
}
