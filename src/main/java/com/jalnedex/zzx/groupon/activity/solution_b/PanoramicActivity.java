/*
 * Shows a panorama page, whose URL comes from the intent, full screen in a web view with
 * JavaScript on. The layout comes from getLayoutId, which VRActivity overrides, so any layout it
 * returns must hold the loading, pano_content and pano_back views. Both the back button and the
 * back key leave through close, so every exit uses the same fade.
 */
package com.jalnedex.zzx.groupon.activity.solution_b;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;

/**
 * 360° panorama of a design image: the page at the URL that ProjectDetail2Activity puts under
 * "com.jalnedex.zzx.groupon.PANORAMICACTIVITY", shown full screen in a web view.
 */
public class PanoramicActivity extends BaseActivity {

	private final String TAG = getClass().getSimpleName();
	private WebView mWebView;
	private View mLoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		String url = getIntent().getStringExtra("com.jalnedex.zzx.groupon.PANORAMICACTIVITY");
		mLoadingView = findViewById(R.id.loading);
		mWebView = (WebView) findViewById(R.id.pano_content);
		// The panorama player is a script page.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				mLoadingView.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.pano_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		// Loaded last, after the client that hides the loading view is set.
		mWebView.loadUrl(url);
	}

	/**
	 * Subclass hook for the layout; onCreate reads it before any view lookup.
	 */
	protected int getLayoutId() {
		return R.layout.activity_panoramic;
	}

	/**
	 * Leaves with the fade the detail screen opened this one with.
	 */
	private void close() {
		finish();
		// Called right after finish, so the fade replaces the default exit animation.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			// Consuming the key keeps the default back handling from finishing without the fade.
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
