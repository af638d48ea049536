/*
 * Filters the user's chat conversations by a typed keyword and opens the chosen one in
 * ChatActivity. onCreate takes one snapshot of the conversations that hold at least one message.
 * Every text change calls search, which rebuilds the parallel lists mResults and mResultNames from
 * that snapshot and then notifies the adapter. The adapter shows mResultNames while clicks index
 * into mResults, so both lists must keep the same length and order.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.utils.EaseUserUtils;
import com.jalnedex.zzx.groupon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索会话：按会话名（昵称、群名或id）过滤有消息的会话，点击进入聊天
 */
public class SearchActivity extends Activity {

	/**
	 * The snapshot is filled once in onCreate, so conversations that start later are not searched
	 * until the activity is created again.
	 */
	private final List<EMConversation> mAllConversations = new ArrayList<EMConversation>();
	private final List<EMConversation> mResults = new ArrayList<EMConversation>();
	private final List<String> mResultNames = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.em_activity_search);

		// Conversations with zero messages are skipped here, so empty chats never show up in
		// results.
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.getAllMsgCount() > 0) {
				mAllConversations.add(conversation);
			}
		}

		ListView listView = (ListView) findViewById(R.id.list);
		// The adapter keeps a reference to mResultNames itself, which is why search clears and
		// refills that same list instead of assigning a new one.
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mResultNames);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mResults, which lines up with the row shown from mResultNames
				// because search always adds to both lists in the same step.
				EMConversation conversation = mResults.get(position);
				Intent intent = new Intent(SearchActivity.this, ChatActivity.class);
				if (conversation.isGroup()) {
					// Group conversations get chatType 3 for a chat room and 2 otherwise;
					// one-to-one chats send no chatType extra.
					intent.putExtra("chatType", conversation.getType() == EMConversation.EMConversationType.ChatRoom ? 3 : 2);
				}
				intent.putExtra("userId", conversation.getUserName());
				startActivity(intent);
				finish();
			}
		});

		EditText query = (EditText) findViewById(R.id.query);
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text is trimmed, so a query of only spaces counts as empty and clears the
				// results.
				search(s.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Builds the display name: a group's name or a contact's nickname, falling back to the raw id
	 * when the group, the user or the nickname is missing.
	 */
	private static String getName(EMConversation conversation) {
		String id = conversation.getUserName();
		if (conversation.isGroup()) {
			EMGroup group = EMGroupManager.getInstance().getGroup(id);
			return group != null ? group.getGroupName() : id;
		}
		EaseUser user = EaseUserUtils.getUserInfo(id);
		return user != null && user.getNick() != null ? user.getNick() : id;
	}

	private void search(String keyword) {
		mResults.clear();
		mResultNames.clear();
		if (keyword.length() > 0) {
			for (EMConversation conversation : mAllConversations) {
				String name = getName(conversation);
				// Matching is a case-sensitive substring test on the display name or the id; for
				// example, keyword "an" matches a contact nicknamed "Jan" or one with id "dan01".
				if (name.contains(keyword) || conversation.getUserName().contains(keyword)) {
					mResults.add(conversation);
					mResultNames.add(name);
				}
			}
		}
		// Runs even for an empty keyword, so the cleared list is shown as no rows.
		mAdapter.notifyDataSetChanged();
	}
}
