package com.jalnedex.zzx.groupon.activity.solution_b;

import com.jalnedex.zzx.groupon.R;

/**
 * VR view of a panorama image: the same full-screen web page as PanoramicActivity, under its own title.
 */
public class VRActivity extends PanoramicActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_vr;
	}
}
