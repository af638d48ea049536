package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.main_material.MerchantInfo;

import java.util.List;

/**
 * Rows of the mall filter pop-up: one name per merchant, the "不限" entry first as the caller puts
 * it. The list is the caller's own, so its notifyDataSetChanged shows the refilled list.
 */
public class MallFilterAdapter extends BaseAdapter {

	private Context ctx;
	private List<MerchantInfo> list;

	public MallFilterAdapter(Context ctx, List<MerchantInfo> list) {
		this.ctx = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameTV;
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.item_mall_filter, null);
			nameTV = (TextView) convertView.findViewById(R.id.mall_name);
			convertView.setTag(nameTV);
		} else {
			nameTV = (TextView) convertView.getTag();
		}
		nameTV.setText(list.get(position).getName());
		return convertView;
	}
}
