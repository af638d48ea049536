/*
 * Supplies the four pages of a project detail pager, one per tab title in CONTENT. Positions 0 to
 * 3 map to the info, audit, diary and comment fragments. FragmentPagerAdapter calls getItem only
 * when it holds no fragment for a position yet, and each fragment is built there with no
 * arguments.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.DesignAuditFragment;
import com.jalnedex.zzx.groupon.fragment.DesignInfoFragment;
import com.jalnedex.zzx.groupon.fragment.ProjectCommentFragment;
import com.jalnedex.zzx.groupon.fragment.ProjectDiaryFragment;

public class ProjectDetailViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles in page order; the array length is also the page count.
     */
    private static final String[] CONTENT = new String[] { "施工", "验收", "日记", "评价"};
    private String mProjectId ;
    public ProjectDetailViewPagerAdapter(FragmentManager fm,String projectId) {
        super(fm);
        mProjectId = projectId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;
        if(position==0){
        	mFragment = new DesignInfoFragment();
        }else if(position ==1){
        	mFragment = new DesignAuditFragment();
        }else if(position==2){
        	mFragment = new ProjectDiaryFragment();
        }else if(position==3){
    		mFragment = new ProjectCommentFragment();
        }
        return mFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index within the array; toUpperCase leaves these Chinese titles
        // unchanged.
        return CONTENT[position % CONTENT.length].toUpperCase();
    }

    @Override
    public int getCount() {
        return CONTENT.length;
    }
}
