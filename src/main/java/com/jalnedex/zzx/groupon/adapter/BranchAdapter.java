/*
 * Binds a list of Branch records to rows that show each branch's city and address. Rows are reused
 * through a Holder kept in the row's tag, so the child views are looked up only once per inflated
 * row.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.Branch;

import java.util.List;

/**
 * 分公司列表: one row per branch with its city and address.
 */
public class BranchAdapter extends BaseAdapter {

	private Context ctx;
	/**
	 * Read live and never copied. It must not be null, since getCount reads its size.
	 */
	private List<Branch> list;

	public BranchAdapter(Context ctx, List<Branch> list) {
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
		// The row id is just its position, so it does not stay with a branch if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold;
		// A fresh row is inflated and its text views are cached in a Holder. A recycled row takes
		// its Holder back from the tag, and both views are then overwritten for the new position.
		if (convertView == null) {
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.item_branch, null);
			hold.mCity = (TextView) convertView.findViewById(R.id.branch_city);
			hold.mAddress = (TextView) convertView.findViewById(R.id.branch_address);
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		Branch branch = list.get(position);
		hold.mCity.setText(branch.getCity());
		hold.mAddress.setText(branch.getAddress());
		return convertView;
	}

	static class Holder {
		TextView mCity;
		TextView mAddress;
	}
}
