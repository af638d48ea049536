/*
 * Feeds a grid with one cell per merchant entry, showing its name and logo. getView inflates a
 * cell only when no recycled view is offered. It keeps the cell's two child views in a ViewHolder
 * stored as the view's tag, so later calls skip findViewById. Logos load through the shared
 * ImageLoader.
 */
package com.jalnedex.zzx.groupon.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.domain.GrouponActivityDetailInfo.GMerchantInfo;

import java.util.List;

public class BrandGridAdapter extends BaseAdapter{
	private static final String TAG = BrandGridAdapter.class.getSimpleName();
	private Context ctx;
	/**
	 * Held by reference, not copied, so getCount and getView always read the list as it is now.
	 */
	private List<GMerchantInfo> list;
	public BrandGridAdapter(List<GMerchantInfo> list, Context ctx) {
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
		// The position doubles as the id, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AppLog.LOG(TAG, "get view at position " + position);
		ViewHolder holder = null;
		// The tag holds the ViewHolder, so a recycled view skips inflation and the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(ctx,
					R.layout.gridview_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_merchant_headprotrait);
			holder.name = (TextView) convertView.findViewById(R.id.item_merchant_name);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GMerchantInfo info = list.get(position);
		
		// Both views are set on every call, so a recycled cell never keeps the previous merchant's
		// name or image. A null entry gets empty text.
		holder.name.setText(info != null ? info.name : null);
		
		if (info == null) {
			holder.image.setImageDrawable(ctx.getResources().getDrawable(
					R.drawable.no_image));
		} else {
			// Appends a fixed query suffix to the logo URL before loading. The null last argument
			// registers no loading callbacks.
			String url = info.logo  + "?imageView2/2/w/200/h/200";
			ImageLoader.getInstance().displayImage(url, holder.image,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(),
					null);

		}
		return convertView;
	}
	
	public static class ViewHolder {
		public ImageView image;
		public TextView name;
	}
}
