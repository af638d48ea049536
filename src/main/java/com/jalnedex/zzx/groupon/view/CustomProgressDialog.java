package com.jalnedex.zzx.groupon.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待提示框：a spinner with a message that a touch outside does not close.
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
