package com.jalnedex.zzx.groupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.jalnedex.zzx.groupon.view.Pullable;

/**
 * 下拉刷新、上拉加载的布局。
 * Holds three children in this order: the head view (shown above the content while pulling down),
 * the content (a Pullable view, or any view that scrolls vertically) and the footer view
 * (R.id.loadmore_view in the layouts, shown below the content while pulling up). A footer that is
 * GONE or missing turns pulling up off.
 * Pulling farther than the head (footer) height and releasing calls onRefresh (onLoadMore); the
 * head (footer) stays open until refreshFinish (loadmoreFinish) is called.
 */
public class PullToRefreshLayout extends FrameLayout {
	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;
	// The content moves half as far as the finger.
	private static final float RADIO = 2f;

	private int mState = INIT;
	private float mPullDownY = 0;
	private float mPullUpY = 0;
	private float mLastY;
	private int mTouchSlop;
	private OnRefreshListener mListener;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public PullToRefreshLayout(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * Closes the head. refreshResult 0 means the refresh succeeded.
	 */
	public void refreshFinish(int refreshResult) {
		mState = INIT;
		mPullDownY = 0;
		requestLayout();
	}

	/**
	 * Closes the footer. refreshResult 0 means the load succeeded.
	 */
	public void loadmoreFinish(int refreshResult) {
		mState = INIT;
		mPullUpY = 0;
		requestLayout();
	}

	private boolean canPullDown() {
		View content = getChildAt(1);
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullDown();
		}
		if (content instanceof com.easemob.easeui.widget.Pullable) {
			return ((com.easemob.easeui.widget.Pullable) content).canPullDown();
		}
		return !content.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		if (getChildCount() < 3 || getChildAt(2).getVisibility() == View.GONE) {
			return false;
		}
		View content = getChildAt(1);
		if (content instanceof Pullable) {
			return ((Pullable) content).canPullUp();
		}
		if (content instanceof com.easemob.easeui.widget.Pullable) {
			return ((com.easemob.easeui.widget.Pullable) content).canPullUp();
		}
		return !content.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			if (mState == INIT && Math.abs(dy) > mTouchSlop) {
				return dy > 0 ? canPullDown() : canPullUp();
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = (ev.getY() - mLastY) / RADIO;
			mLastY = ev.getY();
			if (mState != INIT) {
				return true;
			}
			if (mPullDownY > 0 || (mPullUpY == 0 && dy > 0 && canPullDown())) {
				mPullDownY = Math.max(0, mPullDownY + dy);
			} else if (mPullUpY > 0 || (dy < 0 && canPullUp())) {
				mPullUpY = Math.max(0, mPullUpY - dy);
			}
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			release();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void release() {
		if (mState != INIT) {
			return;
		}
		if (mPullDownY > 0) {
			int refreshDist = getChildAt(0).getMeasuredHeight();
			if (mPullDownY >= refreshDist && mListener != null) {
				mState = REFRESHING;
				mPullDownY = refreshDist;
				requestLayout();
				mListener.onRefresh(this);
			} else {
				refreshFinish(0);
			}
		} else if (mPullUpY > 0) {
			int loadmoreDist = getChildAt(2).getMeasuredHeight();
			if (mPullUpY >= loadmoreDist && mListener != null) {
				mState = LOADING;
				mPullUpY = loadmoreDist;
				requestLayout();
				mListener.onLoadMore(this);
			} else {
				loadmoreFinish(0);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int offset = (int) (mPullDownY - mPullUpY);
		View head = getChildAt(0);
		View content = getChildAt(1);
		head.layout(0, offset - head.getMeasuredHeight(), width, offset);
		content.layout(0, offset, width, offset + content.getMeasuredHeight());
		if (getChildCount() > 2) {
			View footer = getChildAt(2);
			int footerTop = offset + content.getMeasuredHeight();
			footer.layout(0, footerTop, width, footerTop + footer.getMeasuredHeight());
		}
	}
}
