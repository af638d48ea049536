/*
 * Adapts a list of green accessory items to rows that each show one item: on the left for even
 * positions and on the right for odd ones. Row views are built once per position and kept in
 * recordMap. convertView is therefore not reused, and each position keeps its own view for the
 * adapter's lifetime.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.GreenAccessoryInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessoryAdapter extends BaseAdapter {
	
	private List<GreenAccessoryInfo> list;
	private Context ctx;
	private static final String TAG = AccessoryAdapter.class.getSimpleName();
	private static int mPosition = 0;
	/**
	 * Maps each position to the view made for it. It grows by one entry per distinct position
	 * shown, and nothing in this class clears it.
	 */
	private Map<Integer,View> recordMap;
	
	public AccessoryAdapter(List<GreenAccessoryInfo> list,Context ctx){
		this.list = list;
		this.ctx = ctx;
		recordMap = new HashMap<Integer,View>();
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
		final GreenAccessoryInfo info = list.get(position);
		Holder hold = null;
		View view = null;
		
			// The first request for a position inflates and records a view. Later requests for
			// that position return the same view, whatever convertView holds.
			if(recordMap.get(position) == null){
				hold = new Holder();
				view = View.inflate(ctx, R.layout.new_item_green_accessory, null);
			hold.mLeftFieldView = view.findViewById(R.id.left_field);
			hold.mRightFieldView = view.findViewById(R.id.right_field);
			hold.mLeftAccessoryIV = (ImageView) view.findViewById(R.id.image_left);
			hold.mLeftTitle = (TextView)view.findViewById(R.id.title_left);
			hold.mLeftContent = (TextView)view.findViewById(R.id.content_left);
			hold.mRightAccessoryIV = (ImageView)view.findViewById(R.id.image_right);
			hold.mRightTitle = (TextView)view.findViewById(R.id.title_right);
			hold.mRightContent = (TextView)view.findViewById(R.id.content_right);	
			view.setTag(hold);
				recordMap.put(position, view);
			}else{
				view = recordMap.get(position);
				hold = (Holder) view.getTag();	
			}
			
		//show the left item
		if(position % 2 == 0){
			hold.mLeftFieldView.setVisibility(View.VISIBLE);
			hold.mRightFieldView.setVisibility(View.GONE);
			hold.mLeftTitle.setText(info.getName());
			hold.mLeftContent.setText(info.getDesc());
			// A fixed query suffix is appended to the image URL before loading, and the same is
			// done for the right side.
			String url = info.getImgURL() + "?imageView2/1/w/500/h/500";
			ImageLoader.getInstance().displayImage(url,hold.mLeftAccessoryIV,ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
		}
		else{
			hold.mLeftFieldView.setVisibility(View.GONE);
			hold.mRightFieldView.setVisibility(View.VISIBLE);
			hold.mRightTitle.setText(info.getName());
			hold.mRightContent.setText(info.getDesc());
			String url = info.getImgURL() + "?imageView2/1/w/500/h/500";
			ImageLoader.getInstance().displayImage(url,hold.mRightAccessoryIV,ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
		}
		
		return view;
	}

	/**
	 * Holds the views of both halves, so either side can be filled on a cached row.
	 */
	static class Holder{
		View mLeftFieldView, mRightFieldView;
		ImageView mLeftAccessoryIV;
		TextView mLeftTitle;
		TextView mLeftContent;
		ImageView mRightAccessoryIV;
		TextView mRightTitle;
		TextView mRightContent;
	}


}
