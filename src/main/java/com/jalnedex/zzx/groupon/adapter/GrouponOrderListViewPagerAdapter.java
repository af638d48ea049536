/*
 * Feeds a view pager with four order-list pages: one fragment type per position, each titled from
 * a fixed array of four labels. The array length sets the page count, so the titles and the
 * branches in getItem must stay in step.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.AlreadyCompleteFragment;
import com.jalnedex.zzx.groupon.fragment.AlreadyUnsubscribeFragment;
import com.jalnedex.zzx.groupon.fragment.WaitPayFragment;
import com.jalnedex.zzx.groupon.fragment.WaitTurnoverFragment;

public class GrouponOrderListViewPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = GrouponOrderListViewPagerAdapter.class.getSimpleName();

    private static final String[] CONTENT = new String[]{ "待付款", "待成交", "已完成", "已退订"};

    public GrouponOrderListViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;
        // The pager asks only for positions below getCount, 0 to 3, so each position gets its own
        // new fragment; any other position would return null.
        if(position == 0) {
            mFragment = new WaitPayFragment();
        } else if(position == 1) {
            mFragment = new WaitTurnoverFragment();
        } else if(position == 2) {
            mFragment = new AlreadyCompleteFragment();
        } else if(position == 3) {
            mFragment = new AlreadyUnsubscribeFragment();
        }

        return mFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array, so position 5 gives 5 % 4 = 1. Upper-casing
        // leaves these labels unchanged because their characters have no case.
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

}
