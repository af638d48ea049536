/*
 * Shows one notice with its title and time taken from the launching intent. If notice_action is
 * "2", notice_url is loaded into a WebView. Otherwise a request is posted to notice_url, and
 * handForGetNotice parses the reply into noticeMsg and shows it as plain text. Both paths end in
 * updateView, which repeats the same action test to pick which view to show.
 */
package com.jalnedex.zzx.groupon.activity.myself;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class NoticeDetailActivity extends BaseActivity {

	private static final String TAG = NoticeDetailActivity.class.getSimpleName();
	private View mNoCentent;
	private ImageView mBack;

	private View mMainLoading;
	private TextView mTitleView;
	private TextView mTimeView;
	private TextView mMsgView;
	
	private WebView mMsgWebView;
	private String noticeUrl;
	private String noticeTitle;
	private String noticeTime;
	private String noticeMsg;
	private String noticeAction;
	private String noticeId;
	private String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notice_detail);
		
		// The extras are read before initView because initView copies the title and time into
		// their views.
		noticeAction = getIntent().getStringExtra("notice_action");
		noticeUrl = getIntent().getStringExtra("notice_url");
		noticeId = getIntent().getStringExtra("notice_id");
		noticeTitle = getIntent().getStringExtra("notice_title");
		noticeTime = getIntent().getStringExtra("notice_time");
		
		initView();
		initData();
	}

	private void initView() {
		mNoCentent = findViewById(R.id.no_content);
		mMainLoading = findViewById(R.id.loading);
		
		mTitleView = (TextView) findViewById(R.id.NoticeTitle);
		mTimeView = (TextView) findViewById(R.id.NoticeTime);
		mMsgView = (TextView) findViewById(R.id.NoticeMsg);
		
		mMsgWebView = (WebView) findViewById(R.id.NoticeWebMsg);
		mBack = (ImageView) findViewById(R.id.header_back);

		MyOnClickLietener myonclick = new MyOnClickLietener();
		mBack.setOnClickListener(myonclick);
		
		mTitleView.setText(noticeTitle);
		mTimeView.setText(noticeTime);
		// noticeMsg is not fetched yet here, so the message view starts empty until updateView
		// sets it after the reply arrives.
		mMsgView.setText(noticeMsg);
	}

	private class MyOnClickLietener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			int mID = view.getId();

			switch (mID) {
			case R.id.header_back:
				finish();
				break;
			}
		}

	}

	private void initData() {
		// action "2" shows the notice URL in a web view; otherwise the text content is fetched
		if (noticeAction.equals("2")) {
			AppLog.LOG(TAG, "url .....");
			updateView();
		} else {
			AppLog.LOG(TAG, "text .....");
			AppLog.LOG(TAG, "content url ..... " + noticeUrl);
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// Posts with an empty parameter list, and the reply returns through handForGetNotice
			// on the main thread.
			ThreadPoolUtils.execute(new HttpPostThread2(handForGetNotice, noticeUrl, nvps, 0));
		}
	}

	/**
	 * Only what == 200 supplies a result, and it must also pass JsonParser.isSuccess before the
	 * parsed content is shown. For example, what == 404 shows the URL-error toast and then, with
	 * result still null, the get_notices_failed toast as well.
	 */
	Handler handForGetNotice = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = null;

			if (msg.what == 404) {
				Toast.makeText(
						NoticeDetailActivity.this,
						NoticeDetailActivity.this.getResources().getString(R.string.url_address_error),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 100) {
				Toast.makeText(
						NoticeDetailActivity.this,
						NoticeDetailActivity.this.getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}
			AppLog.LOG(TAG, "result = " + result);
			if (result != null && JsonParser.isSuccess(result)) {
				noticeMsg = JsonParser.getInstnace().parseNoticeContent(result);
				updateView();
			} else {
				Toast.makeText(NoticeDetailActivity.this,
						NoticeDetailActivity.this.getResources().getString(R.string.get_notices_failed),
						Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	private void updateView() {
		// Hides the no-content placeholder on both paths, since either one now has content to
		// show.
		mNoCentent.setVisibility(View.GONE);
		if (noticeAction.equals("2")) {
			mMsgWebView.setVisibility(View.VISIBLE);
			mMsgView.setVisibility(View.GONE);
			// The spinner stays visible until onPageFinished hides it.
			mMainLoading.setVisibility(View.VISIBLE);
			mMsgWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true after loadUrl keeps any followed link inside this WebView
					// instead of passing it to another app.
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					Log.i(TAG, "Finished loading URL: " + url);
					mMainLoading.setVisibility(View.GONE);
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// On a certificate error the load is cancelled rather than continued.
					handler.cancel();
				}
			});
			mMsgWebView.loadUrl(noticeUrl);
		} else {
			// Text path: the WebView is hidden and the parsed noticeMsg is shown in the text view.
			mMsgWebView.setVisibility(View.GONE);
			mMsgView.setVisibility(View.VISIBLE);
			mMsgView.setVisibility(View.VISIBLE);
			mMsgView.setText(noticeMsg);
		}
	}
}
