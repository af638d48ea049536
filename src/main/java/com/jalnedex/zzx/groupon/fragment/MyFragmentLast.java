package com.jalnedex.zzx.groupon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;

/**
 * Last of the four introduction pages that ViewPagerAdapter serves: 管工地. Its button leaves the
 * introduction for the main frame and closes the screen that showed the pages.
 */
public class MyFragmentLast extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_last, container, false);
		view.findViewById(R.id.guide_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FrameActivity2.class));
				getActivity().finish();
			}
		});
		return view;
	}
}
