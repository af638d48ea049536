/*
 * Shows the about screen. It fills in the installed app's version name, loads the branch list
 * through the branch service into a list view, and sends clicks on the back, phone, mail and
 * version rows to one shared listener. onCreate must call initView before loadBranches, because
 * the listener callbacks use the adapter and the loading view that initView looks up. A manual
 * update check goes from a background thread to a handler, which then runs UpdateManager.
 * MobclickAgent page tracking is started in onResume and ended in onPause.
 */
package com.jalnedex.zzx.groupon.activity.myself;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.adapter.BranchAdapter;
import com.jalnedex.zzx.groupon.model.Branch;
import com.jalnedex.zzx.groupon.service.ServiceFactory;
import com.jalnedex.zzx.groupon.service.base.BaseListListener;
import com.jalnedex.zzx.groupon.service.base.Service;
import com.jalnedex.zzx.groupon.update.UpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 关于界面
 * 
 */
public class AboutActivity extends BaseActivity {
	private static final String TAG = AboutActivity.class.getSimpleName();
	// 控件
	private ImageView mBack;
	private TextView mVerionNumView; // version number
	private ListView mBranchLV;
	private View mLoadingView;
	private View mVersionRow; // 版本更新行
	private View mPhoneRow; // phone
	private View mMailRow; // mail

	/**
	 * Backing list shared with the adapter. Branches are appended here and the adapter is told to
	 * redraw, so the adapter must keep this same list instance.
	 */
	private List<Branch> mBranches = new ArrayList<Branch>();
	private BranchAdapter mBranchAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_activity_about);
		initView();
		loadBranches();
	}

	private void initView() {
		mLoadingView = findViewById(R.id.loading);
		mVerionNumView = (android.widget.TextView) findViewById(R.id.version_num);
		// 获取软件版本号,对应AndroidManifest.xml下android:versionName
		PackageManager pm = getPackageManager();
		// Stays null if the package lookup fails, and then the version text keeps whatever the
		// layout gives it.
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(getPackageName(), 1);
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e(TAG, "An error occured when collect package info.", e1);
		}
		
		if (pi != null) {
			// A missing versionName becomes an empty string, so the view shows "version " rather
			// than "version null".
			String versionName = pi.versionName == null ? "" : pi.versionName;
			//display version name with prefix 'version'
			mVerionNumView.setText("version " + versionName);
		}
		
		mBack = (ImageView) findViewById(R.id.header_back);
		mVersionRow = findViewById(R.id.version_row);
		mPhoneRow = findViewById(R.id.phone_row);
		mMailRow = findViewById(R.id.mail_row);
		
		mBranchLV = (ListView) findViewById(R.id.branch_list);
		mBranchAdapter = new BranchAdapter(this,  mBranches);
		mBranchLV.setAdapter(mBranchAdapter);

		MyOnClickLietener myonclick = new MyOnClickLietener();
		mBack.setOnClickListener(myonclick);
		mPhoneRow.setOnClickListener(myonclick);
		mMailRow.setOnClickListener(myonclick);
		mVersionRow.setOnClickListener(myonclick);
	}
	
	private void loadBranches(){
		AppLog.LOG(TAG, "load decor branches. ");
		Service service =  ServiceFactory.getBranchService(this, false);
		// The results arrive later through branchListener, so this method does not touch the list
		// or the loading view itself.
		service.getList(null, 0, Integer.MAX_VALUE, branchListener);
	}
	
	private BaseListListener branchListener = new BaseListListener(this) {		
		@Override
		public void onList(List list, int pageNo) {
			// A null list is ignored, but the loading view is still hidden in onFinish.
			if(list != null){
				AppLog.LOG(TAG, "branch list loaded");
				updateBranchList(list, pageNo);
			}
		}
		
		@Override
		public void onFinish() {
			mLoadingView.setVisibility(View.GONE);
		}
	};
	
	private void updateBranchList(List<Branch> list, int pageNo){
		// Appends rather than replaces, so each onList call adds to the branches already shown.
		mBranches.addAll(list);
		mBranchAdapter.notifyDataSetChanged();
	}

	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			int mID = arg0.getId();
			switch (mID) {
			// 返回
			case R.id.header_back:
				finish();
				break;
			case R.id.phone_row:
				// ACTION_DIAL opens the dialer with the number filled in, and the user still has
				// to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
				startActivity(intent);
				break;
			case R.id.version_row:
				checkUpdateByManual();
				break;
			case R.id.mail_row:
				// startActivity throws when no app handles mailto, and that is caught here and
				// turned into a toast asking the user to install a mail app.
				try {
					Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "service@support.example"));
					startActivity(intent2);
				} catch (Exception e) {
					Toast.makeText(AboutActivity.this, "您没有安装邮件应用,请安装后重试",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is being constructed, so its
	 * messages are handled on the thread that created the activity.
	 */
	Handler handForUpdate = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// On API levels above 9 the thread policy is opened with permitAll before
			// UpdateManager runs on this handler's thread.
			if (Build.VERSION.SDK_INT > 9) {
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}
			UpdateManager manager = new UpdateManager(AboutActivity.this);
			manager.checkUpdateByManual();
		}
	};

	/**
	 * 手动检测版本更新
	 * */
	private void checkUpdateByManual() {
		// The worker thread only posts an empty message, and the update check itself runs in
		// handForUpdate.
		new Thread() {
			public void run() {
				Message msg = handForUpdate.obtainMessage();
				handForUpdate.sendMessage(msg);
			};
		}.start();
	}

	@Override
	public void onResume() {
		super.onResume();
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
