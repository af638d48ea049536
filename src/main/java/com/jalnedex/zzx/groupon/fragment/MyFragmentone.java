/*
 * First introduction page: it only inflates its layout and has no behaviour of its own.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnedex.zzx.groupon.R;

/**
 * Page 1 of the four introduction pages that ViewPagerAdapter serves: 找工长.
 */
public class MyFragmentone extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the pager adds the returned view itself.
		return inflater.inflate(R.layout.fragment_my_one, container, false);
	}
}
