/*
 * Maps pager positions 0 to 3 each to a fixed fragment class and makes a new instance whenever the
 * pager asks for one. The fragment manager passed to the superclass stores those fragments and
 * reattaches them.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.MyFragmentLast;
import com.jalnedex.zzx.groupon.fragment.MyFragmentThree;
import com.jalnedex.zzx.groupon.fragment.MyFragmentone;
import com.jalnedex.zzx.groupon.fragment.MyFragmenttwo;

/**
 * Pager adapter serving four fragment pages.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Context ctx;

    public ViewPagerAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        this.ctx = ctx;
    }

    @Override
    public Fragment getItem(int index) {

        // This stays null for any index outside 0 to 3. getCount returns 4, so the pager never
        // asks for such an index.
        Fragment mFragment = null;
        if(index == 0){
            mFragment =  new MyFragmentone();

        }else if(index ==1){
            mFragment = new MyFragmenttwo();

        }else if(index == 2){
            mFragment = new MyFragmentThree();

        }else if(index ==3){
            mFragment = new MyFragmentLast();
        }

        return  mFragment;
    }

    @Override
    public int getCount() {
        // Number of pages
        return 4;
    }
}
