package com.jalnedex.zzx.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView for a PullToRefreshLayout: pulls down at its top and up at its bottom.
 */
public class CustomeScrollView extends ScrollView implements Pullable {

	public CustomeScrollView(Context context) {
		super(context);
	}

	public CustomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() <= 0;
	}

	@Override
	public boolean canPullUp() {
		return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
	}
}
