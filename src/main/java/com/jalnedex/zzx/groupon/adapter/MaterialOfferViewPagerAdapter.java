/*
 * Drives a two-tab pager of product lists, all products first and collected products second, with
 * titles taken from CONTENT by the same index getItem uses.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.MaterialOfferListAllFragment;
import com.jalnedex.zzx.groupon.fragment.MaterialOfferListCollectionFragment;

public class MaterialOfferViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = MaterialOfferViewPagerAdapter.class.getSimpleName();
    private static final String[] CONTENT = new String[]{"全部商品", "收藏商品"};
    private String mRequestId;
    
    public MaterialOfferViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    /**
     * Builds a fresh fragment for position 0 or 1; any other position yields null.
     */
    public Fragment getItem(int position) {
    	Fragment mFragment = null;
        if(position == 0) {
        	mFragment = new MaterialOfferListAllFragment();
        } else if(position == 1) {
        	mFragment = new MaterialOfferListCollectionFragment();
        }
        return mFragment;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Wraps the position by the title count, so position 3 maps to 3 % 2 = 1, the
        // collected-products title.
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

}
