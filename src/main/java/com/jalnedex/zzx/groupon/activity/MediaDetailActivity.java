package com.jalnedex.zzx.groupon.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;

/**
 * 媒体报道详情: shows the news page at "media_url" in a web view.
 */
public class MediaDetailActivity extends BaseActivity {

	private static final String TAG = MediaDetailActivity.class.getSimpleName();
	private WebView mWebView;
	private View mLoadingView;
	private String mMediaUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_media_detail);
		mMediaUrl = getIntent().getStringExtra("media_url");
		initView();
		mWebView.loadUrl(mMediaUrl);
	}

	private void initView() {
		mLoadingView = findViewById(R.id.loading);
		mWebView = (WebView) findViewById(R.id.media_content);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mLoadingView.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.media_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
}
