/*
 * Lists RoomInfo entries as project_offer_item rows showing the room type name, area in square
 * metres and price in yuan, with an icon chosen by matching the type string. Rows are recycled
 * through convertView. Each bind therefore resets the area visibility and the icon, which an
 * earlier row may have changed.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.RoomInfo;

import java.util.List;

public class ProjectOfferAdapter extends BaseAdapter {

	private static final String TAG = ProjectOfferAdapter.class.getSimpleName();
	private List<RoomInfo> list;
	private Context ctx;
	public ProjectOfferAdapter(List<RoomInfo> list,Context ctx){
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
		// Inflate and build the holder only for a new row; a recycled row brings its holder in its
		// tag.
		if(convertView==null){
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.project_offer_item,null);
			hold.mRoomArea = (TextView)convertView.findViewById(R.id.room_area);
			hold.mRoomName = (TextView)convertView.findViewById(R.id.room_name);
			hold.mRoomPrice = (TextView)convertView.findViewById(R.id.room_price);
			hold.mRoomTypeImage = (ImageView)convertView.findViewById(R.id.roomtype_image);
			convertView.setTag(hold);
		}else{
			hold = (Holder)convertView.getTag();
		}
		// For a null or empty list, binding is skipped and the row keeps its views as inflated or
		// as last bound.
		if(list!=null&&list.size()>0){
			RoomInfo roomInfo = list.get(position);
			hold.mRoomName.setText(roomInfo.getType());
			// Wraps the area in parentheses with the ㎡ unit; an area of 15 shows as "(15㎡)".
			String area= "("+roomInfo.getArea()+"㎡"+")";
			hold.mRoomArea.setText(area);
			// a recycled row may still have the area hidden
			hold.mRoomArea.setVisibility(View.VISIBLE);
			hold.mRoomPrice.setText(roomInfo.getPrice()+"元");
			// getType is called with equals directly, so every RoomInfo bound here needs a
			// non-null type.
			if(roomInfo.getType().equals("客厅")){
				hold.mRoomTypeImage.setImageResource(R.drawable.livingroom);
			}else if(roomInfo.getType().equals("卧室")){
				hold.mRoomTypeImage.setImageResource(R.drawable.bedroom);
			}else if(roomInfo.getType().equals("卫生间")){
				hold.mRoomTypeImage.setImageResource(R.drawable.washroom);
			}else if(roomInfo.getType().equals("厨房")){
				hold.mRoomTypeImage.setImageResource(R.drawable.kitchen);
			}else if(roomInfo.getType().equals("水电改造")){
				hold.mRoomTypeImage.setImageResource(R.drawable.water_elec);
				// For this type the area text is hidden with INVISIBLE, which keeps its space in
				// the layout so the row does not shift.
				hold.mRoomArea.setVisibility(View.INVISIBLE);
			}else if(roomInfo.getType().equals("其他")){
				hold.mRoomTypeImage.setImageResource(R.drawable.other_offer);
				hold.mRoomArea.setVisibility(View.INVISIBLE);
			}else{
				// Unknown types clear the icon so a recycled row does not keep the previous row's
				// image.
				hold.mRoomTypeImage.setImageDrawable(null);
			}
		}
		return convertView;
	}

	static class Holder{
		TextView mRoomName;
		TextView mRoomArea;
		TextView mRoomPrice;
		ImageView mRoomTypeImage;
	}
	
	
}
