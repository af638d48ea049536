/*
 * Backs a two-page pager in which page 0 is a ProjectCollectionFragment and page 1 is a
 * LeaderCollectionFragment. Their tab titles come from CONTENT, and the page count equals
 * CONTENT's length.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.LeaderCollectionFragment;
import com.jalnedex.zzx.groupon.fragment.ProjectCollectionFragment;

public class CollectionViewPagerAdapter extends FragmentPagerAdapter {
	private final static String[] CONTENT = new String[] { "案例", "工长"};

	public CollectionViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		// Any position other than 0 or 1 yields null. getCount reports 2, which keeps requested
		// positions within the two handled cases.
		Fragment mFragment = null;
		if (position == 0) {
			mFragment = new ProjectCollectionFragment();

		} else if (position == 1) {
			mFragment = new LeaderCollectionFragment();
			
		}
		return mFragment;
	}

	public CharSequence getPageTitle(int position) {

		// The modulo keeps the index inside CONTENT, and toUpperCase leaves these titles unchanged
		// because Chinese characters have no letter case.
		return CONTENT[position % CONTENT.length].toUpperCase();
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

}
