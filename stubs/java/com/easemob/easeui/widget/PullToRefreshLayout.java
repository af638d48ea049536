// Stand-in for EaseUI (the Easemob chat UI library): a layout around one Pullable view; pulling
// that view down from its top asks the listener to refresh, pulling it up from its end to load more.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** Result codes of refreshFinish / loadmoreFinish. */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	private static final int IDLE = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;

	private OnRefreshListener listener;
	private int state = IDLE;
	private float downY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** The refresh is over; the layout takes pulls again. */
	public void refreshFinish(int refreshResult) {
		if (state == REFRESHING) {
			state = IDLE;
		}
	}

	/** The load is over; the layout takes pulls again. */
	public void loadmoreFinish(int refreshResult) {
		if (state == LOADING) {
			state = IDLE;
		}
	}

	private Pullable content() {
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		return child instanceof Pullable ? (Pullable) child : null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float distance = ev.getY() - downY;
			float threshold = 60 * getResources().getDisplayMetrics().density;
			Pullable content = content();
			if (state == IDLE && listener != null && content != null) {
				if (distance > threshold && content.canPullDown()) {
					state = REFRESHING;
					listener.onRefresh(this);
				} else if (-distance > threshold && content.canPullUp()) {
					state = LOADING;
					listener.onLoadMore(this);
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
