/*
 * Builds a filter panel as an outer list with one row per condition category. Each row shows the
 * category name and a CustomeGridView of the ConditionInfo tags stored in the map under that name.
 * Tapping a tag makes it the only active tag in its list and passes its category and id to the
 * hosting DesignList2Activity. The tap then redraws the grid and asks the activity to close its
 * popup. The context must therefore be a DesignList2Activity for a click to succeed, since the
 * click handler casts it.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.solution_b.DesignList2Activity;
import com.jalnedex.zzx.groupon.model.ConditionInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.CustomeGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionFilterAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context ctx;
	/**
	 * Keyed by category name as written in condition. A missing key yields a null list, which
	 * GridViewAdapter treats as zero cells.
	 */
	private HashMap<String, List<ConditionInfo>> list;

	//记录listview的每个条目对应的view，避免重复生成
	private Map<Integer, View> recordMap;
	
	//条件分类
	private static final String[] condition = { "空间" };
	
	private static final String TAG = ConditionFilterAdapter.class
			.getSimpleName();
	
	public ConditionFilterAdapter(Context ctx,
			HashMap<String, List<ConditionInfo>> list) {
		this.inflater = LayoutInflater.from(ctx);
		this.ctx = ctx;
		this.list = list;
		
		recordMap=new HashMap<Integer, View>();
	}

	@Override
	public int getCount() {
		// Fixed at one row, matching the single entry in condition. getView indexes condition by
		// position, so the count must not exceed that array's length.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Looked up on every call but used only when a row is first built.
		List<ConditionInfo> tmpList = list.get(condition[position]);

		if (recordMap.get(position)==null) {
			//如:精致、简欧、等
			convertView = inflater.inflate(R.layout.item_listview_codition,
					parent, false);
			//实例化
			holder = new ViewHolder();
			holder.conditionType = (TextView) convertView
					.findViewById(R.id.condition_type);
			holder.conditionContent = (CustomeGridView) convertView
					.findViewById(R.id.condition_content);
			// The inner adapter is created once per row, with the list present at that moment.
			// Later calls return the cached row and reuse that adapter, so replacing a map entry
			// afterwards is not picked up.
			holder.adapter = new GridViewAdapter(ctx, tmpList);
			
			holder.conditionContent.setAdapter(holder.adapter);	
			recordMap.put(position, convertView);
			convertView.setTag(holder);
		}else{
			convertView=recordMap.get(position);
			holder=(ViewHolder) convertView.getTag();
		}
		
		
		// Only the category title is rebound for cached rows.
		holder.conditionType.setText(condition[position]);
		

		return convertView;
	}

	static class ViewHolder {
		TextView conditionType;
		CustomeGridView conditionContent;
		GridViewAdapter adapter;
	}

	/**
	 * Holds the single tag label inside a grid cell.
	 */
	static class ItemViewHolder {
		TextView coditionName;
	}

	/**
	 * Inner adapter for one category's tags. It reads the enclosing class's TAG, and its context
	 * is the one the outer adapter passes in.
	 */
	class GridViewAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context ctx;
		private List<ConditionInfo> list;

		public GridViewAdapter(Context ctx, List<ConditionInfo> list) {
			this.inflater = LayoutInflater.from(ctx);
			this.ctx = ctx;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			
				ItemViewHolder holder = null;
				
				View view = convertView;
				if (view == null) {
					view = inflater.inflate(R.layout.item_grid_codition,
							parent, false);
					holder = new ItemViewHolder();
					holder.coditionName = (TextView) view
							.findViewById(R.id.condition_name);
					
					// The listener is attached once, when the cell is inflated. A recycled cell
					// can later show a different tag, so the click reads the position from the
					// label's tag instead of capturing it.
					holder.coditionName.setOnClickListener(new View.OnClickListener() {

						@SuppressLint("NewApi")
						@Override
						public void onClick(View v) {
							
							AppLog.LOG(TAG, "*****************the text clicked is "+((TextView)v).getText());
							
							// Clearing every flag before setting the clicked one keeps exactly one
							// tag active. For example, if tag 2 of three is active and tag 0 is
							// tapped, tag 0 becomes "1" and tags 1 and 2 become "0".
							for (ConditionInfo  info : list) {

								info.setDeco_DesignTag_Active("0");
								
							}
							ConditionInfo  info = list.get((Integer) v.getTag());
							
							info.setDeco_DesignTag_Active("1");
							((DesignList2Activity)ctx).setTagList(info.getDeco_DesignTag_Category(),info.getDeco_DesignTag_Id());
							// Runs after the flags change, so the redraw applies the selected and
							// unselected backgrounds from the new state.
							notifyDataSetChanged();
							
							((DesignList2Activity)ctx).closePopWindow();
							
						}
					});
					view.setTag(holder);
					
				} else {
					holder = (ItemViewHolder) view.getTag();
				}
				// 复用的view也要记录当前位置，点击时据此取条目
				holder.coditionName.setTag(position);
				holder.coditionName.setText(list.get(position).getDeco_DesignTag_Name());

				// Only "0" draws the unselected style. Any other value, including null, draws as
				// selected. Padding is set after the background because setting a background
				// drawable can replace the view's padding with the drawable's own.
				if ("0".equals(list.get(position).getDeco_DesignTag_Active())) {

					holder.coditionName.setBackgroundDrawable(ctx.getResources()
							.getDrawable(R.drawable.filter_unselected_layer));
					holder.coditionName.setPadding(CommonUtiles.dip2px(ctx, 5), CommonUtiles.dip2px(ctx, 5), CommonUtiles.dip2px(ctx, 5), CommonUtiles.dip2px(ctx, 5));
				} else {
					holder.coditionName.setBackgroundDrawable(ctx.getResources()
							.getDrawable(R.drawable.filter_selected_layer));
					holder.coditionName.setPadding(CommonUtiles.dip2px(ctx, 5), CommonUtiles.dip2px(ctx, 5), CommonUtiles.dip2px(ctx, 5), CommonUtiles.dip2px(ctx, 5));
				}
				return view;

		}
	}
}
