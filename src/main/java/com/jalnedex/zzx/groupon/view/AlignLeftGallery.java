/*
 * Moves the Gallery's laid-out children left so that, while item 0 is the first visible one, it
 * starts at the left padding.
 */
package com.jalnedex.zzx.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Gallery whose first item starts at the left edge instead of the centre.
 */
public class AlignLeftGallery extends Gallery {

	public AlignLeftGallery(Context context) {
		super(context);
	}

	public AlignLeftGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (getChildCount() > 0 && getFirstVisiblePosition() == 0) {
			// shift is negative only when item 0 sits right of the padding. Padding 10 and left
			// 150 give -140, which moves every child 140 px left.
			int shift = getPaddingLeft() - getChildAt(0).getLeft();
			if (shift < 0) {
				for (int i = 0; i < getChildCount(); i++) {
					getChildAt(i).offsetLeftAndRight(shift);
				}
			}
		}
	}
}
