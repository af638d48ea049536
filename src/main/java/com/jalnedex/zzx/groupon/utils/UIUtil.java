package com.jalnedex.zzx.groupon.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalnedex.zzx.groupon.R;

import java.util.HashMap;
import java.util.Map;

/**
 * UI相关公用方法
 *
 */
public class UIUtil {

	/**
	 * Show dialog with an OK button.
	 * 
	 * @param context
	 * @param title
	 * @param message
	 */
	public static void showAlertDialog(Context context, String title, String message) {
		// A null or empty title falls back to R.string.alert_title.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (CommonUtiles.isEmpty(title)) builder.setTitle(context.getResources().getString(R.string.alert_title));
		else builder.setTitle(title);
		builder.setMessage(message);
		// The listener does nothing. AlertDialog dismisses itself on any button click.
		builder.setNeutralButton(context.getResources().getString(R.string.button_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		builder.show();
	}

	/**
	 * Show confirm dialog with OK/CANCEL button.
	 * 
	 * @param context
	 * @param title the title of the confirm dialog
	 * @param message the description of the confirm dialog.
	 * @param okListener the listener binded to the OK button.
	 * @param okBtnText the text of OK button, default is "OK"
	 */
	public static void showConfirmDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, String okBtnText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (CommonUtiles.isEmpty(title)) builder.setTitle(context.getResources().getString(R.string.confirm_title));
		else builder.setTitle(title);
		builder.setMessage(message);
		// A null or empty okBtnText uses R.string.button_ok.
		builder.setPositiveButton(CommonUtiles.isEmpty(okBtnText) ? context.getResources().getString(R.string.button_ok)
				: okBtnText,
				okListener);
		builder.setNegativeButton(context.getResources().getString(R.string.button_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		// Back and outside taps are ignored, so the user must press one of the two buttons.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Show confirm dialog with OK/CANCEL button. Using default button texts.
	 * 
	 * @param context
	 * @param title the title of the confirm dialog
	 * @param message the description of the confirm dialog.
	 * @param okListener the listener binded to the OK button.
	 */
	public static void showConfirmDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener) {
		// Null button text makes the five-argument overload use the default OK label.
		showConfirmDialog(context, title, message, okListener, null);
	}

	/**
	 * Show confirm dialog with OK/CANCEL button.
	 * 
	 * @param context
	 * @param title the title of the confirm dialog
	 * @param message the description of the confirm dialog.
	 * @param okListener the listener binded to the OK button.
	 * @param okBtnText the text of OK button, default is "OK"
	 * @param cancelListener the listener binded to the CANCEL button.
	 * @param cancelBtnText the text of CANCEL button, default is "CANCEL".
	 */
	public static void showConfirmDialog2(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, String okBtnText,
			DialogInterface.OnClickListener cancelListener, String cancelBtnText) {
		// Unlike showConfirmDialog this dialog stays cancelable. Back can dismiss it without
		// calling either listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (CommonUtiles.isEmpty(title)) builder.setTitle(context.getResources().getString(R.string.confirm_title));
		else builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(CommonUtiles.isEmpty(okBtnText) ? context.getResources().getString(R.string.button_ok)
				: okBtnText,
				okListener);
		// cancelListener may be null; the button then just dismisses. Empty cancelBtnText uses
		// R.string.button_cancel.
		builder.setNegativeButton(CommonUtiles.isEmpty(cancelBtnText) ? context.getResources().getString(R.string.button_cancel)
				: cancelBtnText, cancelListener);
		builder.show();
	}

	/**
	 * Show confirm dialog with OK/CANCEL button. Using default button texts.
	 * 
	 * @param context
	 * @param title the title of the confirm dialog
	 * @param message the description of the confirm dialog.
	 * @param okListener the listener binded to the OK button.
	 * @param cancelListener the listener binded to the CANCEL button.
	 */
	public static void showConfirmDialog2(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		// Null texts select the default OK and CANCEL labels.
		showConfirmDialog2(context, title, message, okListener, null, cancelListener, null);
	}

	private static final Map<String, Integer> CAT_ICON_MAP = new HashMap<String, Integer>();

	/**
	 * 根据建材类型code取相应的建材类型icon resource id.
	 * 
	 * @param cat a cateogory code.
	 * @return
	 */
	public static int getCatIcon(String cat) {
		// Returns -1 for an empty code or one with no mapping. Check for it before using the
		// result as a resource id.
		if (!CommonUtiles.isEmpty(cat) && CAT_ICON_MAP.containsKey(cat)) return CAT_ICON_MAP
				.get(cat);
		return -1;
	}

}
