/*
 * Lets the user pick one or several TypeInfo items from a grid and returns the picks to the
 * caller. onCreate rebuilds the item list from the "selection_data" string through
 * CommonUtiles.String2Object. It then marks items whose ids appear in the comma-separated
 * "selection_tags" extra and seeds mResultList with them. Grid taps update both each item's
 * selected flag, which the adapter uses for styling, and mResultList, which the finish button
 * serializes back with the key under RESULT_OK.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.model.main_material.TypeInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AttriSelectionActivity extends BaseActivity {

	private static final String TAG = AttriSelectionActivity.class.getSimpleName();
	private GridView mGridView;
	private String mKey;
	private String mTitle;
	private String[] tagsSelected;
	private GridViewAdapter mAdapter;
	private List<TypeInfo> mList;
	/**
	 * Items currently chosen, kept in step with each TypeInfo's selected flag; this list, not the
	 * flags, is what gets returned.
	 */
	private List<TypeInfo> mResultList = new ArrayList<TypeInfo>();
	/**
	 * Read from "selection_multiple"; false makes taps exclusive.
	 */
	private boolean isMultipleSelect = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_material_selection);
		
		mKey = getIntent().getStringExtra("selection_key");
		mTitle = getIntent().getStringExtra("attribute_name");
		isMultipleSelect = getIntent().getBooleanExtra("selection_multiple", false);
		String tags = getIntent().getStringExtra("selection_tags");
		if(!CommonUtiles.isEmpty(tags)) {
			// Tags are split on commas as they stand and must equal a TypeInfo id exactly for that
			// item to be preselected.
			tagsSelected = tags.split(",");
		}
		AppLog.LOG(TAG, "yyyyyyyyyyyyyyyyy, tags is " + tags);
		mList = (List<TypeInfo>) CommonUtiles.String2Object(getIntent().getStringExtra("selection_data"));
		if(tagsSelected != null && tagsSelected.length > 0 && mList != null) {
			for(TypeInfo info : mList) {
				for(int i = 0; i < tagsSelected.length; i++) {
					if(info.getId().equals(tagsSelected[i])) {
						info.setSelected(true);
						mResultList.add(info);
						// break stops at the first matching tag, so each item is added at most
						// once even if a tag repeats.
						break;
					}
				}
			}
		}
		initView();
	}

	private void initView() {
		TextView mTextView = ((TextView) findViewById(R.id.header_title));
		mTextView.setText(mTitle);
		mGridView = (GridView) findViewById(R.id.selection_list);
		mAdapter = new GridViewAdapter();
		mGridView.setAdapter(mAdapter);
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setItemStyleSelected(view, position);
			}
		});
		
		MyOnClickListener myonclick = new MyOnClickListener();
		findViewById(R.id.finish_btn).setOnClickListener(myonclick);
		findViewById(R.id.header_back).setOnClickListener(myonclick);
	}

	/**
	 * No duplicate check is made here; setItemStyleSelected calls this only for an item that was
	 * not selected.
	 */
	public void setTagList(TypeInfo info) {
		if(info != null) {
			mResultList.add(info);
		}
	}
	
	public void delTagInList(TypeInfo info){
		if(info != null && mResultList.size() > 0) {
			AppLog.LOG(TAG, "the size of result list is " + mResultList.size());
			TypeInfo tmp;
			for(int i = 0; i < mResultList.size(); i++) {
				tmp = mResultList.get(i);
				// Matches by id rather than by object, so a different instance with the same id is
				// also removed.
				if(tmp.getId().equals(info.getId())) {
					mResultList.remove(i);
				}
			}
			AppLog.LOG(TAG, "the size of result list is " + mResultList.size());
		}
	}
	
	private void setItemStyleSelected(View view, int position) {
		if(mList == null) {
			return;
		}
		if(isMultipleSelect) {
			for(int i = 0; i < mList.size(); i++) {
				TypeInfo info = mList.get(i);
				if(i == position) {
					// Multi-select toggles only the tapped item and mirrors the change in
					// mResultList.
					if(info.isSelected()) {
						info.setSelected(false);
						delTagInList(info);
					} else {
						info.setSelected(true);
						setTagList(info);
					}
				}
			}
		} else {
			for(int i = 0; i < mList.size(); i++) {
				TypeInfo info = mList.get(i);
				if(i == position) {
					info.setSelected(true);
					// Single-select clears every other flag and the result list, leaving exactly
					// the tapped item.
					mResultList.clear();
					mResultList.add(info);
				} else {
					info.setSelected(false);
				}
			}				
		}
		// Redraws the grid so the new selected flags change each cell's colors.
		mAdapter.notifyDataSetChanged();
	}
	
	// Removes an element by reaching into JSONArray's internal "values" list via reflection
	public void JSONArray_del(int index,JSONArray jay) throws Exception
	{
		// Negative or out-of-range indexes are ignored; if JSONArray has no declared "values"
		// field, getDeclaredField throws NoSuchFieldException.
		if(index >=0){
			Field valuesField = JSONArray.class.getDeclaredField("values");
			valuesField.setAccessible(true);
			List<Object> values = (List<Object>)valuesField.get(jay);
			if(index < values.size()){
				values.remove(index);
			}
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	public class GridViewAdapter extends BaseAdapter {
		private LayoutInflater inflater;
	
		GridViewAdapter() {
			inflater = LayoutInflater.from(AttriSelectionActivity.this);
		}
	
		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}
	
		@Override
		public Object getItem(int position) {
			return null;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled cells and their ViewHolder, so findViewById runs only when a cell is
			// first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_layout, parent, false);
				holder = new ViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.condition_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TypeInfo item = mList.get(position);
			holder.textView.setText(item.getName());
			// The text view carries the item's code as its tag.
			holder.textView.setTag(item.getCode());
			
			if(item.isSelected()){
				holder.textView.setTextColor(getResources().getColor(R.color.main_blue));
				holder.textView.setBackgroundResource(R.drawable.item_selected_bg);
			} else {
				holder.textView.setTextColor(getResources().getColor(R.color.filter_item_name));
				holder.textView.setBackgroundResource(R.drawable.item_unselected_bg);
			}
			return convertView;
		}
	}
	
	protected class ViewHolder {
		public TextView textView;
	}
 
	 private class MyOnClickListener implements View.OnClickListener {
			@Override
			public void onClick(View view) {
				int mID = view.getId();
				switch (mID) {
				case R.id.header_back:
					finish();
					break;
				case R.id.finish_btn:
					Intent intent = new Intent();
					intent.putExtra("attribute_key", mKey);
					// The whole mResultList is serialized, even when it is empty; back instead
					// finishes without a result.
					intent.putExtra("attribute_value", CommonUtiles.Object2String(mResultList));
					setResult(RESULT_OK, intent);
					finish();
					break;
				}
			}
	 }
	 
}
