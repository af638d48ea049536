/*
 * Checks the subject and text the user typed, then posts them with the project id and the
 * signed-in user id on a pool thread. The reply comes back to handForSubmit on the main thread.
 * The submit button and the loading view are switched off and back on around that request. A
 * successful post returns RESULT_OK to the caller and closes the screen.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 写日记: the owner writes a diary entry (subject and text) for the project in "project_id". The
 * entry is posted to the server, which lists it with the project's diary (listDiary4M).
 */
public class CreateDiaryActivity extends BaseActivity {

	private static final String TAG = CreateDiaryActivity.class.getSimpleName();
	private static final String NEW_DIARY_URL = "http://api.sample-host.example/project_public/newDiary4M";
	/**
	 * Project id from the launching intent, sent as prjId; it is null if the extra was not set.
	 */
	private String mProjectId;
	private EditText mSubjectET;
	private EditText mDetailET;
	private View mLoadingView;
	private View mSubmitView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_create_diary);
		mProjectId = getIntent().getStringExtra("project_id");
		initView();
	}

	private void initView() {
		mSubjectET = (EditText) findViewById(R.id.diary_subject_input);
		mDetailET = (EditText) findViewById(R.id.diary_detail_input);
		mLoadingView = findViewById(R.id.loading);
		mSubmitView = findViewById(R.id.diary_submit);
		MyOnClickListener myonclick = new MyOnClickListener();
		findViewById(R.id.diary_back).setOnClickListener(myonclick);
		mSubmitView.setOnClickListener(myonclick);
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.diary_back:
				finish();
				break;
			case R.id.diary_submit:
				submitDiary();
				break;
			default:
				break;
			}
		}
	}

	private void submitDiary() {
		// Both fields are trimmed before the check, so input made only of spaces counts as empty
		// and stops the post with a hint.
		String subject = mSubjectET.getText().toString().trim();
		String detail = mDetailET.getText().toString().trim();
		if (CommonUtiles.isEmpty(subject)) {
			Toast.makeText(this, "请填写日记标题", Toast.LENGTH_SHORT).show();
			return;
		}
		if (CommonUtiles.isEmpty(detail)) {
			Toast.makeText(this, "请填写日记内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays disabled until the reply arrives, so one tap posts one entry.
		mSubmitView.setEnabled(false);
		mLoadingView.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("prjId", mProjectId));
		nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("subject", subject));
		nvps.add(new BasicNameValuePair("detail", detail));
		// The post runs on the thread pool, and its reply reaches handForSubmit, which runs on the
		// main thread because the handler was created there.
		ThreadPoolUtils.execute(new HttpPostThread2(handForSubmit, NEW_DIARY_URL, nvps, 0));
	}

	@SuppressLint("HandlerLeak")
	Handler handForSubmit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading view and the button are restored before the reply is checked, so every
			// reply, including a failed one, lets the user try again.
			mLoadingView.setVisibility(View.GONE);
			mSubmitView.setEnabled(true);
			String result = CommonUtiles.getResponseData(CreateDiaryActivity.this, msg);
			// Stops here when getResponseData gives no result text; the button is already enabled
			// again at this point.
			if (result == null) {
				return;
			}
			if (JsonParser.isSuccess(result)) {
				Toast.makeText(CreateDiaryActivity.this, "日记发布成功", Toast.LENGTH_SHORT).show();
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				// Shows the server's error text when there is one, otherwise a generic retry
				// message.
				String errmsg = JsonParser.getErroMsg(result);
				Toast.makeText(CreateDiaryActivity.this, CommonUtiles.isEmpty(errmsg) ? "日记发布失败，请重试" : errmsg,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing: onPageStart here and onPageEnd in onPause bracket the visible
		// period under the name TAG.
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
