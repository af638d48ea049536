/*
 * Adapter that lists notifications with a read flag, content text and send time. Like the project
 * adapters, it builds each position's row once, caches it in recordMap with its Holder in the tag,
 * and rebinds values on every getView call. The convertView passed in is ignored.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.NotificationInfo;
import com.jalnedex.zzx.groupon.view.MutiLineTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationAdapter extends BaseAdapter {
	private List<NotificationInfo> list;
	private Context ctx;
	private LayoutInflater mInflater;
	/**
	 * Cache from list position to the row built for it; entries persist for the adapter's
	 * lifetime.
	 */
	private Map<Integer, View> recordMap = null;
	private static int mPosition = 0;
	private final static String TAG = NotificationAdapter.class.getSimpleName();

	public NotificationAdapter(List<NotificationInfo> data, Context context) {
		this.list = data;
		this.ctx = context;
		mInflater = LayoutInflater.from(context);
		recordMap = new HashMap<Integer, View>();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		NotificationInfo info = list.get(position);
		View v = null;
		Holder hold = null;
		if (recordMap.get(position) == null) {
			hold = new Holder();
			// Inflating against the parent with attachToRoot false gives the row the parent's
			// layout params, while the list still adds the view itself.
			v = mInflater.inflate(R.layout.new_item_notification, arg2, false);
			hold.mReadFlagIV = (ImageView) v.findViewById(R.id.read_flag);
			hold.mContentTV = (MutiLineTextView) v.findViewById(R.id.notification_content);
			hold.mTimeTV = (TextView) v.findViewById(R.id.notification_time);
			v.setTag(hold);
			recordMap.put(position, v);
		} else {
			v = recordMap.get(position);
			hold = (Holder) v.getTag();
		}
		// The unread flag is shown for any isRead value other than 1, for example 0.
		if (info.getIsRead() == 1) {
			hold.mReadFlagIV.setVisibility(View.GONE);
		} else {
			hold.mReadFlagIV.setVisibility(View.VISIBLE);
		}
		hold.mContentTV.setText(info.getDesc());
		hold.mTimeTV.setText(info.getSend_time());

		return v;
	}

	/**
	 * Child views kept in the row tag so cached rows can be rebound without lookups.
	 */
	static class Holder {
		ImageView mReadFlagIV;
		MutiLineTextView mContentTV;
		TextView mTimeTV;
	}

}
