package com.jalnedex.zzx.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image that two fingers zoom (1x to 4x) and one finger drags while zoomed. A BaseViewPager asks it
 * whether a swipe may turn the page: always when not zoomed, otherwise only towards a side whose
 * edge has been reached (onLeftSide / onRightSide).
 */
public class DragImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	public boolean onLeftSide = true;
	public boolean onRightSide = true;
	private float mScale = 1f;
	private float mLastX, mLastY;
	private boolean mPointerLifted;
	private final ScaleGestureDetector mScaleDetector;

	public DragImageView(Context context) {
		this(context, null);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
				setScaleX(mScale);
				setScaleY(mScale);
				moveBy(0, 0);
				return true;
			}
		});
	}

	public boolean pagerCanScroll() {
		return mScale <= 1f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && mScale > 1f && !mPointerLifted) {
			moveBy(event.getRawX() - mLastX, event.getRawY() - mLastY);
		}
		mPointerLifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
		mLastX = event.getRawX();
		mLastY = event.getRawY();
		super.onTouchEvent(event);
		return true;
	}

	// Keeps the zoomed picture covering the view and records which horizontal edges are reached.
	private void moveBy(float dx, float dy) {
		float maxX = (mScale - 1f) * getWidth() / 2f;
		float maxY = (mScale - 1f) * getHeight() / 2f;
		float x = Math.max(-maxX, Math.min(maxX, getTranslationX() + dx));
		float y = Math.max(-maxY, Math.min(maxY, getTranslationY() + dy));
		setTranslationX(x);
		setTranslationY(y);
		onLeftSide = x >= maxX;
		onRightSide = x <= -maxX;
	}
}
