/*
 * Supplies a two-tab merchant page pager: published products at index 0 and the experience store
 * address at index 1, matching CONTENT's titles.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.ExperienceLocationFragment;
import com.jalnedex.zzx.groupon.fragment.MaterialPublishedFragment;

public class MerchantDetailViewPagerAdapter extends FragmentPagerAdapter{
    private static final String TAG = MerchantDetailViewPagerAdapter.class.getSimpleName();
    private static final String[] CONTENT = new String[]{"我的商品","体验店地址"};
    private String mRequestId;
    public MerchantDetailViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    /**
     * Creates a new fragment each time the pager asks; positions other than 0 and 1 return null.
     */
    public Fragment getItem(int position) {
    	Fragment mFragment = null;
        if(position == 0) {
        	mFragment = new MaterialPublishedFragment();
        } else if(position == 1) {
        	mFragment = new ExperienceLocationFragment();
        }
        return mFragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps out-of-range positions, e.g. 2 % 2 = 0 gives the products title.
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

}
