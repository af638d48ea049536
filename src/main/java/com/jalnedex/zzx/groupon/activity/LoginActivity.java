/*
 * Signs a user in with a mobile number and an SMS code, then links the account to the chat and
 * push services. The code request path runs getSMSCode, which shows a captcha dialog, then
 * sendSMS, then handleSms, then onSMSSentSuccess. The login path runs login, then hand, which
 * saves the account, registers push and fetches chat credentials through handForLogin.
 * handForLogin stores those credentials and starts the chat login with this activity as its
 * ICloseActivity listener. closeActivity() hides the shared progress dialog, returns a true result
 * and sends a refresh broadcast; the static lactivity exposes the live instance.
 */
package com.jalnedex.zzx.groupon.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.domain.IMAccountInfo;
import com.jalnedex.zzx.groupon.im.helper.HuanXinAccountHelper;
import com.jalnedex.zzx.groupon.listener.ICloseActivity;
import com.jalnedex.zzx.groupon.model.AccountInfo;
import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.CustomProgressDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

/**
 * 用户登陆页面
 */
public class LoginActivity extends BaseActivity implements ICloseActivity {

	/**
	 * Serves both as the log tag and as the page name reported to the analytics agent.
	 */
	private static final String TAG = LoginActivity.class.getSimpleName();
	private ImageView mLogin_back;// 返回按钮
	private EditText mLogin_user;
	private EditText mLogin_password;
	private ImageView mLogin_WeiXin;

	private TextView mLogin_OK;// 确定按钮
	private TextView mCheckCodeBtn;

	private AccountInfo mUserInfo;

	private String mUserName;
	private String mPassword;
	private boolean isLoginSuccess = false;

	/**
	 * Each showDialog call replaces this with a new dialog, and hideDialog dismisses only the
	 * latest one.
	 */
	private CustomProgressDialog mDialog = null;

