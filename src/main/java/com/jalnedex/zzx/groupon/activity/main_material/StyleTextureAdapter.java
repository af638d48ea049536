/*
 * Adapter for a list of MaterialTagInfo tags, showing each name with a selected or unselected
 * background. It starts with no data and reports zero rows until initAdapterWithData supplies a
 * list; the caller must then call notifyDataSetChanged, since the setter does not.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.domain.MaterialTagInfo;

import java.util.List;

/**
 * 风格和材质属性的适配器
 */
public class StyleTextureAdapter extends BaseAdapter{
	private static final String TAG = StyleTextureAdapter.class.getSimpleName();
	private List<MaterialTagInfo> list;
	private Context ctx;
	
	public StyleTextureAdapter(Context ctx){
		this.ctx = ctx;
	}
	
	/**
	 * Keeps the given reference, so later changes to that list show once notifyDataSetChanged is
	 * called.
	 */
	public void initAdapterWithData(List<MaterialTagInfo> list){
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// A null list gives 0 rows, so getView is not reached before data arrives.
		return list==null?0:list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns null for every position; callers must read tags from their own list.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final MaterialTagInfo info = list.get(position);
		Holder hold;
		if(view==null){
			hold = new Holder();
			view = View.inflate(ctx, R.layout.item_material_style_texture, null);
			hold.typeName = (TextView) view.findViewById(R.id.item_name);
			view.setTag(hold);
		}else{
			hold = (Holder) view.getTag();
		}
		hold.typeName.setText(info.getName());
		// Only the string "1" marks a tag selected; null or any other value gets the unselected
		// background, and calling equals on the literal avoids a null dereference.
		if("1".equals(info.getSelected())){
			hold.typeName.setBackgroundResource(R.drawable.item_selected_bg);
		}else{
			hold.typeName.setBackgroundResource(R.drawable.item_unselected_bg);
		}
		return view;
	}
	
	static class Holder{
		TextView typeName;
	}
	
}
