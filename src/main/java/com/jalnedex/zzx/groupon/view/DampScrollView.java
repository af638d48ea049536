/*
 * Stretches a chosen ImageView by raising its layout height while the finger drags down at the top
 * of the scroll. On release it restores the layout height recorded when the drag began. mStartY of
 * -1 means no stretch is in progress.
 */
package com.jalnedex.zzx.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * 阻尼滑动：pulling down while scrolled to the top stretches the image given by setImageView (at
 * half the finger's distance); letting go gives it back its height.
 */
public class DampScrollView extends ScrollView {
	private ImageView mImageView;
	private float mStartY = -1;
	private int mStartHeight;
	/**
	 * The params height to restore on release, which may be WRAP_CONTENT or MATCH_PARENT;
	 * mStartHeight is the measured pixel height that the stretch grows from.
	 */
	private int mLayoutHeight;

	public DampScrollView(Context context) {
		super(context);
	}

	public DampScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageView(ImageView imageView) {
		mImageView = imageView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mImageView != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (getScrollY() == 0) {
					if (mStartY < 0) {
						mStartY = ev.getY();
						mStartHeight = mImageView.getHeight();
						mLayoutHeight = mImageView.getLayoutParams().height;
					}
					// Takes half the finger's travel, so a 100 px drag down adds 50 px. A drag
					// upward gives dy <= 0 and falls through to normal scrolling.
					float dy = (ev.getY() - mStartY) / 2;
					if (dy > 0) {
						setImageHeight(mStartHeight + (int) dy);
						// Consuming the event keeps the ScrollView from scrolling while the image
						// stretches.
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mStartY >= 0) {
					mStartY = -1;
					setImageHeight(mLayoutHeight);
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void setImageHeight(int height) {
		ViewGroup.LayoutParams params = mImageView.getLayoutParams();
		params.height = height;
		mImageView.setLayoutParams(params);
	}
}