	// Handle-登陆
	Handler hand = new Handler() {
		// Receives the authenticate response from the HttpGetThread started in login(), on the
		// thread that built the activity.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// A null result counts as failure: the dialog is hidden and nothing else is shown
			// here.
			String result = CommonUtiles.getResponseData(LoginActivity.this, msg);
			if (result != null) {
				mUserInfo = JsonParser.getInstnace().getUserInfo(result);
				if (mUserInfo != null) {
					// Only account statuses "0" and "2" continue the login; any other status shows
					// the wrong-credentials toast.
					if ((mUserInfo.getUserAcctStatus().equals("0")) || (mUserInfo.getUserAcctStatus().equals("2"))) {
						saveLoginInfos(mUserInfo);
						// 后台登陆成功
						registerXgPush();
						// Ends any current chat SDK session before new chat credentials are
						// fetched for this user.
						EMChatManager.getInstance().logout();
						// The progress dialog stays up here; it is closed later in
						// closeActivity(), which handForLogin reaches on every branch it handles
						// itself.
						HuanXinAccountHelper.getHuanXinAccountAndPwd("public", AuthUtil.getUserId(), handForLogin);
					} else {
						hideDialog();
						Toast.makeText(LoginActivity.this, "用户名或密码错误, 登录失败", Toast.LENGTH_LONG).show();
						isLoginSuccess = false;
					}
				} else {
					hideDialog();
					Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_LONG).show();
					isLoginSuccess = false;
				}
			} else {
				hideDialog();
			}
		}
	};

	// Handle-登陆
	Handler handForLogin = new Handler() {
		// Second step: receives the chat account for the user whose id was just saved.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String result = CommonUtiles.getResponseData(LoginActivity.this, msg);
			if (result != null) {
				if (JsonParser.isSuccess(result)) {
					IMAccountInfo eMEntity = JsonParser.getInstnace().getEaseAccount(result);
					if (eMEntity != null) {
						// Chat account, password and login type are stored before the chat login
						// starts.
						AuthUtil.storeEMUserName(eMEntity.easeAccountId);
						AuthUtil.storeEMPassword(eMEntity.easePassword);
						AuthUtil.storeEMLoginType(true);
						AppLog.LOG(TAG, "after login app, login huanxin server");
						// Passes this activity as the ICloseActivity listener for the chat login.
						HuanXinAccountHelper.loginHuanxinServer(LoginActivity.this, eMEntity.easeAccountId, eMEntity.easePassword, LoginActivity.this);
					} else {
						// The backend login has already succeeded at this point, so a missing chat
						// account still closes the screen with a true result.
						closeActivity();
					}
				} else {
					Toast.makeText(LoginActivity.this, JsonParser.getErroMsg(result), Toast.LENGTH_SHORT).show();
					closeActivity();
				}
			} else {
				closeActivity();
			}
		}
	};

	// Handle-获取短信验证码
	Handler handleSms = new Handler() {
		// Handles the SMS send response; only success closes the captcha dialog, and failure
		// leaves it open so the user can retry.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String result = CommonUtiles.getResponseData(LoginActivity.this, msg);
			if (result != null) {
				if (JsonParser.isSuccess(result)) {
					onSMSSentSuccess();
				} else {
					hideDialog();
					Toast.makeText(LoginActivity.this, JsonParser.getErroMsg(result), Toast.LENGTH_SHORT).show();
				}
			} else {
				hideDialog();
			}
		}
	};

	/**
	 * WeChat API handle, created in onCreate and used only by the WeChat button.
	 */
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initView();
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Static handle to the live instance; onDestroy clears it.
		lactivity = this;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mLogin_back = (ImageView) findViewById(R.id.Login_back); // 返回按钮

		mLogin_user = (EditText) findViewById(R.id.Login_user); // 用户名编辑框

		mLogin_password = (EditText) findViewById(R.id.Login_password); // 登陆密码

		mLogin_OK = (TextView) findViewById(R.id.Login_OK); // 确定按钮
		mLogin_WeiXin = (ImageView) findViewById(R.id.login_weixin);// 微信登录

		mCheckCodeBtn = (TextView) findViewById(R.id.check_code_btn);
		
		// One listener serves all four views and dispatches on the view id.
		MyOnClickLietener myonclick = new MyOnClickLietener();

		mLogin_back.setOnClickListener(myonclick);
		mLogin_OK.setOnClickListener(myonclick);
		mLogin_WeiXin.setOnClickListener(myonclick);
		mCheckCodeBtn.setOnClickListener(myonclick);
	}

	
	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int mID = v.getId();
			switch (mID) {
			case R.id.Login_back:
				finish();
				break;
			case R.id.check_code_btn:
				getSMSCode();
				break;
			case R.id.Login_OK: {
				login();
			}
				break;
			case R.id.login_weixin:
				// Only sends the WeChat auth request; its result is not handled in this class.
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				api.sendReq(req);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 触发登陆操作
	 * */
	private void login() {
		
		String phoneNum = mLogin_user.getText().toString();

		if (CommonUtiles.isEmpty(phoneNum)) {
			Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		
		} else {
			// Accepts exactly 11 digits, starting with 1 and then one of 3, 4, 5, 7 or 8. For
			// example, 13812345678 passes, and 12812345678 fails on its second digit.
			Pattern p = Pattern.compile("^1[34578]\\d{9}$");
			Matcher m = p.matcher(phoneNum);
			if (!m.matches()) {
				Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// The password field holds the SMS code the user received.
		String checkcode = mLogin_password.getText().toString();

		if (CommonUtiles.isEmpty(checkcode)) {
			Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		showDialog("正在登录...");

		// Kept in fields because saveLoginInfos stores these two values, not values from the
		// response.
		mUserName = mLogin_user.getText().toString();
		mPassword = mLogin_password.getText().toString();
		String deviceId = CommonUtiles.getDeviceId();

		// Built by plain concatenation, with the platform and version parameters added last.
		StringBuffer url = new StringBuffer();
		url.append("http://api.app.example/account/authenticate?");
		url.append("usermobile=").append(mUserName);
		url.append("&password=").append(mPassword);
		url.append("&clientid=").append(deviceId);
		url.append("&usertype=user");
		url.append(CommonUtiles.getHttpParameterForPlatformAndVersion().toString());

		// 日志中隐藏验证码
		AppLog.LOG(TAG, "login url is " + url.toString().replace("&password=" + mPassword, "&password=***"));
		ThreadPoolUtils.execute(new HttpGetThread(hand, url.toString(), 0));
	}

	/**
	 * 写入数据关闭页面
	 */
	public void closeActivity(boolean isLoginOK) {
		// Returns the outcome to the caller under the "login_result" extra.
		Intent intent = new Intent();
		intent.putExtra("login_result", isLoginOK);

		setResult(RESULT_OK, intent);
		finish();
	}

	protected void saveLoginInfos(AccountInfo userinfo) {
		// 获取SharedPreferences对象
		Context ctx = LoginActivity.this;
		// The mobile number and code come from the fields set in login(), and user_type is always
		// "phone". commit writes synchronously, and its boolean result is ignored.
		SharedPreferences sp = ctx.getSharedPreferences("login_user_info", LoginActivity.MODE_PRIVATE);
		// 存入数据
		Editor editor = sp.edit();
		editor.putString("user_mobile", mUserName);
		editor.putString("user_password", mPassword);
		editor.putString("user_id", userinfo.getUserId());
		editor.putString("user_token", userinfo.getUserToken());
		editor.putString("user_role", userinfo.getUserRole());
		editor.putString("user_name", userinfo.getUserName());
		editor.putString("user_photo", userinfo.getUserPhoto());
		editor.putString("user_unionid", userinfo.getUserUnionId());
		editor.putString("user_crttime", userinfo.getUserCreateTime());
		editor.putString("user_type", "phone");
		// 提交
		editor.commit();
	}

	/**
	 * Does nothing without a user id; otherwise it registers the account as "user" plus the id, so
	 * id 42 becomes "user42".
	 */
	private void registerXgPush() {
		if (mUserInfo == null) {
			return;
		}

		String suserId = mUserInfo.getUserId();
		if (suserId == null || suserId.isEmpty()) {
			return;
		}

		String decoratedUserId = "user" + suserId;

		AppLog.LOG("TPush", "login user is " + decoratedUserId);
		XGPushManager.registerPush(this, decoratedUserId, new XGIOperateCallback() {

			@Override
			public void onSuccess(Object data, int flag) {
				AppLog.LOG("TPush", "注册成功，设备token为：" + data);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				AppLog.LOG("TPush", "注册失败，错误码：" + errCode + "," + "错误信息：" + msg);
			}
		});
	}

	/** 弹出等待提示框 **/
	private void showDialog(String text) {
		// A new dialog is created on every call, and the previous reference is dropped without
		// being dismissed.
		mDialog = CustomProgressDialog.createDialog(LoginActivity.this);
		mDialog.setMessage(text);
		mDialog.show();
	}

	private void hideDialog() {
		mDialog.dismiss();
	}

	/** 获取短信验证码 ***/
	private void getSMSCode() {
		String phoneNum = mLogin_user.getText().toString();

		if (CommonUtiles.isEmpty(phoneNum)) {
			Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;

		} else {
			Pattern p = Pattern.compile("^1[34578]\\d{9}$");
			Matcher m = p.matcher(phoneNum);
			if (!m.matches()) {
				Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Runs the same phone check as login() before showing the captcha dialog.
		LayoutInflater inflater = LayoutInflater.from(LoginActivity.this);
		View dialogView = inflater.inflate(R.layout.dialog_login, null);
		final ImageView vCodeImgView = (ImageView) dialogView.findViewById(R.id.smscode_img);
		final EditText vCodeTextView = (EditText) dialogView.findViewById(R.id.smscode);

		vCodeImgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshVCode((ImageView) v);
			}
		});
		// Loads the first captcha at once; tapping the image reloads it with non-cache options, so
		// each tap fetches a fresh image.
		refreshVCode(vCodeImgView);

		new AlertDialog.Builder(LoginActivity.this).setTitle("请输入验证码").setPositiveButton(("确认"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Kept so onSMSSentSuccess can close this dialog after the SMS is sent.
				mSmsDialog = dialog;
				// 阻止对话框在点击后自动关闭
				try {
					// Setting the superclass flag mShowing to false makes the dismiss that follows
					// a button click see the dialog as hidden. The dialog therefore stays on
					// screen for another try.
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, false);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				sendSMS(vCodeTextView.getText().toString());
			}
		}).setNegativeButton(("取消"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// Restores the flag to true so that the dismiss below actually closes the
					// dialog.
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		}).setView(dialogView).show();
	}
	
	private void refreshVCode(ImageView v) {
		String deviceId = CommonUtiles.getDeviceId();
		// num=4 asks for four characters, which matches the four-character check in sendSMS.
		final String url = "http://api.app.example/vcode?clientid=" + deviceId + "&num=4&width=60&height=30";
		ImageLoader.getInstance().displayImage(url, v, ImageLoaderOptions.getInstance().getNonCacheImageLoaderOptions());
	}
	
	private void sendSMS(String vcode) {
		
		// Exactly four word characters (letters, digits or underscore), so "a1B2" passes and "abc"
		// fails.
		Pattern p = Pattern.compile("^\\w{4}$");
		Matcher m = p.matcher(vcode);
		if (!m.matches()) {
			Toast.makeText(LoginActivity.this, "请输入4位验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		final String deviceId = CommonUtiles.getDeviceId();
		
		String url = "http://api.app.example/sms1/sendSmsCodeForLogin?vcode=" + vcode +  "&clientid=" + deviceId + "&mobile_num=" + mLogin_user.getText().toString();
		AppLog.LOG(TAG, url);

		// The body is empty; every parameter travels in the query string.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		showDialog("稍等...");
		ThreadPoolUtils.execute(new HttpPostThread2(handleSms, url, nvps, 0));
	}
	
	private DialogInterface mSmsDialog;
	
	public void onSMSSentSuccess() {
		hideDialog();
		try {
			// Restores mShowing before dismissing; otherwise the dismiss would be ignored because
			// the confirm click cleared the flag.
			Field field = mSmsDialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(mSmsDialog, true);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		mSmsDialog.dismiss();
		Toast.makeText(LoginActivity.this, "短信验证码发送成功，请查收", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so each visit is counted as one page view.
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
	public static LoginActivity lactivity=null;

	@Override
	public void onDestroy() {
		// Clears the handle only if it still points at this instance, so a newer instance's handle
		// is kept.
		if (lactivity == this) {
			lactivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void closeActivity() {
		// Called on each branch of handForLogin; the broadcast lets other screens listening for
		// this action refresh after login.
		hideDialog();
		closeActivity(true);
		
		Intent intent = new Intent("refresh_myself-activity");
		sendBroadcast(intent);
		return;
	}
}
