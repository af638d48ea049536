/*
 * Binds merchant offers to rows with product image, name, price, merchant name and a phone button
 * that opens the dialer with that merchant's number. Instead of recycling convertView, it keeps
 * one inflated view per position in recordMap and returns that same view on later calls, so each
 * position owns its row view for the adapter's life.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderOfferInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestOrderOfferAdapter extends BaseAdapter{
	
	private final Context mContext;
	private LayoutInflater mInflater;
	private List<RequestOrderOfferInfo> list;
	class ViewHolder{
		ImageView product_img;
		TextView product_name;
		TextView product_price;
		TextView merchant_name;
		ImageView phone_call;
	}
	
	public RequestOrderOfferAdapter(Context context, List<RequestOrderOfferInfo> list){
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		recordMap = new HashMap<Integer, View>();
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
	
	/**
	 * Keyed by position and never cleared, so it holds one view for every position ever shown and
	 * a position keeps the view first built for it.
	 */
	private Map<Integer, View> recordMap;
	/**
	 * Shared by all calls and overwritten on each getView, so nothing that runs later may read it.
	 */
	private RequestOrderOfferInfo info = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		info = null;
		info = list.get(position);
		// Final local copy captured by the dial listener, so a tap dials the merchant of this row
		// and not whatever info holds at tap time.
		final RequestOrderOfferInfo rowInfo = info;
				
		// convertView is ignored; the cached view for this position decides whether to inflate.
		if(recordMap.get(position) == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.material_order_offer_item_layout, parent, false);
			holder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
			holder.product_name = (TextView) convertView.findViewById(R.id.product_name);
			holder.product_price = (TextView) convertView.findViewById(R.id.product_price);
			holder.phone_call = (ImageView) convertView.findViewById(R.id.phone_call);
			holder.merchant_name = (TextView) convertView.findViewById(R.id.merchant_name);
			convertView.setTag(holder);
			recordMap.put(position, convertView);
		}else{
			convertView = recordMap.get(position);
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Text, image and listener are reapplied on every call, so new data at a cached position
		// still shows.
		holder.product_name.setText(info.getName());
		holder.product_price.setText(info.getPrice());
		// Requires getMerchantInfo to be non-null for every offer.
		holder.merchant_name.setText(info.getMerchantInfo().getName());
		ImageLoader.getInstance().displayImage(info.getLogo(), holder.product_img, ImageLoaderOptions.getInstance().getImageLoaderOptions());
		holder.phone_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
                // 打开系统拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+rowInfo.getMerchantInfo().getTel()));
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
