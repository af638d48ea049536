// Stand-in for EaseUI (the Easemob chat UI library): the app's provider of its own message rows.
package com.easemob.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

public interface EaseCustomChatRowProvider {
	/** How many row types the provider makes; its types run from 1 to this count. */
	int getCustomChatRowTypeCount();

	/** The message's row type, or 0 if the provider does not make its row. */
	int getCustomChatRowType(EMMessage message);

	/** The message's row, or null if the provider does not make it. */
	EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
