/*
 * Adapter that turns a list of MyNewProjectInfo into rows showing city plus soc text, house type
 * with area in square metres, and a selected or unselected icon. getView builds each position's
 * row once and keeps it in recordMap. Later calls for that position rebind the text and icon on
 * that same View; the convertView passed in is not used. Tapping a row's select layout passes its
 * position to MyNewProjectListActivity.selectProject.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.MyNewProjectListActivity;
import com.jalnedex.zzx.groupon.model.MyNewProjectInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNewProjectAdapter extends BaseAdapter {
	/**
	 * Cache from list position to the row View built for it; nothing removes entries, so a
	 * position keeps its first View for the adapter's lifetime.
	 */
	private Map<Integer, View> recordMap = null;
	private List<MyNewProjectInfo> list;
	private Context ctx;
	private final static String TAG = MyNewProjectAdapter.class
			.getSimpleName();

	public MyNewProjectAdapter(List<MyNewProjectInfo> data, Context context) {
		this.list = data;
		this.ctx = context;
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

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyNewProjectInfo info = list.get(position);
		View view = null;
		Holder holder = null;
		// A row is inflated, looked up and wired only the first time its position is requested.
		if (recordMap.get(position) == null) {
			holder = new Holder();
			view = View.inflate(ctx, R.layout.my_newproject_item, null);

			holder.mCitySoc = (TextView) view.findViewById(R.id.city_soc_name);
			holder.mHouseTypeAndArea = (TextView) view
					.findViewById(R.id.housetype_area);

			holder.mLinearLayout = (LinearLayout) view
					.findViewById(R.id.select_lead_layout);
			holder.mSelectView = (ImageView) view
					.findViewById(R.id.select_project);
			// The listener is attached once per cached row and carries the position it was built
			// for.
			holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The cast throws ClassCastException if the adapter was created with any other
					// kind of context.
					MyNewProjectListActivity activity = (MyNewProjectListActivity) ctx;
					activity.selectProject(position);
				}
			});

			view.setTag(holder);
			recordMap.put(position, view);
		} else {
			view = recordMap.get(position);
			holder = (Holder) view.getTag();
		}
		// The two values are joined with no separator, and a null value shows as the text "null".
		String citySoc = info.getCity() + info.getSoc();
		holder.mCitySoc.setText(citySoc);
		// Example: house type "A" and area 89 give "A89㎡".
		String housetypeAndArea = info.getHouseType() + info.getArea() + "㎡";
		holder.mHouseTypeAndArea.setText(housetypeAndArea);
		// The icon is set on every bind, so a changed isSelected flag shows as soon as the list
		// redraws.
		if (info.isSelected()) {
			holder.mSelectView.setImageResource(R.drawable.selected);
		} else {
			holder.mSelectView.setImageResource(R.drawable.unselected);
		}
		return view;
	}

	static class Holder {
		ImageView mSelectView;
		TextView mCitySoc;
		TextView mHouseTypeAndArea;
		LinearLayout mLinearLayout;
	}

}
