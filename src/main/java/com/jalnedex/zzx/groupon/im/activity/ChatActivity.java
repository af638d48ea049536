/*
 * Hosts a single ChatFragment in R.id.container, passes it the launch extras unchanged, and hands
 * back presses to it.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.os.Bundle;
import android.view.Window;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.jalnedex.zzx.groupon.R;

/**
 * 聊天页面，承载 ChatFragment。启动时的 extras 原样交给 fragment：userId（对方或群id），
 * chatType（1 单聊，2 群聊，3 聊天室，缺省为单聊），以及 groupName、from_page、from_group_id、first_time_chat
 */
public class ChatActivity extends EaseBaseActivity {

	private ChatFragment chatFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.em_activity_chat);

		// On a fresh start the fragment is created and added. After a restore the fragment manager
		// has already brought it back, so it is only looked up, and a second copy is never stacked
		// in the container.
		if (savedInstanceState == null) {
			chatFragment = new ChatFragment();
			chatFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
		} else {
			chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

	@Override
	public void onBackPressed() {
		// Back is left wholly to the fragment, which decides whether and how the screen closes.
		chatFragment.onBackPressed();
	}
}
