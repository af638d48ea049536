/*
 * Supplies the five tabs of a leader detail pager: CONTENT holds the tab titles and getItem builds
 * the fragment for the same index, so both must stay in the same order, and getCount follows
 * CONTENT's length.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.LeaderCommentFragment;
import com.jalnedex.zzx.groupon.fragment.LeaderInfo2Fragment;
import com.jalnedex.zzx.groupon.fragment.LeaderIntegralFragment;
import com.jalnedex.zzx.groupon.fragment.LeaderOtherCommentFragment;
import com.jalnedex.zzx.groupon.fragment.LeaderProjectFragment;

public class LeaderViewPagerAdapter extends FragmentPagerAdapter {
    private static final String[] CONTENT = new String[]{"关于工长", "装修案例", "星级积分", "业主评价", "其他评论"};

    public LeaderViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
    	Fragment mFragment = null;
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet; a
        // position outside 0 to 4 returns null.
        if(position == 0) {
        	mFragment = new LeaderInfo2Fragment();
        } else if(position == 1) {
        	mFragment = new LeaderProjectFragment();
        } else if(position == 2) {
        	mFragment = new LeaderIntegralFragment();
        } else if(position == 3) {
        	mFragment = new LeaderCommentFragment();
        } else if(position == 4) {
        	mFragment = new LeaderOtherCommentFragment();
        }
        return mFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
    	
        // The modulo keeps the index in range, e.g. position 7 gives 7 % 5 = 2, the third title;
        // toUpperCase leaves these Chinese titles unchanged.
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }

}
