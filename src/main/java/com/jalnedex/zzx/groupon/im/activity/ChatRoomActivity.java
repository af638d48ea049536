/*
 * Hosts a conversation list fragment in a screen without a title bar. It also keeps a receiver
 * that refreshes that list when a new-message broadcast arrives. The fragment is created once with
 * the intent extras as arguments. After recreation it is looked up again from the container, so
 * the receiver always refers to the attached instance. Page and session tracking start in onResume
 * and end in onPause.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;

/**
 * 聊天页面
 *
 */
public class ChatRoomActivity extends EaseBaseActivity{
	private final static String TAG = ChatRoomActivity.class.getSimpleName();
	private ConversationListFragment mChatRoomFragment;
	
	//收到新消息时刷新会话列表
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action string equals ChatConstant.NEW_MESSAGE_COMMING; both must stay in step.
			if(intent.getAction().equals("new_message_comming")){
				AppLog.LOG(TAG, "receive message from IM");
				mChatRoomFragment.refresh();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.em_activity_chat_room);
		
		// On recreation the fragment manager has already restored the fragment. Adding another
		// would stack a second list in the container.
		if (savedInstanceState == null) {
			mChatRoomFragment = new ConversationListFragment();
			mChatRoomFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.container, mChatRoomFragment).commit();
		} else {
			mChatRoomFragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}
	
	/**
	 * Registers the receiver for the same action that onReceive checks.
	 */
	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("new_message_comming");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	//不处理任何按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so Activity's default key handling is skipped for
		// every key.
		return false;
	}

	
	@Override
	protected void onResume() {
		AppLog.LOG(TAG, "onResume is call in ChatRoomActivity");
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	//友盟统计
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
