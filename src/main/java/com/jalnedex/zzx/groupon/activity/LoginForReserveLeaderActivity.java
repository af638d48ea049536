/*
 * Collects a name and mobile number, then opens ShoppingListActivity, signing the user in by SMS
 * code first when AuthUtil holds no user id. onCreate picks the mode once: with a stored id the
 * code field is hidden and the form is prefilled, otherwise the code field is shown. The code
 * button posts the number on the thread pool, and hand receives the reply and starts a 60-second
 * countdown driven by the shared mTimer and the field time. The next button validates and shows
 * the progress dialog, then either goes on directly or posts the login. handForLogin receives the
 * login reply, saves the account to SharedPreferences and then goes on.
 */
package com.jalnedex.zzx.groupon.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.AccountInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginForReserveLeaderActivity extends Activity {
	private static final String TAG = LoginForReserveLeaderActivity.class.getSimpleName();
	private TextView mRegisterNext, mVerifyCodeView;
	private ImageView mRegister_back;
	private EditText mRegister_verifycode, mReserve_mobile, mReserve_user;
	private TimerTask mTimeTask;
	private Timer mTimer;
	/**
	 * mUserMobile and mUserName start from AuthUtil and are overwritten by doUserLogin with the
	 * typed values; saveLoginInfos writes mUserMobile and mSmsCode, so it must run after
	 * doUserLogin has set them.
	 */
	private String mUserId, mUserMobile, mUserName, mUserTitle;
	private Spinner mSexSpinner;
	private AccountInfo mUserInfo;
	private static final String[] sex_list = { "先生", "女士" };
	/**
	 * Seconds left on the resend countdown; it is changed on the UI thread by MyTimerTask and
	 * reset to 60 by startTimerTask.
	 */
	private int time = 60;
	private boolean isLoginOK = false;
	private CustomProgressDialog mDialog = null;
	private View mSmscodeField;
	/**
	 * True when onCreate found a stored user id; it decides whether next skips the login request
	 * and whether an SMS code is required, and a rejected login sets it back to false.
	 */
	private boolean mIsLogin = false;
	private String mSmsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_activity_reserve_leader);
		initView();
		// One timer serves every countdown for the life of the activity; after onDestroy cancels
		// it and sets it to null, startTimerTask does nothing.
		mTimer = new Timer();

		mUserId = AuthUtil.getUserId();
		mUserMobile = AuthUtil.getUserMobile();
		mUserName = AuthUtil.getUserName();

		// No stored user id means the user must log in with an SMS code, so the code field is
		// shown.
		if (CommonUtiles.isEmpty(mUserId)) {
			mSmscodeField.setVisibility(View.VISIBLE);
			mIsLogin = false;
		} else {
			mSmscodeField.setVisibility(View.GONE);
			mReserve_user.setText(mUserName);
			// A stored number is shown read-only; if none is stored the field stays editable.
			if (!CommonUtiles.isEmpty(mUserMobile)) {
				mReserve_mobile.setText(mUserMobile);
				mReserve_mobile.setEnabled(false);
			}
			mIsLogin = true;
		}
	}

	private void initView() {
		ArrayAdapter<String> sex_adapter = new ArrayAdapter<String>(
				LoginForReserveLeaderActivity.this,
				android.R.layout.simple_spinner_item, sex_list);
		sex_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSexSpinner = (Spinner) findViewById(R.id.sex_spinner);
		mSexSpinner.setAdapter(sex_adapter);
		mSexSpinner.setSelection(0);

		mRegister_back = (ImageView) findViewById(R.id.reserve_back);
		mReserve_user = (EditText) findViewById(R.id.reserve_user);
		mReserve_mobile = (EditText) findViewById(R.id.reserve_phone);
		mRegister_verifycode = (EditText) findViewById(R.id.msg_verifycode);

		mVerifyCodeView = (TextView) findViewById(R.id.get_verifycode);
		mRegisterNext = (TextView) findViewById(R.id.reserve_next);
		mSmscodeField = findViewById(R.id.smscode_field);

		MyOnClickLietener myonclick = new MyOnClickLietener();
		mRegister_back.setOnClickListener(myonclick);
		mRegisterNext.setOnClickListener(myonclick);
		mVerifyCodeView.setOnClickListener(myonclick);
	}

	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int mID = view.getId();
			switch (mID) {
			case R.id.reserve_back:
				finish();
				overridePendingTransition(0, R.anim.roll_down);
				break;
			case R.id.get_verifycode:
				// Only a number that passes checkUserMobile is sent; the loading bar shown here is
				// hidden by the first message hand receives, whatever its code.
				if (checkUserMobile()) {
					findViewById(R.id.loadingbar).setVisibility(View.VISIBLE);
					String phonenum = mReserve_mobile.getText().toString();
					List<NameValuePair> nvps = new ArrayList<NameValuePair>();
					nvps.add(new BasicNameValuePair("mobile_num", phonenum));
					nvps.add(new BasicNameValuePair("vcode", "1234"));
					String deviceId = CommonUtiles.getDeviceId();
					nvps.add(new BasicNameValuePair("clientid", deviceId));
					ThreadPoolUtils
							.execute(new HttpPostThread2(
									hand,
									"https://api.decor-app.example/sms1/sendSmsCodeForLogin",
									nvps, 0));
				}
				break;
			case R.id.reserve_next:
				// checkPhoneAndPwd shows its own toast on failure, so nothing happens when it
				// returns false; the dialog shown here is dismissed by gotoNextPage or by a
				// failure branch of handForLogin.
				if (checkPhoneAndPwd()) {
					showDialog();
					if (mIsLogin) {
						gotoNextPage();
					} else {
						doUserLogin();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles the reply to the SMS code request: msg.what selects the case, and for 200 msg.obj
	 * holds the response body as a string.
	 */
	Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			findViewById(R.id.loadingbar).setVisibility(View.GONE);
			if (msg.what == 404) {
				Toast.makeText(LoginForReserveLeaderActivity.this, "找不到地址",
						Toast.LENGTH_LONG).show();

			} else if (msg.what == 100) {
				Toast.makeText(
						LoginForReserveLeaderActivity.this,
						getResources().getString(R.string.network_error),
						Toast.LENGTH_LONG).show();

			} else if (msg.what == 200) {
				String result = (String) msg.obj;
				if (result != null) {
					JSONObject json;
					try {
						json = new JSONObject(result);
						// Only a status of "0" starts the countdown; a missing status makes
						// optString return an empty string, which counts as failure, and a body
						// that is not JSON is only printed, with no toast.
						if ("0".equals(json.optString("status"))) {
							startTimerTask();
						} else {
							Toast.makeText(LoginForReserveLeaderActivity.this,
									"获取验证码失败，请重试", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
	};

	/**
	 * Cancels any running countdown before starting a new one, so a second successful request
	 * restarts from 60 instead of leaving two tasks that both decrement time.
	 */
	private void startTimerTask() {
		if (mTimer != null) {
			if (mTimeTask != null) {
				mTimeTask.cancel();
				mTimeTask = null;
			}
			time = 60;
			mTimeTask = new MyTimerTask();
			// Zero delay and a 1000 ms period, so the first tick shows 60 at once.
			mTimer.schedule(mTimeTask, 0, 1000);
		}
	}

	/**
	 * Each tick moves onto the UI thread, so time and the views are only touched there. Starting
	 * from 60, the label counts 60 down to 1 over sixty ticks with the button disabled; on the
	 * 61st tick time is 0, so the label and white color come back, the button is re-enabled and
	 * the task cancels itself.
	 */
	class MyTimerTask extends TimerTask {
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (time <= 0) {
						mVerifyCodeView.setText("获取验证码");
						mVerifyCodeView.setTextColor(Color.WHITE);
						mVerifyCodeView.setEnabled(true);
						if (mTimeTask != null)
							mTimeTask.cancel();
					} else {
						mVerifyCodeView.setText(time + "秒");
						mVerifyCodeView.setTextColor(Color.rgb(125, 125, 125));
						mVerifyCodeView.setEnabled(false);
					}
					// Runs after the check on every tick, including the last, so time ends at -1
					// until startTimerTask resets it.
					time--;
				}
			});
		}
	}

	/**
	 * Reads the form into the fields that saveLoginInfos later stores, and sends the SMS code as
	 * the password value of the authenticate request; the reply arrives in handForLogin.
	 */
	private void doUserLogin() {
		mUserName = mReserve_user.getText().toString();
		mUserMobile = mReserve_mobile.getText().toString();
		mSmsCode = mRegister_verifycode.getText().toString();

		String deviceId = CommonUtiles.getDeviceId();

		String url = "https://api.decor-app.example/account/authenticate";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("usertype", "user"));
		nvps.add(new BasicNameValuePair("username", mUserName));
		nvps.add(new BasicNameValuePair("usermobile", mUserMobile));
		nvps.add(new BasicNameValuePair("password", mSmsCode));
		nvps.add(new BasicNameValuePair("clientid", deviceId));
		nvps.add(new BasicNameValuePair("authtype", "decorequest"));
		ThreadPoolUtils.execute(new HttpPostThread2(handForLogin, url, nvps, 0));
	}

	/**
	 * Reply to the login request: for 404 and 100 the dialog is hidden and a toast shown, and for
	 * 200 the body is parsed into mUserInfo.
	 */
	Handler handForLogin = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				hideDialog();
				Toast.makeText(LoginForReserveLeaderActivity.this,
						getResources().getString(R.string.url_address_error),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 100) {
				hideDialog();
				Toast.makeText(
						LoginForReserveLeaderActivity.this,
						getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 200) {
				String result = (String) msg.obj;
				// the response carries the user token, so it is not logged
				AppLog.LOG(TAG, "loginHand result received");
				if (result != null) {
					mUserInfo = JsonParser.getInstnace().getUserInfo(result);
					if (mUserInfo != null) {
						// Account status "0" or "2" counts as success; any other status, or a body
						// JsonParser cannot turn into an AccountInfo, shows an error toast and
						// clears mIsLogin.
						if (mUserInfo.getUserAcctStatus().equals("0")
								|| mUserInfo.getUserAcctStatus().equals("2")) {
							// Saving has to come before gotoNextPage, which finishes the activity.
							saveLoginInfos(mUserInfo);
							gotoNextPage();
						} else {
							hideDialog();
							Toast.makeText(LoginForReserveLeaderActivity.this,
									"用户名或密码错误, 登录失败", Toast.LENGTH_SHORT).show();
							mIsLogin = false;
						}
					} else {
						hideDialog();
						Toast.makeText(LoginForReserveLeaderActivity.this,
								"密码错误", Toast.LENGTH_SHORT).show();
						mIsLogin = false;
					}
				}
			}
		};
	};

	/**
	 * Reached both after a successful login and directly when already logged in; it starts
	 * ShoppingListActivity, returns RESULT_OK with an empty intent to the caller, hides the dialog
	 * shown by the next button and closes this screen.
	 */
	private void gotoNextPage() {
		Intent intent = new Intent();
		intent.setClass(this, ShoppingListActivity.class);
		startActivity(intent);

		setResult(RESULT_OK, new Intent());
		hideDialog();
		finish();
	}

	/**
	 * Checks the name, then that the mobile is present, then its format, then a non-empty SMS code
	 * only when not logged in; the first failing check shows its toast and false is returned. For
	 * example a logged-in user with a name and a valid number passes with no code.
	 */
	private boolean checkPhoneAndPwd() {
		boolean ok = false;
		String username = mReserve_user.getText().toString();
		if (username.isEmpty()) {
			Toast.makeText(LoginForReserveLeaderActivity.this, "请输入您的称呼",
					Toast.LENGTH_LONG).show();
		} else {
			String phonenum = mReserve_mobile.getText().toString();
			if (phonenum.isEmpty()) {
				Toast.makeText(LoginForReserveLeaderActivity.this, "请输入手机号码",
						Toast.LENGTH_LONG).show();
			} else if (!CommonUtiles.isMobileNO(phonenum)) {
				Toast.makeText(LoginForReserveLeaderActivity.this, "请输入正确的11位手机号",Toast.LENGTH_LONG).show();
			} else {
				if (!mIsLogin) {
					String smscode = mRegister_verifycode.getText().toString();
					if (smscode.isEmpty()) {
						Toast.makeText(LoginForReserveLeaderActivity.this,
								"请获取短信验证码", Toast.LENGTH_LONG).show();
					} else {
						ok = true;
					}
				} else {
					ok = true;
				}
			}
		}
		return ok;
	}

	/**
	 * The same mobile checks as checkPhoneAndPwd without the name or code, used before a code is
	 * requested.
	 */
	private boolean checkUserMobile() {
		boolean ok = false;
		String phonenum = mReserve_mobile.getText().toString();
		if (phonenum.isEmpty()) {
			Toast.makeText(LoginForReserveLeaderActivity.this, "请输入手机号码",
					Toast.LENGTH_LONG).show();
		} else if (!CommonUtiles
				.isMobileNO(phonenum)) {
			Toast.makeText(LoginForReserveLeaderActivity.this, "请输入正确的11位手机号",
					Toast.LENGTH_LONG).show();
		} else {
			ok = true;
		}
		return ok;
	}

	/**
	 * Creates a new dialog on each call and keeps it in mDialog; hideDialog dismisses that
	 * instance, so it relies on showDialog having run first.
	 */
	private void showDialog() {
		mDialog = CustomProgressDialog.createDialog(LoginForReserveLeaderActivity.this);
		mDialog.setMessage("稍后...");
		mDialog.show();
	}

	private void hideDialog() {
		mDialog.dismiss();
	}

	/**
	 * 将User的个人信息保存起来
	 * 
	 * @param userinfo
	 *            User信息的实体类
	 */
	protected void saveLoginInfos(AccountInfo userinfo) {
		// Mode 0 is private; the mobile and password come from the fields set by doUserLogin, the
		// rest from the parsed account, user_type is fixed to phone, and commit writes
		// synchronously.
		SharedPreferences sp = getSharedPreferences(
				"login_user_info", 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("user_mobile", mUserMobile);
		editor.putString("user_password", mSmsCode);
		editor.putString("user_id", userinfo.getUserId());
		editor.putString("user_token", userinfo.getUserToken());
		editor.putString("user_role", userinfo.getUserRole());
		editor.putString("user_name", userinfo.getUserName());
		editor.putString("user_photo", userinfo.getUserPhoto());
		editor.putString("user_unionid", userinfo.getUserUnionId());
		AppLog.LOG(TAG, "this is user_unionid login for reserve leader "+ userinfo.getUserUnionId());
		editor.putString("user_crttime", userinfo.getUserCreateTime());
		editor.putString("user_type", "phone");
		editor.commit();
	}

	// -----------------------------Life Cycle------------------------------//
	@Override
	public void onResume() {
		super.onResume();
		// Page and session tracking for the Umeng analytics SDK, paired with the calls in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(LoginForReserveLeaderActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(LoginForReserveLeaderActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown and the timer thread so no tick calls runOnUiThread after the
		// activity is gone.
		if (mTimeTask != null) {
			mTimeTask.cancel();
			mTimeTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
