/*
 * Edits the user's nickname, starting from the "user_nickname" extra. Save sends the URL-encoded
 * name with the "user_id" extra in a GET on a worker thread, and hand reads the JSON reply. On
 * status "0" it updates the nickname in DemoHelper's profile manager and in the "login_user_info"
 * preferences, returns RESULT_OK and closes. The progress dialog is dismissed after every reply.
 */
package com.jalnedex.zzx.groupon.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.CustomProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknameActivity extends Activity {
	private static final String TAG = NicknameActivity.class
			.getSimpleName();

	private ImageView mBack;
	private ImageView mDeleteTxt;
	private EditText mNicknameText;
	private TextView mSaveTxt;

	/**
	 * Holds the intent value at first, then the text submitted on save, which the handler stores
	 * on success.
	 */
	private String mNickname;

	private String mUserId;

	private CustomProgressDialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_nickname);

		mNickname = getIntent().getStringExtra("user_nickname");
		mUserId = getIntent().getStringExtra("user_id");

		initView();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.nickname_back);
		mDeleteTxt = (ImageView) findViewById(R.id.delete_text);
		mNicknameText = (EditText) findViewById(R.id.nickname_phone);
		mSaveTxt = (TextView) findViewById(R.id.nickname_save);

		MyOnClickLietener myonclick = new MyOnClickLietener();
		mBack.setOnClickListener(myonclick);
		mDeleteTxt.setOnClickListener(myonclick);
		mSaveTxt.setOnClickListener(myonclick);

		// With a prefilled name the cursor goes to the end of the text, e.g. after the fourth
		// character for a four-character name.
		if (!CommonUtiles.isEmpty(mNickname)) {
			mNicknameText.setText(mNickname);
			mNicknameText.setSelection(mNickname.length());
		}
	}

	private class MyOnClickLietener implements View.OnClickListener {
		public void onClick(View view) {
			int mID = view.getId();

			switch (mID) {
			case R.id.nickname_back:
				finish();
				break;
			case R.id.nickname_save:
				// Shown before the input is checked, so the empty-input branch has to hide it
				// again.
				showDialog();

				mNickname = mNicknameText.getText().toString();
				// An empty field shows a prompt and sends nothing.
				if (CommonUtiles.isEmpty(mNickname)) {
					hideDialog();
					Toast.makeText(NicknameActivity.this, "请输入新的昵称",
							Toast.LENGTH_SHORT).show();
				} else {
					StringBuffer url = new StringBuffer(
							"http://api.homedecor.example/");
					url.append("account/updateAcctInfo?uid=");
					url.append(mUserId);
					url.append("&name=");
					try {
						// UTF-8 encoding lets non-ASCII names, spaces and characters such as &
						// travel in the query without breaking it; a space becomes +.
						url.append(URLEncoder.encode(mNickname, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					url.append(CommonUtiles
							.getHttpParameterForPlatformAndVersion().toString());
					ThreadPoolUtils.execute(new HttpGetThread(hand, url
							.toString(), 0));
				}

				break;

			case R.id.delete_text:
				mNicknameText.setText("");
				break;
			}

		}
	}

	private void showDialog() {
		mDialog = CustomProgressDialog.createDialog(this);
		mDialog.setMessage("稍后...");
		mDialog.show();
	}

	private void hideDialog() {
		mDialog.dismiss();
	}

	Handler hand = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String result = null;

			// 404 and 100 only show a toast; the dialog is still hidden at the end of the method.
			if (msg.what == 404) {
				Toast.makeText(NicknameActivity.this, "找不到地址",
						Toast.LENGTH_LONG).show();

			} else if (msg.what == 100) {
				Toast.makeText(
						NicknameActivity.this,
						NicknameActivity.this.getResources().getString(
								R.string.network_error), Toast.LENGTH_LONG)
						.show();

			} else if (msg.what == 200) {
				result = (String) msg.obj;

				if (result != null) {
					try {
						JSONObject responJsonObj = new JSONObject(result);
						if (responJsonObj != null) {
							// A status of "0" means success and any other value shows the failure
							// toast. A malformed reply or a missing status only prints the
							// exception.
							String status = responJsonObj.getString("status");
							AppLog.LOG(TAG, "The return result is " + result);
							if (status.equals("0")) {
								DemoHelper.getInstance()
										.getUserProfileManager()
										.updateCurrentUserNickName(mNickname);
								SharedPreferences.Editor editor = getSharedPreferences(
										"login_user_info",
										android.content.Context.MODE_PRIVATE)
										.edit();
								editor.putString("user_name", mNickname);
								// commit writes synchronously, so the stored name is in place
								// before the screen finishes.
								editor.commit();
								setResult(RESULT_OK);
								finish();
								Toast.makeText(NicknameActivity.this, "保存成功",
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(NicknameActivity.this, "保存失败",
										Toast.LENGTH_LONG).show();
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Runs for every message, so the dialog opened on save always closes.
			hideDialog();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Page and session timing calls, paired with the matching calls in onPause.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

}
