/*
 * Shows one title and one text passed in as the extras "name" and "value", with a back button that
 * closes the screen.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;

/**
 * Shows one merchant detail in full: "name" is the title (主营品牌, 主营品类, 我的自述) and "value"
 * the text.
 */
public class DetailInfoActivity extends BaseActivity {

	private static final String TAG = DetailInfoActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing extra gives null, and TextView shows null as empty text, so the screen still
		// opens with blank fields.
		setContentView(R.layout.activity_detail_info);
		((TextView) findViewById(R.id.detail_name)).setText(getIntent().getStringExtra("name"));
		((TextView) findViewById(R.id.detail_value)).setText(getIntent().getStringExtra("value"));
		findViewById(R.id.detail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Started here and ended in onPause with the same TAG, so each visit is timed separately.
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
