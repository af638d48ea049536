package com.jalnedex.zzx.groupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnedex.zzx.groupon.R;

/**
 * 主框架：首页、消息和“我的”三个页面
 */
public class FrameActivity2 extends FragmentActivity implements View.OnClickListener {

	/** 帐号在别处登录时为true，此时消息页不刷新 */
	public boolean isConflict = false;

	private View mMinePage;
	private LinearLayout mMineEntries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame2);
		mMinePage = findViewById(R.id.frame_mine);
		mMineEntries = (LinearLayout) findViewById(R.id.frame_mine_entries);
		findViewById(R.id.frame_tab_home).setOnClickListener(this);
		findViewById(R.id.frame_tab_message).setOnClickListener(this);
		findViewById(R.id.frame_tab_mine).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		boolean mine = v.getId() == R.id.frame_tab_mine;
		mMinePage.setVisibility(mine ? View.VISIBLE : View.GONE);
		findViewById(R.id.frame_content).setVisibility(mine ? View.GONE : View.VISIBLE);
	}

	/** “我的”页面上的一个入口 */
	private void addEntry(String label, final Intent intent) {
		Button entry = new Button(this);
		entry.setText(label);
		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
		mMineEntries.addView(entry);
	}
}
