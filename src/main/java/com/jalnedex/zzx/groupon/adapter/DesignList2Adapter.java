/*
 * Binds a list of DesignProjectInfo to rows that show a thumbnail, the house type with its area,
 * and the design style. Tapping the image area or the style text opens ProjectDetail2Activity with
 * that row's project, favorite and template ids. getView reuses recycled rows through Holder and
 * writes the current item onto each clickable view's tag, so listeners created once per row always
 * read the item the row shows at click time.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity;
import com.jalnedex.zzx.groupon.model.DesignProjectInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignList2Adapter extends BaseAdapter{
	private static final String TAG = DesignList2Adapter.class.getSimpleName();
	private Context ctx;
	private List<DesignProjectInfo> list;
	private Map<Integer, View> recordMap;
	public DesignList2Adapter(List<DesignProjectInfo> list,Context ctx) {
		this.list = list;
		this.ctx = ctx;
		this.recordMap = new HashMap<Integer, View>();
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the view simply shows no rows.
		return  (list == null ? 0 : list.size());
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
		Holder hold;
		final DesignProjectInfo designInfo = list.get(position);
		
		// Listeners are attached only when a row is first inflated; they take the item from the
		// view tag instead of capturing designInfo, so a recycled row opens the item it is
		// currently showing.
		if (convertView == null) {	
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.new_design_item, null);			
			hold.mDesignImg = (ImageView) convertView.findViewById(R.id.design_image);
			hold.mHouseType = (TextView) convertView.findViewById(R.id.design_housetype);
			hold.mDesignType = (TextView) convertView.findViewById(R.id.design_style);
			hold.mDesignImgField = convertView.findViewById(R.id.design_image_field);
			hold.mDesignImgField.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					gotoProjectDetailActivity((DesignProjectInfo) v.getTag());
				}
			});		
			hold.mDesignType.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					gotoProjectDetailActivity((DesignProjectInfo) v.getTag());
				}
			});						
			convertView.setTag(hold);		
			
		}else{
			
			hold = (Holder) convertView.getTag();			
		}
		
		// the clickable views carry the item currently bound to this (possibly recycled) row
		hold.mDesignImgField.setTag(designInfo);
		hold.mDesignType.setTag(designInfo);
		hold.mDesignType.setText(designInfo.getDeco_Template_DesignStyle());
		String houseArea = designInfo.getDeco_Proj_Area();
		String houseType = designInfo.getDeco_Proj_HouseType();
		// An area of "0" shows the house type alone; any other value is appended with a space and
		// the square-metre sign, e.g. type "A" and area "89" give "A 89㎡".
		if(houseArea.equalsIgnoreCase("0")){
			hold.mHouseType.setText(houseType);
		}else{
			hold.mHouseType.setText(houseType+" "+houseArea+"㎡");
		}
		
		//获取缩略图
    	String imageUrl = designInfo.getDeco_Template_Thumbnail()+"?imageView2/1/w/400/h/300";
    	
    	// Loading runs through the shared ImageLoader with the app-wide options; the suffix
    	// appended above carries width 400 and height 300 parameters and is the same for every
    	// row.
    	ImageLoader.getInstance().displayImage(imageUrl,hold.mDesignImg,ImageLoaderOptions.getInstance().getImageLoaderOptions());
    	
		return convertView;
	}
	
	/**
	 * 跳转到方案详情界面
	 * @param designInfo
	 */
	private void gotoProjectDetailActivity(DesignProjectInfo designInfo){
		// The three ids travel as string-keyed extras; the receiving activity has to read the same
		// keys.
		Intent intent = new  Intent(ctx,ProjectDetail2Activity.class);
		intent.putExtra("project_id", designInfo.getDeco_Proj_Id());
		intent.putExtra("Deco_Favorite_Id", designInfo.getDeco_Favorite_Id());
		intent.putExtra("template_id", designInfo.getDeco_Template_Id());
		ctx.startActivity(intent);
	}
	
	/**
	 * Caches a row's child views and is stored as the row's tag, so findViewById runs only once
	 * per inflated row.
	 */
	static class Holder{
		ImageView mDesignImg;
		TextView mHouseType;
		TextView mDesignType;
		View 		mDesignImgField;
		
	}
}
