package com.jalnedex.zzx.groupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * NumberPicker that scrolls through a list of strings.
 */
public class StringPicker extends NumberPicker {
	private String[] mValues;

	public StringPicker(Context context) {
		super(context);
	}

	public StringPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValues(String[] values) {
		mValues = values;
		// The old displayed values must go first: they may be shorter than the new range.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(values.length - 1);
		setDisplayedValues(values);
		setValue(0);
	}

	public String getCurrentValue() {
		return mValues[getValue()];
	}
}
