/*
 * Supplies one AuditDetailFragment per entry of a title array, which starts as
 * Constants.CHECK_TYPES. Each page's fragment is built from its title, and tab labels are the
 * upper-cased titles.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.Constants;
import com.jalnedex.zzx.groupon.fragment.AuditDetailFragment;

public class AuditPagerAdapter extends FragmentPagerAdapter {
	private String[] titles = Constants.CHECK_TYPES;
	 private static final String TAG = AuditPagerAdapter.class.getSimpleName();
    public AuditPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        AppLog.LOG(TAG, "user requests get item " + position);
        // Builds a new fragment each time the pager asks for a position. position must be below
        // titles.length.
        return new AuditDetailFragment(titles[position]);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position % titles.length].toUpperCase();
    }
    @Override
    public int getCount() {
        return titles.length;
    }
    
    /**
     * Replaces the array that getCount, getItem and getPageTitle all read.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }
}
