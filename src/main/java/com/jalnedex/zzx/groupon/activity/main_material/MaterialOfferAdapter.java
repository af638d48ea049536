/*
 * Binds a list of RequestOrderInfo request orders into rows. Each row shows the creation date and
 * time, how many merchants have quoted, the L3 type as the requirement, and an image. Rows are
 * inflated once and reused through a ViewHolder kept in the view's tag.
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

public class MaterialOfferAdapter extends BaseAdapter {
	private final Context mContext;
	private LayoutInflater mInflater;
	private List<RequestOrderInfo> list;
	
	public MaterialOfferAdapter(Context context,List<RequestOrderInfo> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list passed in must be non-null, since its size is read directly.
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
		RequestOrderInfo info = list.get(position);
		ViewHolder holder;
		// A new row caches its child views in a holder stored as its tag. Recycled rows read that
		// holder back, so every field below is set again on each bind.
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
		// The creation time is formatted as a date with hours and minutes.
		holder.order_date.setText(CommonUtiles.covertDateTimeToDateHM(info.getCrtTime()));
		// The count is embedded in the label; for example, 3 gives "已有3商家报价".
		holder.offer_count.setText("已有" + info.getOfferCount() + "商家报价");
		holder.order_requiremnt.setText(info.getL3Type());
		// The same fixed query suffix used by the other lists is appended to the image URL before
		// loading.
		String url = info.getImageURL() + "?imageView2/1/w/100/h/100";
		ImageLoader.getInstance().displayImage(url, holder.product_img,
		ImageLoaderOptions.getInstance().getImageLoaderOptions());
		return convertView;
	}

	class ViewHolder {
		ImageView product_img;
		TextView order_date;
		TextView offer_count;
		TextView order_requiremnt;
		TextView order_price;
	}
}
