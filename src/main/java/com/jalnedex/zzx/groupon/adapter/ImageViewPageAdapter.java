package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * 轮播图适配器. The pages are the views in the caller's list, read live. With more than one page
 * the pager runs on without end and positions wrap round the pages: position 5 over 4 pages shows
 * page 1. That is why the banner screens advance the current item without wrapping it and reduce
 * it with % for their dots, and why two banners are doubled to four pages (a page view can sit at
 * only one place at a time).
 */
public class ImageViewPageAdapter extends PagerAdapter {

	private List<View> mListViews;

	public ImageViewPageAdapter(List<View> listViews) {
		this.mListViews = listViews;
	}

	@Override
	public int getCount() {
		if (mListViews.size() > 1) {
			return Integer.MAX_VALUE;
		}
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position % mListViews.size());
		// The same page view serves every position that wraps to it, so it is taken from where
		// it was last shown before it is added here.
		ViewParent parent = view.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// With one page the view belongs to that position alone. Wrapped page views are left in
		// place: the view may already be showing at a newer position, and instantiateItem moves
		// it when it is needed again.
		if (mListViews.size() <= 1) {
			container.removeView((View) object);
		}
	}
}
