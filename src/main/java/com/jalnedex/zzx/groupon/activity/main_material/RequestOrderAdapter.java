/*
 * Binds a list of RequestOrderInfo to rows showing a thumbnail, the formatted creation time, the
 * offer count and the l3 type text. It reads the caller's list directly, so changes made by the
 * owner show after notifyDataSetChanged, and rows are reused through convertView with a ViewHolder
 * kept as the view's tag.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class RequestOrderAdapter extends BaseAdapter {

	/**
	 * Child views looked up once per inflated row and reused on every later bind of that row.
	 */
	class ViewHolder {
		ImageView product_img;
		TextView order_date;
		TextView offer_count;
		TextView order_requiremnt;
		TextView order_price;
	}

	private List<RequestOrderInfo> list;
	private final Context mContext;
	private LayoutInflater mInflater;

	public RequestOrderAdapter(Context context, List<RequestOrderInfo> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// Reads the live size of the shared list, so it always matches what the owner holds.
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
		final ViewHolder holder;
		RequestOrderInfo info = list.get(position);

		// Only new rows are inflated and looked up; recycled rows take their holder from the tag,
		// so each bound field must be set on every call to overwrite the previous row's values.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.material_order_list_item_layout, parent, false);
			holder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
			holder.order_date = (TextView) convertView.findViewById(R.id.order_date);
			holder.offer_count = (TextView) convertView.findViewById(R.id.offer_count);
			holder.order_requiremnt = (TextView) convertView.findViewById(R.id.order_equirement);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.order_date.setText(CommonUtiles.covertDateTimeToDateHM(info.getCrtTime()));
		holder.offer_count.setText("已有"+info.getOfferCount()+"商家报价");
		holder.order_requiremnt.setText(info.getL3Type());
		// Appends a fixed resize query to the image URL, for example a.jpg becomes
		// a.jpg?imageView2/1/w/100/h/100, asking for a 100 by 100 thumbnail.
		String url = info.getImageURL()+"?imageView2/1/w/100/h/100";
		ImageLoader.getInstance().displayImage(url, holder.product_img,
				ImageLoaderOptions.getInstance().getImageLoaderOptions());
		return convertView;
	}
}
