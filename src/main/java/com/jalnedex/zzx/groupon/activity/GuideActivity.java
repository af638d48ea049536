/*
 * A FragmentActivity, so the pager adapter can host its pages as fragments through
 * getSupportFragmentManager. This screen holds no state of its own; it only attaches the adapter
 * to R.id.guide_pager.
 */
package com.jalnedex.zzx.groupon.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.ViewPagerAdapter;

/**
 * 引导页：第一次启动时FrameActivity2打开它，显示ViewPagerAdapter的四页介绍；最后一页的按钮进入主框架并关闭本页
 */
public class GuideActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		((ViewPager) findViewById(R.id.guide_pager)).setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this));
	}
}
