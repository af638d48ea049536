/*
 * Shows the result of a publish request, using the status, errmsg and furniture_buillding intent
 * extras. Status "0" shows success with the publish-again and finish buttons. Status "2" shows the
 * success text together with the message. Any other status, including null, shows failure with the
 * message and the back-to-modify button. The buttons either broadcast a page type through
 * gotoPrePage and close, or just close.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;

public class MaterialReserveResultActivity extends BaseActivity {

	private static final String TAG = MaterialReserveResultActivity.class.getSimpleName();

	/**
	 * Compared against "0" and "2" in initView, and a missing extra leaves it null, which counts
	 * as failure.
	 */
	private String status;
	private String errMsg;
	private String mL1TypeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reserve_result);

		status = getIntent().getStringExtra("status");
		errMsg = getIntent().getStringExtra("errmsg");
		mL1TypeId = getIntent().getStringExtra("furniture_buillding");
		initView();
	}

	private void initView() {
		TextView reserveSuccessTV = (TextView) findViewById(R.id.reserve_success);
		TextView reserveErrMsgTV = (TextView) findViewById(R.id.reserve_result);
		TextView backModifyTV = (TextView) findViewById(R.id.back_modify);
		TextView reserveAgainTV = (TextView) findViewById(R.id.new_again);
		TextView finishTV = (TextView) findViewById(R.id.finish_btn);

		if ("0".equals(status)) { //成功
			reserveSuccessTV.setText("发布成功");
			reserveAgainTV.setVisibility(View.VISIBLE);
			finishTV.setVisibility(View.VISIBLE);
			backModifyTV.setVisibility(View.GONE);
		} else { //失败或者提示
			if("2".equals(status)) { //状态2仍显示发布成功，并显示提示信息
				reserveSuccessTV.setText("发布成功");
			}else {
				reserveSuccessTV.setText("发布失败");
			}

			reserveErrMsgTV.setText(errMsg);
			backModifyTV.setVisibility(View.VISIBLE);
			reserveAgainTV.setVisibility(View.GONE);
			finishTV.setVisibility(View.GONE);
		}
		MyOnClickLietener myonclick = new MyOnClickLietener();
		// All three buttons get the listener, but buttons set to GONE cannot be clicked, so only
		// the visible ones respond.
		reserveAgainTV.setOnClickListener(myonclick);
		finishTV.setOnClickListener(myonclick);
		backModifyTV.setOnClickListener(myonclick);
	}

	/**
	 * 跳转到之前的页面
	 */
	private void gotoPrePage(String type) {
		// The frame (FrameActivity2) receives it and picks the page to show from "product_type". The
		// activity closes after sending.
		Intent intent = new Intent("com.jalnedex.zzx.groupon.product");
		intent.putExtra("product_type", type);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	private class MyOnClickLietener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			int mID = arg0.getId();
			switch (mID) {
			case R.id.finish_btn:
				gotoPrePage("MAIN");
				break;

			case R.id.new_again:
				// Only "101" and "102" send a broadcast. Any other value, including null, does
				// nothing and the activity stays open.
				if ("101".equals(mL1TypeId)) {
					gotoPrePage("F");
				} else if ("102".equals(mL1TypeId)) {
					gotoPrePage("J");
				}
				
				break;
				
			case R.id.back_modify:
				// Closes without a broadcast, so the user returns to the previous activity to edit
				// it.
				finish();
				break;
			}
		}

	}

}
