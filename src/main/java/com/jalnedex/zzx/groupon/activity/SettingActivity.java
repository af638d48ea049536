/*
 * Settings screen offering a feedback page, a manual update check, a cache clear and the app
 * version. The feedback entry needs a user id from the "login_user_info" preferences. Without one
 * it starts LoginActivity for a result, and onActivityResult then re-reads the id and opens the
 * feedback page if login produced one. Cache clearing runs on a worker thread and reports back
 * through a handler. onResume and onPause bracket the Umeng page statistics for this screen.
 */
package com.jalnedex.zzx.groupon.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.update.UpdateManager;
import com.jalnedex.zzx.groupon.utils.AppCache;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

public class SettingActivity extends BaseActivity{
	private static final String TAG = SettingActivity.class.getSimpleName();
	
	private ImageView mBackIV;
	private View mAdviseView, mVersionView, mCachView;
	private TextView mCacheSizeView, mVersionTV;
	private String mUserId = "";
	
	private static final int LOGIN_REQUEST_CODE_FOR_ADVISE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

         //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_activity_setting);
		mUserId = getSharedPreferences("login_user_info", MODE_PRIVATE).getString("user_id", null);
		initView();
	}
	
	private void initView(){
		mBackIV = (ImageView) findViewById(R.id.setting_back);
		mAdviseView = findViewById(R.id.advise_field);
		mVersionView = findViewById(R.id.version_field);
		mCachView = findViewById(R.id.clear_cach_field);
		mCacheSizeView = (TextView) findViewById(R.id.cache_size);
		// Shows the cache size as of opening; a successful clear later resets the label to "0B".
		mCacheSizeView.setText(AppCache.getCachSize(this));
		mVersionTV = (TextView) findViewById(R.id.versiton_content);
		mVersionTV.setText(getCurrentVersion());
		
		MyOnclickListener mOnclickListener = new MyOnclickListener();
		
		mAdviseView.setOnClickListener(mOnclickListener);
		mVersionView.setOnClickListener(mOnclickListener);
		mCachView.setOnClickListener(mOnclickListener);
		mBackIV.setOnClickListener(mOnclickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so backing out of login leaves mUserId and the screen
		// unchanged.
		if(resultCode != RESULT_CANCELED){
			switch(requestCode){
			case LOGIN_REQUEST_CODE_FOR_ADVISE:
				mUserId = getSharedPreferences("login_user_info", MODE_PRIVATE).getString("user_id", "");
				if(!CommonUtiles.isEmpty(mUserId)){
					gotoAdviseActivity();
				}
				break;
			}
		}
	}
	
	public void clearCache(){
		// The handler is created on the thread that calls clearCache, which is the UI thread when
		// triggered by a click, so the toast and label update run there; what 1 means success and
		// any other value failure.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					Toast.makeText(SettingActivity.this, "缓存清除成功", Toast.LENGTH_SHORT).show();
					mCacheSizeView.setText("0B");
				}else{
					Toast.makeText(SettingActivity.this, "缓存清除失败", Toast.LENGTH_SHORT).show();
				}
			};
		};
		
		new Thread(){
			@Override
			public void run() {
				//缓存清除
				Message msg = new Message();
				try{
					AppCache.clearAppCache(SettingActivity.this);
					msg.what = 1;
				}catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	private String getCurrentVersion(){
		// Stays empty if the package lookup fails, which leaves the version label blank.
		String ver = "";
		try{
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			String versionName = pi.versionName;
			ver = "当前版本V"+versionName;
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ver;
	}
	
	private void gotoLogin(){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, LOGIN_REQUEST_CODE_FOR_ADVISE);
	}
	
	private void gotoAdviseActivity(){
		Intent intent = new Intent(this, AdviseAndReplyActivity.class);
		intent.putExtra("user_id", mUserId);
		startActivity(intent);
	}
	
	private class MyOnclickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int mID = v.getId();
			switch(mID){
			case R.id.setting_back:
				SettingActivity.this.finish();
				// Replaces the default exit transition with the slide-down animation.
				overridePendingTransition(0,R.anim.roll_down);
				break;
			case R.id.advise_field:
				if(CommonUtiles.isEmpty(mUserId)){
					gotoLogin();
				}else{
					gotoAdviseActivity();
				}
				break;
			case R.id.version_field:
				UpdateManager manager = new UpdateManager(SettingActivity.this);
				manager.checkUpdateByManual();
				break;
			case R.id.clear_cach_field:
				clearCache();
				break;
			}
		}
		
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
