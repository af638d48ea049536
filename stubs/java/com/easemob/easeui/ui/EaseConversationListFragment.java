// Stand-in for EaseUI (the Easemob chat UI library): the conversation list fragment: title bar,
// search box, a container for an error item, and the pull-to-refresh list of conversations.
package com.easemob.easeui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.widget.EaseConversationList;
import com.easemob.easeui.widget.EaseTitleBar;
import com.easemob.easeui.widget.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
	protected EaseTitleBar titleBar;
	protected EditText query;
	protected ImageButton clearSearch;
	protected FrameLayout errorItemContainer;
	protected PullToRefreshLayout mPullView;
	protected EaseConversationList conversationListView;
	protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
	protected boolean hidden;
	protected InputMethodManager inputMethodManager;

	protected EMConnectionListener connectionListener = new EMConnectionListener() {
		@Override
		public void onConnected() {
			runOnUi(new Runnable() {
				@Override
				public void run() {
					onConnectionConnected();
				}
			});
		}

		@Override
		public void onDisconnected(int error) {
			runOnUi(new Runnable() {
				@Override
				public void run() {
					onConnectionDisconnected();
				}
			});
		}
	};

	private void runOnUi(Runnable runnable) {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(runnable);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		setUpView();
	}

	protected void initView() {
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getView();
		titleBar = (EaseTitleBar) view.findViewById(R.id.title_bar);
		query = (EditText) view.findViewById(R.id.query);
		clearSearch = (ImageButton) view.findViewById(R.id.search_clear);
		errorItemContainer = (FrameLayout) view.findViewById(R.id.fl_error_item);
		mPullView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		conversationListView = (EaseConversationList) view.findViewById(R.id.list);
	}

	protected void setUpView() {
		conversationList.addAll(loadConversationList());
		conversationListView.init(conversationList);
		conversationListView.notifyDataChange();
		// EaseUI's fragment also wires the search box to filter the list, the clear button to
		// empty it, item clicks to its listener and list touches to hide the keyboard; this stub
		// sets up none of these.
		EMChatManager.getInstance().addConnectionListener(connectionListener);
	}

	protected void onConnectionConnected() {
		errorItemContainer.setVisibility(View.GONE);
	}

	protected void onConnectionDisconnected() {
		errorItemContainer.setVisibility(View.VISIBLE);
	}

	/** Reloads the conversations. */
	public void refresh() {
		conversationList.clear();
		conversationList.addAll(loadConversationList());
		conversationListView.notifyDataChange();
	}

	/** The conversations that hold messages, the latest first. */
	protected List<EMConversation> loadConversationList() {
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.getAllMsgCount() > 0) {
				list.add(conversation);
			}
		}
		Collections.sort(list, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation c1, EMConversation c2) {
				long t1 = c1.getLastMessage().getMsgTime();
				long t2 = c2.getLastMessage().getMsgTime();
				return t1 == t2 ? 0 : (t2 > t1 ? 1 : -1);
			}
		});
		return list;
	}

	protected void hideSoftKeyboard() {
		View focus = getActivity().getCurrentFocus();
		if (focus != null) {
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
	}
}
