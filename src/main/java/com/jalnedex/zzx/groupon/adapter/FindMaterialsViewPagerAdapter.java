/*
 * Serves a two-page fragment pager: page 0 is a new BrandOnLineFragment and page 1 a new
 * CategoryConsultFragment, and the titles come from CONTENT.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalnedex.zzx.groupon.fragment.BrandOnLineFragment;
import com.jalnedex.zzx.groupon.fragment.CategoryConsultFragment;

public class FindMaterialsViewPagerAdapter extends FragmentPagerAdapter {

	private static final String TAG = FindMaterialsViewPagerAdapter.class.getSimpleName();
	
	private static final String[] CONTENT = new String[] { "品牌在线", "品类在线", };
    public FindMaterialsViewPagerAdapter(FragmentManager fm) {    
        super(fm);   
       
    }

   

	@Override  
    public Fragment getItem(int arg0) {  
		Fragment mFragment = null;
	    // getCount ties the page count to CONTENT's two titles, so only 0 and 1 are requested;
	    // adding a title needs a matching branch here.
	    if(arg0 == 0){
	    	mFragment = new BrandOnLineFragment();
	    }else if(arg0 == 1){
	    	mFragment = new CategoryConsultFragment();  	
	    }
	    return mFragment;

    } 
	
	@Override  
    public CharSequence getPageTitle(int position) {  
        // The modulo wraps any index into CONTENT.
        return CONTENT[position % CONTENT.length].toUpperCase();  
    }  

	@Override
	public int getCount() {
		 return CONTENT.length; 
	}
	
}
