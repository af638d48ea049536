/*
 * Lists CatInfo categories as room_offer_item rows. Each row has an icon picked from the category
 * name, the name, a total price in yuan and an inner ListView of the category's items. Every bind
 * builds a new RoomOfferDetailAdapter for the inner list and then resizes that list through
 * CommonUtiles. The inner rows are therefore rebuilt each time the outer row is bound.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.CatInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class RoomOfferAdapter extends BaseAdapter {

	private static final String TAG = RoomOfferAdapter.class.getSimpleName();
	private List<CatInfo> list;
	private Context ctx;
	public RoomOfferAdapter(List<CatInfo> list,Context ctx){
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
		return position;
	}
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold = null;
		// Read before the recycle check. The code below calls equals on the name, so both catInfo
		// and its name must be non-null.
		CatInfo catInfo = list.get(position);
		if(convertView==null){
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.room_offer_item,null);
			hold.mTypeImgView = (ImageView)convertView.findViewById(R.id.type_image);
			hold.mNameTxtView = (TextView)convertView.findViewById(R.id.type_name);
			hold.mPriceTxtView = (TextView)convertView.findViewById(R.id.sum_price);
			hold.mListView = (ListView)convertView.findViewById(R.id.room_detail_list);
			convertView.setTag(hold);
		}
		else{
			hold = (Holder)convertView.getTag();
		}
			
		String type = catInfo.getName();
		if(type.equals("地面")){
			hold.mTypeImgView.setImageResource(R.drawable.bottom_field);
		}else if(type.equals("墙面")){
			hold.mTypeImgView.setImageResource(R.drawable.wall_field);
		}else if(type.equals("顶面")){
			hold.mTypeImgView.setImageResource(R.drawable.top_field);
		}else if(type.equals("水路改造")){
			hold.mTypeImgView.setImageResource(R.drawable.water_field);
		}else if(type.equals("电路改造")){
			hold.mTypeImgView.setImageResource(R.drawable.elec_field);
		}else if(type.equals("其他")){
			hold.mTypeImgView.setImageResource(R.drawable.other_field);
		}else{
			// Unrecognised names clear the icon so a recycled row does not show the previous
			// category's image.
			hold.mTypeImgView.setImageDrawable(null);
		}
		hold.mNameTxtView.setText(catInfo.getName());
		// Adds a 元 suffix to the price; 1200 shows as "1200元".
		hold.mPriceTxtView.setText(catInfo.getPrice()+"元");
		// A fresh adapter on each bind keeps the inner list showing this row's items, even when
		// the row view was recycled from another category.
		RoomOfferDetailAdapter adapter = new RoomOfferDetailAdapter(catInfo.getCatItemInfo(),ctx);
		// The adapter is attached before the resize call below, so that call works on this row's
		// items.
		hold.mListView.setAdapter(adapter);
		/** 设置这个Scroll加载的Item至适配器的大小 
		 */
		CommonUtiles.setListViewHeightBasedOnChildren(hold.mListView);
		return convertView;
	}

	static class Holder{
		ImageView mTypeImgView;
		TextView mNameTxtView;
		TextView mPriceTxtView;
		ListView mListView;
	}
	
	
}
