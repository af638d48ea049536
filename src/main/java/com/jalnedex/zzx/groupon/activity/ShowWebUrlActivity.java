/*
 * Loads one web page, whose address and title come from the opening intent, into a web view with
 * its own back button and a loading view. onCreate reads both values through getUrl and
 * getPageTitle, builds the views, and only then starts loading, so the client that hides the
 * loading view is in place before the first page arrives.
 */
package com.jalnedex.zzx.groupon.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;

/**
 * Shows the page at "push_url" in a web view under the title "push_title" (shortcuts, chat
 * bulletins and scanned links open here).
 */
public class ShowWebUrlActivity extends BaseActivity {

	private final String TAG = getClass().getSimpleName();
	private WebView mWebView;
	private View mLoadingView;
	private String mUrl;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_web_url);
		mUrl = getUrl();
		mTitle = getPageTitle();
		initView();
		mWebView.loadUrl(mUrl);
	}

	/** The page to show. */
	protected String getUrl() {
		// Null when the extra is absent; a subclass can override this and getPageTitle to supply
		// the values another way.
		return getIntent().getStringExtra("push_url");
	}

	/** The title above it. */
	protected String getPageTitle() {
		return getIntent().getStringExtra("push_title");
	}

	private void initView() {
		((TextView) findViewById(R.id.web_title)).setText(mTitle);
		mLoadingView = findViewById(R.id.loading);
		mWebView = (WebView) findViewById(R.id.web_content);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links stay inside this web view.
				view.loadUrl(url);
				// Returning true tells the web view the host has handled the navigation, since it
				// was loaded here by hand.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every finished page, including pages reached through links; nothing
				// here shows the loading view again.
				mLoadingView.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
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
