/*
 * Feedback screen that posts the text the user enters, together with the user id from the
 * launching intent, to a feedback endpoint on a pool thread. The reply arrives in handForComment,
 * which shows an error toast for codes 404 and 100. For code 200 it parses the JSON and treats
 * status "0" as success, which closes the screen. onResume and onPause report page start and end
 * to analytics under TAG.
 */
package com.jalnedex.zzx.groupon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AdviseAndReplyActivity extends BaseActivity {
	private static final String TAG = AdviseAndReplyActivity.class.getSimpleName();
	private TextView mSubmitTV;
	private EditText mCommentET;
	private String mUserId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_activity_advise);
		// If the extra is absent this is null, and that null is sent as the userId value.
		mUserId = getIntent().getStringExtra("user_id");
		initView();
	}
	
	private void initView() {
		mCommentET = (EditText)findViewById(R.id.comment_edit);
		mSubmitTV = (TextView)findViewById(R.id.submit_comment);
		MyOnclickListener mOnclickListener = new MyOnclickListener();
		mSubmitTV.setOnClickListener(mOnclickListener);
		findViewById(R.id.header_back).setOnClickListener(mOnclickListener);
	}
	
	//提交评论内容参数，结果由handForComment处理
	private void sendComment() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userId" , mUserId));
		nvps.add(new BasicNameValuePair("content", mCommentET.getText().toString()));
		nvps.add(new BasicNameValuePair("from", "android_user"));
		ThreadPoolUtils.execute(new HttpPostThread2(handForComment, "http://api.sample.example/feedback/comment", nvps, 0));
	}
	
	//提交您的留言，成功时toast成功，结束本界面
	Handler handForComment = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Stays null unless the code is 200, so only a successful transfer reaches the JSON
			// handling.
			String result = null;
			if(msg.what==404){
				Toast.makeText(AdviseAndReplyActivity.this,getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT).show();
			}else if (msg.what==100) {
				Toast.makeText(AdviseAndReplyActivity.this,getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}else if(msg.what==200) {
				result = (String) msg.obj;
			}
			AppLog.LOG(TAG, "submitEvaluateContent the result is " + result);
			if(result!=null){
				JSONObject obr;
				try {
					obr = new JSONObject(result);
				} catch (JSONException e) {
					// An unparsable body becomes an empty object, so status reads as "" and the
					// failure toast is shown.
					obr = new JSONObject();
					e.printStackTrace();
				}
				if (obr != null) {
					String status = obr.optString("status");
					// optString returns text even for a numeric field, so a JSON 0 also matches
					// "0".
					if("0".equals(status)){
						Toast.makeText(AdviseAndReplyActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						finish();
					}else {
						Toast.makeText(AdviseAndReplyActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	};
	
	private class MyOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int mID = v.getId();
			switch (mID) {
			case R.id.header_back:
				finish();
				break;
			case R.id.submit_comment:
				// Only a fully empty field is blocked; whitespace-only text is submitted.
				if (mCommentET.getText().toString().isEmpty()) {
					Toast.makeText(AdviseAndReplyActivity.this, "请写下您的建议，再提交。", Toast.LENGTH_SHORT).show();
				}else {
					sendComment();
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is paired: onPageStart here and onPageEnd in onPause, both named by TAG.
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
