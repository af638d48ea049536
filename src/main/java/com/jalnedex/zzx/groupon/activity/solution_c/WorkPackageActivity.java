/*
 * A static screen with four buttons: back, worker teams, the 35-day plan, and reserve. One
 * listener routes each tap by view id. Back leaves with the roll-down animation, and the two info
 * buttons open their screens on top. Reserve goes to CommonReserveSolutionC.
 */
package com.jalnedex.zzx.groupon.activity.solution_c;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;

/**
 * 工程包: what the package's construction work covers, opened from PackageActivity with no data.
 * From here the worker teams and the 35-day work plan can be looked at, and the package reserved.
 */
public class WorkPackageActivity extends BaseActivity {

	private static final String TAG = WorkPackageActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_work_package);
		MyOnClickListener myonclick = new MyOnClickListener();
		findViewById(R.id.work_package_back).setOnClickListener(myonclick);
		findViewById(R.id.work_package_workers).setOnClickListener(myonclick);
		findViewById(R.id.work_package_35days).setOnClickListener(myonclick);
		findViewById(R.id.reserve_pacakge).setOnClickListener(myonclick);
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.work_package_back:
				finish();
				// 0 gives the screen below no enter animation, while this one leaves with
				// roll_down.
				overridePendingTransition(0, R.anim.roll_down);
				break;
			case R.id.work_package_workers:
				// Opened on top of this screen, so returning comes back here.
				startActivity(new Intent(WorkPackageActivity.this, WorkerGroupActivity.class));
				break;
			case R.id.work_package_35days:
				startActivity(new Intent(WorkPackageActivity.this, Project35DaysActivity.class));
				break;
			case R.id.reserve_pacakge:
				// The shared reservation helper is called with this screen and an empty string.
				CommonReserveSolutionC.StartReserveCSolution(WorkPackageActivity.this, "");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause, both keyed by TAG.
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
