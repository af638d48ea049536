/*
 * Supplies a two-page fragment pager for coupons: page 0 is a CouponAvilableFragment, page 1 a
 * CouponUnavilableFragment, with titles from CONTENT.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.CouponAvilableFragment;
import com.jalnedex.zzx.groupon.fragment.CouponUnavilableFragment;

public class CouponViewPagerAdapter extends FragmentPagerAdapter {
	 
    /**
     * getCount takes its value from this array's length, while getItem builds a fragment only for
     * positions 0 and 1 and returns null otherwise.
     */
    private static final String[] CONTENT = new String[] { "可用优惠券", "不可用优惠券"};
 
    public CouponViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
 
    @Override
    public Fragment getItem(int position) {
    	Fragment mFragment = null;
    	if(position==0) {
    		mFragment = new CouponAvilableFragment();
    	} else if(position==1) {
    		mFragment = new CouponUnavilableFragment();
    	}
        return mFragment;
    }
 
    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array; upper-casing leaves these titles unchanged.
        return CONTENT[position % CONTENT.length].toUpperCase();
    }
 
    @Override
    public int getCount() {
        return CONTENT.length;
    }
 
}
