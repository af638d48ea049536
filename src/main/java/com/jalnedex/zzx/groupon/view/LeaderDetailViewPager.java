package com.jalnedex.zzx.groupon.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the leader detail screen's tabs.
 */
public class LeaderDetailViewPager extends ViewPager {

	public LeaderDetailViewPager(Context context) {
		super(context);
	}

	public LeaderDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
