/*
 * Supplies a three-tab pager for one material: details, experience store address and service
 * notes, with CONTENT giving the titles in that index order.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.MaterialDetailFragment;
import com.jalnedex.zzx.groupon.fragment.MaterialMallFragment;
import com.jalnedex.zzx.groupon.fragment.MaterialServiceFragment;

public class MaterialViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = MaterialViewPagerAdapter.class.getSimpleName();
    private static final String[] CONTENT = new String[]{"商品详情", "体验店地址", "服务说明"};

    public MaterialViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
    	Fragment mFragment = null;
        // Branches are tested in the order 0, 2, 1, but each still matches its title: 1 builds the
        // store-address fragment and 2 the service one; any other position returns null.
        if(position == 0) {
        	mFragment = new MaterialDetailFragment();
        	
        } else if(position == 2) {
        	mFragment = new MaterialServiceFragment();
        	
        } else if(position==1){
        	mFragment = new MaterialMallFragment();
        }    
        return mFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position wraps around, e.g. 4 % 3 = 1 gives the store-address title.
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

}
