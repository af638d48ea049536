/*
 * Builds a view for every adapter item, with no recycling, inside one horizontal LinearLayout
 * within the scroll view. setAdapter moves the data observer from the old adapter to the new one.
 * Any later change or invalidation empties the row and asks the adapter for fresh views.
 */
package com.jalnedex.zzx.groupon.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views, side by side, that scrolls horizontally. It is rebuilt whenever
 * the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
	private final LinearLayout mRow;
	private ListAdapter mAdapter;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}

		@Override
		public void onInvalidated() {
			fillRow();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRow = new LinearLayout(context);
		mRow.setOrientation(LinearLayout.HORIZONTAL);
		// HorizontalScrollView accepts a single direct child, so every item goes into mRow.
		addView(mRow);
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Unregistering stops the old adapter's later changes from rebuilding this row.
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillRow();
	}

	private void fillRow() {
		mRow.removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// convertView is always null, so the adapter makes a new view for each item on every
			// rebuild.
			mRow.addView(mAdapter.getView(i, null, mRow));
		}
	}
}
