/*
 * Shows the package's no-added-items promise page with two actions: back closes it with a
 * roll-down exit, and the reserve button starts the shared reserve flow. It reads no extras and
 * loads no data, so what it shows comes from the layout alone.
 */
package com.jalnedex.zzx.groupon.activity.solution_c;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;

/**
 * 零增项保障: the package's promise of no added items, opened from PackageActivity with no data,
 * with the package's reserve button.
 */
public class ZeorIncreateActivity extends BaseActivity {

	private static final String TAG = ZeorIncreateActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds content, so these two
		// calls cannot swap.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zero_increate);
		findViewById(R.id.zero_increate_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Called right after finish so this screen leaves with roll_down; 0 means the
				// screen below gets no enter animation.
				overridePendingTransition(0, R.anim.roll_down);
			}
		});
		findViewById(R.id.reserve_pacakge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reserving goes through the same static entry the other solution C screens use,
				// with this activity as the starting context.
				CommonReserveSolutionC.StartReserveCSolution(ZeorIncreateActivity.this, "");
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each page start here pairs with the page end in onPause under the same TAG, so the time
		// on this page is counted between the two.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
