/*
 * Shows one diary entry read-only. The three intent extras are copied into their text views once
 * in onCreate, and the back button closes the screen. Nothing is fetched, and a missing extra
 * leaves its view empty.
 */
package com.jalnedex.zzx.groupon.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;

/**
 * 日记详情: the subject, time and text of one diary entry, as ProjectDiaryFragment hands them in
 * "diary_subject", "diary_time" and "diary_detail".
 */
public class DiaryDetailActivity extends BaseActivity {

	private static final String TAG = DiaryDetailActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_diary_detail);
		((TextView) findViewById(R.id.diary_subject)).setText(getIntent().getStringExtra("diary_subject"));
		((TextView) findViewById(R.id.diary_time)).setText(getIntent().getStringExtra("diary_time"));
		((TextView) findViewById(R.id.diary_detail)).setText(getIntent().getStringExtra("diary_detail"));
		findViewById(R.id.diary_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page start under TAG; onPause reports its end.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
