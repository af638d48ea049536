// Stand-in for EaseUI (the Easemob chat UI library): the list of conversations: the pinned ones
// first, then the others; each row shows the name, the unread count (not for do-not-disturb ones)
// and the last message.
package com.easemob.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseConversationList extends ListView implements Pullable {
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private List<EMConversation> topList = new ArrayList<EMConversation>();
	private Set<String> disturbSet = new HashSet<String>();
	private ConversationAdapter adapter;

	public EaseConversationList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(List<EMConversation> conversationList) {
		this.conversationList = conversationList;
		if (adapter == null) {
			adapter = new ConversationAdapter();
			setAdapter(adapter);
		}
	}

	/** The pinned conversations, shown above the others. */
	public void setTopList(List<EMConversation> topList) {
		this.topList = topList;
	}

	/** Ids of the do-not-disturb conversations. */
	public void initDisturbList(Set<String> disturbSet) {
		this.disturbSet = disturbSet;
	}

	public void notifyDataChange() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public EMConversation getItem(int position) {
		if (position < topList.size()) {
			return topList.get(position);
		}
		return conversationList.get(position - topList.size());
	}

	@Override
	public boolean canPullDown() {
		return getCount() == 0 || (getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0));
	}

	@Override
	public boolean canPullUp() {
		return getCount() == 0 || (getLastVisiblePosition() == getCount() - 1
				&& (getChildCount() == 0 || getChildAt(getChildCount() - 1).getBottom() <= getHeight()));
	}

	private class ConversationAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return topList.size() + conversationList.size();
		}

		@Override
		public EMConversation getItem(int position) {
			return EaseConversationList.this.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Every call builds a new text-only row and ignores convertView. EaseUI's conversation
		 * adapter reuses recycled rows and shows avatars and message times.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMConversation conversation = getItem(position);
			String id = conversation.getUserName();
			String name = id;
			if (conversation.isGroup()) {
				EMGroup group = EMGroupManager.getInstance().getGroup(id);
				if (group != null) {
					name = group.getGroupName();
				}
			} else {
				EaseUser user = EaseUserUtils.getUserInfo(id);
				if (user != null && user.getNick() != null) {
					name = user.getNick();
				}
			}
			int unread = conversation.getUnreadMsgCount();
			if (disturbSet.contains(id)) {
				name += " [免打扰]";
			} else if (unread > 0) {
				name += " (" + unread + ")";
			}
			EMMessage last = conversation.getLastMessage();

			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(16, 12, 16, 12);
			if (position < topList.size()) {
				row.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
			}
			TextView nameView = new TextView(getContext());
			nameView.setText(name);
			row.addView(nameView);
			TextView messageView = new TextView(getContext());
			messageView.setSingleLine(true);
			messageView.setText(last == null ? "" : EaseCommonUtils.getMessageDigest(last));
			row.addView(messageView);
			return row;
		}
	}
}
