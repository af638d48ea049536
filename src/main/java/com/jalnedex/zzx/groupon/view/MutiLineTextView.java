package com.jalnedex.zzx.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多行文本：a TextView that wraps its text over as many lines as the layout allows.
 */
public class MutiLineTextView extends TextView {

	public MutiLineTextView(Context context) {
		super(context);
	}

	public MutiLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
