package com.jalnedex.zzx.groupon.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height CustomeGridView for a PullToRefreshLayout: pulls down when its first row is fully
 * shown and up when its last row is fully shown. An empty grid pulls both ways.
 */
public class PullableCustomeGridView extends CustomeGridView implements Pullable {

	public PullableCustomeGridView(Context context) {
		super(context);
	}

	public PullableCustomeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		if (getCount() == 0 || getChildCount() == 0) {
			return true;
		}
		return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
	}

	@Override
	public boolean canPullUp() {
		if (getCount() == 0 || getChildCount() == 0) {
			return true;
		}
		return getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getMeasuredHeight();
	}
}
