/*
 * Shows the signed-in user's projects in a list and opens a detail screen for the tapped row.
 * requestProjectData shows the spinner, builds a URL from AuthUtil.getUserId(), points
 * pull-to-refresh at the same handler and URL, and submits an HttpPostThread2 to the thread pool.
 * The reply comes back through handForData, which parses it, refills mMyProjectList in place and
 * switches between the list, the empty view and the no-network view. A "user_payfor_success"
 * broadcast, registered in onCreate and unregistered in onDestroy, and a tap on the no-network
 * view both call requestProjectData again.
 */
package com.jalnedex.zzx.groupon.activity.myself;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.MyProject2Adapter;
import com.jalnedex.zzx.groupon.model.MyProject2Info;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class MyProjectsList2Activity extends Activity {
	private static final String TAG = MyProjectsList2Activity.class
			.getSimpleName();
	private ListView mListView;
	private View mNoNetView;
	private ProgressBar mLoadingView;
	private View mNoLoadingData;
	private ImageView mBackIV;

	private static final int PAYFOR_RESERVE_DESIGN_ACTIVITY = 1; 
	private PullToRefreshLayout mPullView;

	private MyProject2Adapter mAdapter;
	/**
	 * The handler clears and refills this one instance instead of assigning a new list, and the
	 * item click listener reads from it by row position.
	 */
	private List<MyProject2Info> mMyProjectList = new ArrayList<MyProject2Info>();

	private String mOppId;

	private String mProductType;
	private CustomProgressDialog mDialog = null;
	/**
	 * Reloads the list each time a matching broadcast arrives while the activity is registered.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("user_payfor_success")) {

				requestProjectData();

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.new_activity_myprojects);

		// initView has to run first because requestProjectData uses mLoadingView and mPullView,
		// which stay null until it has run.
		initView();
		requestProjectData();
		registerBoradcastReceiver();
	}

	/**
	 * Each call installs a fresh refresh listener with the same handler, URL and empty parameter
	 * list, so a pull-to-refresh and a direct reload both report to handForData.
	 */
	private void requestProjectData() {
		mLoadingView.setVisibility(View.VISIBLE);
		String url = "http://api.example/request/getPrjListByUserId4M/"
				+ AuthUtil.getUserId();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		mPullView.setOnRefreshListener(new OnlyRefreshViewListener(
				handForData, url, nvps));
		// The request runs off the main thread, and its result reaches the UI only as a Message to
		// handForData.
		ThreadPoolUtils.execute(new HttpPostThread2(handForData, url,
				nvps, 0));
	}

	private void initView() {
		mNoNetView = findViewById(R.id.no_network_content);
		mLoadingView = (ProgressBar) findViewById(R.id.loading);
		mNoLoadingData = findViewById(R.id.no_loading_data);
		// Sets the title inside the empty-state view so that it shows the no-projects text when
		// the list comes back empty.
		TextView titleView = (TextView) mNoLoadingData.findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.no_user_project));

		mBackIV = (ImageView) findViewById(R.id.myproject_back);
		View view = findViewById(R.id.loadmore_view);
		view.setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.myproject_list);
		mAdapter = new MyProject2Adapter(mMyProjectList,
				MyProjectsList2Activity.this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position is used directly as an index into mMyProjectList, and the null
				// check skips a null entry without opening anything.
				MyProject2Info info = mMyProjectList.get(position);
				if (info != null) {
					Intent intent = new Intent(MyProjectsList2Activity.this,
							MyProjectDetailActivity.class);
					intent.putExtra("product_type",
							info.getDeco_ProjAudit_Product());

					intent.putExtra("project_id", info.getDeco_Proj_Id());
					intent.putExtra("project_audit_id",
							info.getDeco_ProjAudit_Id());
					intent.putExtra("project_tradeno", info.getTradeNo());

					intent.putExtra("project_leader_mobile",
							info.getDeco_Leader_Mobile());

					intent.putExtra("project_design_photo",
							info.getDeco_Designer_HeadPhoto());
					intent.putExtra("project_design_name",
							info.getDeco_Designer_Name());
					intent.putExtra("project_design_mobile",
							info.getDeco_Designer_Mobile());

					intent.putExtra("project_supervisor_photo",
							info.getDeco_Supervisor_HeadPhoto());
					intent.putExtra("project_supervisor_name",
							info.getDeco_Supervisor_Name());
					intent.putExtra("project_supervisor_mobile",
							info.getDeco_Supervisor_Mobile());

					startActivity(intent);
				}
			}
		});
		mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);

		// One listener serves both the back arrow and the no-network view and picks its action by
		// view id.
		MyOnClickListener myonclick = new MyOnClickListener();
		mBackIV.setOnClickListener(myonclick);
		mNoNetView.setOnClickListener(myonclick);
	}

	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("user_payfor_success");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	/**
	 * Runs on the main thread and hides the spinner first. Only what == 200 yields a result
	 * string. 404 and 100 show a toast and leave result null, as does any other code, so each of
	 * these ends with the no-network view shown. A parse that gives null or no items shows the
	 * empty view but leaves the old rows in place.
	 */
	Handler handForData = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingView.setVisibility(View.GONE);
			String result = null;
			if (msg.what == 404) {
				Toast.makeText(
						MyProjectsList2Activity.this,
						MyProjectsList2Activity.this.getResources().getString(
								R.string.url_address_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 100) {
				Toast.makeText(
						MyProjectsList2Activity.this,
						MyProjectsList2Activity.this.getResources().getString(
								R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 200) {

				result = (String) msg.obj;
				AppLog.LOG(TAG, "the result is " + result);
			}
			if (result != null) {
				List<MyProject2Info> newList = JsonParser.getInstnace()
						.getMyProjects(result);
				if (newList != null && newList.size() > 0) {
					// The list is replaced only when the new list has at least one item, so one
					// good reply also clears an earlier empty or no-network state.
					mMyProjectList.clear();
					for (MyProject2Info info : newList) {
						mMyProjectList.add(info);
					}
					mAdapter.notifyDataSetChanged();
					mNoLoadingData.setVisibility(View.GONE);
					mNoNetView.setVisibility(View.GONE);
				} else {
					mNoLoadingData.setVisibility(View.VISIBLE);
				}
			} else {
				mNoNetView.setVisibility(View.VISIBLE);
			}

		};
	};

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			int mID = view.getId();

			switch (mID) {
			case R.id.myproject_back:
				finish();
				// Applies the roll-down exit animation to the screen that is closing.
				overridePendingTransition(0, R.anim.roll_down);
				break;
			case R.id.no_network_content:
				// Tapping the no-network placeholder retries the same request.
				requestProjectData();
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics page tracking, which pairs with the calls in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Balances the registerReceiver call made in onCreate.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		super.onDestroy();
	}
}
