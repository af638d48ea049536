/*
 * Lists band menu entries by name, colouring the selected one with the main blue and the rest with
 * the title colour. Rows are recycled through convertView and a Holder tag.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.BandMenuInfo;

import java.util.List;

public class BandMenuAdapter extends BaseAdapter {
	
	private List<BandMenuInfo> list;
	private Context ctx;
	private static final String TAG = BandMenuAdapter.class.getSimpleName();
	
	public BandMenuAdapter(List<BandMenuInfo> list,Context ctx){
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BandMenuInfo info = list.get(position);
		Holder hold = null;
		if(null == convertView){
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.new_band_menu_item, null);
			hold.mMaterialName = (TextView)convertView.findViewById(R.id.material_name);
			convertView.setTag(hold);
		}else{
			hold = (Holder) convertView.getTag();
		}
		hold.mMaterialName.setText(info.getName());
		// Both branches set a colour, so a recycled row never keeps the highlight of the item it
		// showed before. Selection comes from each BandMenuInfo, so moving the highlight means
		// changing those flags and redrawing the list.
		if(info.isSelected()){
			hold.mMaterialName.setTextColor(ctx.getResources().getColor(R.color.main_blue));
		}else{
			hold.mMaterialName.setTextColor(ctx.getResources().getColor(R.color.title_color));
		}
		return convertView;
	}

	static class Holder{
		ImageView mMaterialImage;
		TextView mMaterialName;
	}

}
