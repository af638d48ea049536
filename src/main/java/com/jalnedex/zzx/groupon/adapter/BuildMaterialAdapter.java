/*
 * Lists BuildMaterialInfo entries with a title, an address, a photo and a date range rewritten
 * into Chinese 年/月/日 text. Rows use standard convertView recycling with a Holder. Every field,
 * including the image, is rebound on each call, so a recycled row never keeps the previous entry's
 * content. The date text comes from covertDate2NewFormat, which shortens the range by leaving out
 * the parts the end date shares with the start date.
 */
package com.jalnedex.zzx.groupon.adapter;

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
import com.jalnedex.zzx.groupon.model.BuildMaterialInfo;
import com.jalnedex.zzx.groupon.utils.LoadImg;

import java.util.List;

public class BuildMaterialAdapter extends BaseAdapter {

	private Context ctx;
	private List<BuildMaterialInfo> list;
	private LoadImg loadImg;
	private static final String TAG=BuildMaterialAdapter.class.getSimpleName();
	public BuildMaterialAdapter(List<BuildMaterialInfo> list, Context ctx) {
		this.list = list;
		this.ctx = ctx;
		loadImg = new LoadImg(ctx);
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
	public View getView( int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(ctx, R.layout.build_material_item, null);
			holder.mMaterialImage = (ImageView) convertView.findViewById(R.id.material_url);
			holder.mMaterialName = (TextView) convertView.findViewById(R.id.material_name);
			holder.mStartTime = (TextView) convertView.findViewById(R.id.start_time);
			holder.mAddress = (TextView) convertView.findViewById(R.id.material_address);
			convertView.setTag(holder);
		}else{
			holder=(Holder)convertView.getTag();
		}
		
		holder.mMaterialName.setText(list.get(position).getMaterialTitle());
		
		AppLog.LOG(TAG, "startTime is "+list.get(position).getStartTime()+"   endTime is "+list.get(position).getEndTime());
		// Both raw strings are logged first, and the formatted range is then built from them.
		String newDate=covertDate2NewFormat(list.get(position).getStartTime(),list.get(position).getEndTime());
		holder.mStartTime.setText(newDate);
		
		holder.mAddress.setText(list.get(position).getMaterialAddress());
		String materialImageUrl=list.get(position).getMaterialPhotoUrl();
		// The view is tagged with its URL before the image load starts, so the tag always names
		// the image most recently requested for this row.
		holder.mMaterialImage.setTag(materialImageUrl);
		ImageLoader.getInstance().displayImage(materialImageUrl, holder.mMaterialImage,ImageLoaderOptions.getInstance().getImageLoaderOptions());
		
		
		return convertView;
	}
	
	
	/**
	 * Splits both dates on "-" and reads parts 0, 1 and 2 as year, month and day. With start parts
	 * A,B,C and end parts A,B,F the result is "A年B月C日－F日". With end parts A,E,F it is
	 * "A年B月C日－E月F日". With a different year, both dates are written in full.
	 */
	private String covertDate2NewFormat(String startDate,String endDate)
	{	
		String newDate=null;
		String []starArray=startDate.split("-");
		String []endArray=endDate.split("-");
		
		//说明开始日期格式出问题了，直接返回
		if (starArray.length == 1) {
		
			return  startDate;
			
		}else{
			
			//年份相同
			if (starArray[0].equals(endArray[0])) {
				//月份相同
				if (starArray[1].equals(endArray[1])) {
					//月份相同，说明跨日期，且在同一个月
						newDate=starArray[0]+"年"+starArray[1]+"月"+starArray[2]+"日"+"－"+endArray[2]+"日";
				}else{
					//年份相同，月份不同
					newDate=starArray[0]+"年"+starArray[1]+"月"+starArray[2]+"日"+"－"+endArray[1]+"月"+endArray[2]+"日";
				}
				               
		 		
			}else{
				//年份不同，完整显示
				newDate=starArray[0]+"年"+starArray[1]+"月"+starArray[2]+"日"+"－"+endArray[0]+"年"+endArray[1]+"月"+endArray[2]+"日";
			}
			
		}
		return newDate;
		
	}
	

	static class Holder {
		ImageView mMaterialImage;
		TextView mMaterialName;
		TextView mStartTime;
		TextView mAddress;
	}
}
