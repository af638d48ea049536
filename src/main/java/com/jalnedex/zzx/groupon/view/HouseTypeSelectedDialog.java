/*
 * A dialog with four string pickers whose value lists come from the fragment arguments. On OK it
 * joins the four current values, with no separator, into one string and passes it to the host
 * activity. onAttach must run before onCreateDialog, because it stores the activity used for
 * inflating the layout and reading strings. The arguments must be set before the dialog is shown.
 */
package com.jalnedex.zzx.groupon.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.jalnedex.zzx.groupon.R;

public class HouseTypeSelectedDialog extends DialogFragment {
	/**
	 * The host activity itself, cast in onAttach; it receives the joined string.
	 */
	private OnClickListener mListener;
	private Activity mActivity;
	
	/**
	 * Contract the host activity must implement; onAttach throws a RuntimeException for any
	 * activity that does not.
	 */
	public interface OnClickListener{
		void onClick(String s);
	}
	
	@Override
	public void onAttach(Activity activity) {
		if (!(activity instanceof OnClickListener)) {
			throw new RuntimeException("callback is must implements StringPickerDialog.OnClickListener!");
		}
		mListener = (OnClickListener)activity;
		mActivity = activity;
		super.onAttach(activity);
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.house_type_selected_dialog, null, false);
		final StringPicker stringPicker1 = (StringPicker)dialogView.findViewById(R.id.string_picker1);
		final StringPicker stringPicker2 = (StringPicker)dialogView.findViewById(R.id.string_picker2);
		final StringPicker stringPicker3 = (StringPicker)dialogView.findViewById(R.id.string_picker3);
		final StringPicker stringPicker4 = (StringPicker)dialogView.findViewById(R.id.string_picker4);
		
		// A missing arguments bundle stops creation with a RuntimeException. Each array is looked
		// up under a key read from a string resource, so the caller must store it under the same
		// text.
		Bundle params = getArguments();
		if (params == null)
			throw new RuntimeException("params is null!");
		String[] values1 = params.getStringArray(getValue(R.string.string_picker_dialog_values1));
		String[] values2 = params.getStringArray(getValue(R.string.string_picker_dialog_values2));
		String[] values3 = params.getStringArray(getValue(R.string.string_picker_dialog_values3));
		String[] values4 = params.getStringArray(getValue(R.string.string_picker_dialog_values4));
		stringPicker1.setValues(values1);
		stringPicker2.setValues(values2);
		stringPicker3.setValues(values3);
		stringPicker4.setValues(values4);

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setPositiveButton(getValue(R.string.string_picker_dialog_ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The empty strings force string concatenation, e.g. "3", "A", "2", "B" become
				// "3A2B".
				String value = stringPicker1.getCurrentValue() + "" 
						+ stringPicker2.getCurrentValue() + "" 
						+ stringPicker3.getCurrentValue() + "" 
						+ stringPicker4.getCurrentValue() + "";
				mListener.onClick(value);
			}
		});
		// The cancel button has no listener, so it only closes the dialog and never calls
		// mListener.
		builder.setNegativeButton(getValue(R.string.string_picker_dialog_cancel), null);
		builder.setView(dialogView);
		
		return builder.create();
	}
	
	private String getValue(int id) {
		return mActivity.getString(id);
	}
}
