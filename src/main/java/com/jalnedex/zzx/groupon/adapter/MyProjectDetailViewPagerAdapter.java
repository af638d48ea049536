/*
 * Supplies the tabs of a project's detail pager: design, foreman selection, construction
 * supervision and payment management. Tab count and titles come from CONTENT. getItem maps
 * positions 0 to 3 to the matching fragment classes.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.MyProjectAuditDetailFragment;
import com.jalnedex.zzx.groupon.fragment.MyProjectDesignDetailFragment;
import com.jalnedex.zzx.groupon.fragment.MyProjectLeaderDetailFragment;
import com.jalnedex.zzx.groupon.fragment.payment_manager.PaymentManagerFragment;

/**
 * 项目详情选项卡适配器
 *
 */
public class MyProjectDetailViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Tab titles in page order. getCount returns their length, so each title needs a matching
     * branch in getItem or that page gets null.
     */
    private static final String[] CONTENT = new String[] { "做设计",
            "选工长", "施工监管","支付管理"};

    public MyProjectDetailViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MyProjectDetailViewPagerAdapter(FragmentManager fm,String projectType) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager does not already hold that
     * page's fragment, so each call builds a new instance.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;
        if (position == 0) {
            mFragment = new MyProjectDesignDetailFragment();
        }
        else if (position == 1) {
            mFragment = new MyProjectLeaderDetailFragment();
        }
        else if (position == 2) {
            mFragment = new MyProjectAuditDetailFragment();
        }
        else if (position == 3) {
            mFragment = new PaymentManagerFragment();
        }

        return mFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside CONTENT.
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {

        return CONTENT.length;
    }
}
