/*
 * Supplies one row per BandCategoryInfo, where each row holds a nested ListView that shows that
 * category's product list through a BandContentAdapter. After the adapter is set,
 * CommonUtiles.setListViewHeightBasedOnChildren resizes the inner list. Rows are not recycled
 * through convertView. Instead, each inflated row is cached by position in recordMap, so a
 * position keeps its own view for the adapter's lifetime.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.BandCategoryInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BandProductAdapter extends BaseAdapter {
	private static final String TAG = BandProductAdapter.class
			.getSimpleName();
	private List<BandCategoryInfo> list;
	private Context ctx;

	/**
	 * Maps a list position to the row view inflated for it. Entries are only ever added here,
	 * never removed, so a position keeps returning the row first built for it.
	 */
	private Map<Integer, View> recordMap;

	public BandProductAdapter(List<BandCategoryInfo> list, Context ctx) {
		this.list = list;
		this.ctx = ctx;
		this.recordMap=new HashMap<Integer, View>();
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
		BandCategoryInfo info = list.get(position);
		
		// The passed-in convertView is ignored. The cache decides whether to inflate, and a
		// recycled view from the ListView is replaced by the cached one.
		if (recordMap.get(position)==null) {
			
			holder = new Holder();
			convertView= View.inflate(ctx, R.layout.new_band_product_item, null);
			holder.mListView = (ListView)convertView. findViewById(R.id.product_list);
			convertView.setTag(holder);
			recordMap.put(position, convertView);
			
		} else {
			convertView=recordMap.get(position);
			holder = (Holder) convertView.getTag();

		}
		
		// A fresh inner adapter is built on every call, even for a cached row, so the nested list
		// always shows the current product list. The height call comes after setAdapter so that it
		// works on the content just set.
		BandContentAdapter adapter = new BandContentAdapter(info.getProductList(), ctx);
		holder.mListView.setAdapter(adapter);
		CommonUtiles.setListViewHeightBasedOnChildren(holder.mListView);

		return convertView;
	}

	static class Holder {
		ListView mListView;
	}
}
