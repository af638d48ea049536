/*
 * Third introduction page: it only inflates its layout and has no behaviour of its own.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnedex.zzx.groupon.R;

/**
 * Page 3 of the four introduction pages that ViewPagerAdapter serves: 买建材.
 */
public class MyFragmentThree extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the pager adds the returned view itself; the container
		// only supplies layout parameters.
		return inflater.inflate(R.layout.fragment_my_three, container, false);
	}
}
