/*
 * Hosts a tabbed pager: FindMaterialsViewPagerAdapter supplies the fragment pages through the
 * support fragment manager, and a TabPageIndicator bound to the same pager keeps the tabs and
 * swipes in step.
 */
package com.jalnedex.zzx.groupon.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.FindMaterialsViewPagerAdapter;

public class FindMaterialsActivity extends FragmentActivity {

	private static final String TAG = FindMaterialsActivity.class
			.getSimpleName();

	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_find_materials);

		initview();
	}

	private void initview() {

		mViewPager = (ViewPager) findViewById(R.id.find_materials_ViewPager);

		FindMaterialsViewPagerAdapter lvpAdaper = new FindMaterialsViewPagerAdapter(
				getSupportFragmentManager());

		mViewPager.setAdapter(lvpAdaper);

		TabPageIndicator tabindicator = (TabPageIndicator) findViewById(R.id.indicator);

		// The adapter must already be set, because TabPageIndicator reads it from the pager to
		// build its tabs and throws when it is missing.
		tabindicator.setViewPager(mViewPager);

	}

	/**
	 * Makes the on-screen back control behave like the back key; the single View parameter is the
	 * shape that layout onClick attributes require.
	 */
	public void finaMaterialsBack(View v) {

		onBackPressed();

	}

}
