package com.jalnedex.zzx.groupon.activity;

/**
 * 媒体报道详情: shows the news page at "media_url" in a web view.
 */
public class MediaDetailActivity extends ShowWebUrlActivity {

	@Override
	protected String getUrl() {
		return getIntent().getStringExtra("media_url");
	}

	@Override
	protected String getPageTitle() {
		return "媒体报道";
	}
}
