/*
 * Feeds a grid of merchant avatars from a list of string identifiers and caps how many cells
 * appear. Each cell's image URL is built by putting the identifier into a fixed photo endpoint
 * with 100 by 100 size parameters. The shared ImageLoader then loads that URL into the ImageView
 * cached in the cell's holder.
 */
package com.jalnedex.zzx.groupon.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;

import java.util.List;

public class MerchantGridViewAdapter extends BaseAdapter {

	private static final String TAG = MerchantGridViewAdapter.class.getSimpleName();
	
	Context context;
	List<String> merchantList;
	LayoutInflater layoutInflater;
	

	public MerchantGridViewAdapter(Context ctx, List<String> map) {
		context = ctx;
		merchantList = map;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int size = merchantList.size();
		// Caps the cell count: 10 or more entries show 10, 6 to 9 entries show 5, and 5 or fewer
		// show all of them. For example, 7 entries give 5 cells.
		if(size >= 10) {
			size = 10;
		} else if (size > 5) {
			size = 5;
		}
		
		return size;
	}

	@Override
	public Object getItem(int position) {
		return merchantList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView == null) {
			
			convertView = layoutInflater.inflate(R.layout.merchant_gridview_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.item_merchant_head);
			convertView.setTag(holder);			
			
		} else {
			holder = (ViewHolder)convertView.getTag();
		}		
		
		// Entries past the cap are never requested here, because positions only run below
		// getCount().
		String merchant = (String)getItem(position);
       
		String headimage = "http://api.app.example/material/im/photoByEaseId/" + merchant + "?width=100&height=100";
		
		ImageLoader.getInstance().displayImage(headimage,
				holder.imageView,
				ImageLoaderOptions.getInstance().getImageLoaderOptions());
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView imageView;
	}

}
