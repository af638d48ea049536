/*
 * Binds a list of AddressInfo to rows that show a mall name and an address, reusing recycled rows
 * through a Holder kept as the view tag.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.main_material.AddressInfo;

import java.util.List;

public class MerchantAddressAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so the caller's changes are seen on the next bind.
	 */
	private List<AddressInfo> list;
	private Context ctx;

	private static final String TAG = MerchantAddressAdapter.class
			.getSimpleName();

	public MerchantAddressAdapter(Context ctx, List<AddressInfo> list) {

		this.list = list;
		this.ctx = ctx;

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

		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		AddressInfo info = list.get(position);

		// A new row is inflated and its two text views looked up once; a recycled row takes its
		// Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(ctx, R.layout.new_merchant_address_item,
					null);
			holder.addressName = (TextView) convertView
					.findViewById(R.id.mall_address_detail);
			holder.mallName = (TextView) convertView
					.findViewById(R.id.mall_address);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		AppLog.LOG(TAG, "this is user info mall" + info.getMallName());
		// A null mall name or the literal text "null" is replaced by a fixed label; the address is
		// shown in both branches.
		if (info.getMallName() == null || info.getMallName().equals("null")) {
			holder.mallName.setText("非卖场");
			holder.addressName.setText(info.getAddress());
		} else {
			holder.mallName.setText((info.getMallName()));
			holder.addressName.setText((info.getAddress()));
		}

		return convertView;
	}

	static class Holder {

		TextView addressName;
		TextView mallName;

	}
}
