package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager over a page count fixed at construction. Subclasses build each page in instantiateItem,
 * add it to the container and return the page view itself; destroyItem takes that view out again.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	private int mCount;

	public BasePagerAdapter(int count) {
		mCount = count;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
