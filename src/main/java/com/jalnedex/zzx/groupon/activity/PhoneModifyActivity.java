/*
 * Lets the user enter a mobile number, request an SMS verification code for it, and bind that
 * number to the account whose union id came in the starting Intent. All clicks go through one
 * listener, which checks the number, builds a GET query string and hands it to a pooled
 * HttpGetThread. Replies come back as Messages to one of two Handlers: hand for the code request
 * and bindHand for the bind request. A successful code request starts a Timer that counts the
 * get-code button down from 60, while a ContentObserver on the SMS provider copies a code from a
 * matching unread inbox message into the code field. The numeric status of the bind reply picks a
 * toast, a confirm dialog that resends the bind with forcemigration=1, or, for status 8, saving
 * the number and finishing with RESULT_OK.
 */
package com.jalnedex.zzx.groupon.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.CustomProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * the activity for phonenumber modify
 * 
 */
public class PhoneModifyActivity extends Activity {

    private static final String TAG = PhoneModifyActivity.class.getSimpleName();

    private ImageView mPhoneModifyBack;

    private TextView mTitle;

    private ImageView mDelText;

    private EditText mBindPhoneText;

    private EditText mSMSVerifyCodeText;

    private TextView mSMSVerifyView;

    private TextView mSubbmit;

    private TextView mSave;

    private View mBindPhoneHead1;

    private View mBindPhoneHead2;

    private TextView mBindPhoneNumView;

    /**
     * Seconds left in the resend countdown; startTimerTask resets it to 60 and MyTimerTask lowers
     * it once per tick on the UI thread.
     */
    private int time = 60;

    /**
     * Created in onCreate and created again by startTimerTask when onDestroy has set it to null.
     */
    private Timer mTimer;

    /**
     * Kept so that a new code request can cancel the running countdown instead of starting a
     * second one that also decrements time.
     */
    private TimerTask mTimeTask;

    /**
     * Starts as the number passed in the Intent, for display; every get-code, save or forced-bind
     * action overwrites it with the text field's current content.
     */
    private String mMobile;

    /**
     * Sent as the unionid parameter of every bind request; getStringExtra gives null when the
     * extra is absent.
     */
    private String mUnionId;

    private SmsContent content;

    /**
     * Read only in onCreate, where it picks which header and which save button are shown.
     */
    private boolean isBind = false;

    /**
     * Replaced by each showDialog call; bindHand dismisses it through hideDialog when a bind reply
     * arrives.
     */
    private CustomProgressDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_modify_phone);
        // Extras are read before the layout switch below, because isBind picks the visible views
        // and mMobile fills the phone_number view.
        this.isBind = this.getIntent().getBooleanExtra("is_bing_phone", false);
        this.mMobile = this.getIntent().getStringExtra("phone_mobile");
        this.mUnionId = this.getIntent().getStringExtra("user_unionid");
        AppLog.LOG(TAG, "this is user_unionid phone modify " + mUnionId);
        initView();
        mTimer = new Timer();
        // Bound mode shows the existing number and the mSave button; otherwise the entry header
        // and the mSubbmit button are shown.
        if (isBind) {
            mTitle.setText("绑定手机号");
            mBindPhoneHead2.setVisibility(View.VISIBLE);
            mBindPhoneHead1.setVisibility(View.GONE);
            mSubbmit.setVisibility(View.GONE);
            mSave.setVisibility(View.VISIBLE);
            mBindPhoneNumView.setText(mMobile);
        } else {
            mTitle.setText("绑定新手机号");
            mBindPhoneHead2.setVisibility(View.GONE);
            mBindPhoneHead1.setVisibility(View.VISIBLE);
            mSubbmit.setVisibility(View.VISIBLE);
            mSave.setVisibility(View.GONE);
        }

        // The Handler is created on the main thread, so onChange runs there and may set the code
        // field directly; notifyForDescendants is true, so changes under sub-URIs such as the
        // inbox also fire it. It is unregistered in onDestroy.
        content = new SmsContent(new Handler());
        //注册短信变化监听
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content);

    }

    private void initView() {
        mPhoneModifyBack = (ImageView) PhoneModifyActivity.this.findViewById(R.id.bindphone_back);
        mTitle = (TextView) PhoneModifyActivity.this.findViewById(R.id.my_phone_title);
        mDelText = (ImageView) this.findViewById(R.id.delete_text);
        mBindPhoneText = (EditText) this.findViewById(R.id.user_bindphone);
        mSMSVerifyCodeText = (EditText) this.findViewById(R.id.msg_verifycode);
        mSMSVerifyView = (TextView) this.findViewById(R.id.get_verifycode);
        mBindPhoneHead1 = this.findViewById(R.id.bingphone_new);
        mBindPhoneHead2 = this.findViewById(R.id.bindphone_modify);
        mSubbmit = (TextView) this.findViewById(R.id.bindnewphone_save);
        mSave = (TextView) this.findViewById(R.id.bindupdatephone_save);
        mBindPhoneNumView = (TextView) this.findViewById(R.id.phone_number);
        // One listener instance serves four views and dispatches on the clicked view's id.
        MyOnClickLietener myonclick = new MyOnClickLietener();
        mPhoneModifyBack.setOnClickListener(myonclick);
        mDelText.setOnClickListener(myonclick);
        mSMSVerifyView.setOnClickListener(myonclick);
        mSubbmit.setOnClickListener(myonclick);
    }

    private class MyOnClickLietener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            int mID = arg0.getId();

            switch(mID) {
            case R.id.delete_text:
                PhoneModifyActivity.this.mBindPhoneText.setText("");
                break;
            case R.id.bindphone_back:
                PhoneModifyActivity.this.finish();
                break;
            // Shows the loading bar; hand hides it again for every reply it receives.
            case R.id.get_verifycode:

                // 判断手机号码
                if(checkPhoneNum()) {

                    PhoneModifyActivity.this.findViewById(R.id.loadingbar).setVisibility(View.VISIBLE);

                    // The number is read from the field at click time, so the request uses what
                    // was typed, not the Intent extra.
                    PhoneModifyActivity.this.mMobile = PhoneModifyActivity.this.mBindPhoneText.getText()
                            .toString();

                    StringBuffer url = new StringBuffer();
                    url.append("http://api.decor-deals.example/sms1/sendSmsCodeForLogin");
                    url.append("?mobile_num=");
                    url.append(PhoneModifyActivity.this.mMobile);
                    url.append("&vcode=vekr");
                    url.append("&clientid=");
                    url.append(CommonUtiles.getDeviceId());
                    url.append(CommonUtiles.getHttpParameterForPlatformAndVersion().toString());

                    AppLog.LOG(TAG, "this is phone modify is url    " + url.toString());

                    ThreadPoolUtils.execute(new HttpGetThread(hand, url.toString(), 0));
                }

                break;
            case R.id.bindnewphone_save:
                // 判断手机号码
                if(checkPhoneNum()) {
                    // The progress dialog stays up until bindHand receives the reply and calls
                    // hideDialog.
                    showDialog();

                    PhoneModifyActivity.this.mMobile = PhoneModifyActivity.this.mBindPhoneText.getText()
                            .toString();
                    StringBuffer url = new StringBuffer();
                    url.append("http://api.decor-deals.example/account/weixinbind?");
                    url.append("clientid=");
                    url.append(CommonUtiles.getDeviceId());
                    url.append("&usermobile=");
                    url.append(PhoneModifyActivity.this.mMobile);
                    url.append("&verifycode=1234&password=");
                    // The SMS code, typed by the user or filled in by SmsContent, is sent as the
                    // password parameter.
                    url.append(PhoneModifyActivity.this.mSMSVerifyCodeText.getText().toString());
                    url.append("&unionid=");
                    url.append(mUnionId);
                    url.append("&forceimgration=0");
                    url.append(CommonUtiles.getHttpParameterForPlatformAndVersion().toString());
                    AppLog.LOG(TAG, "weixin bind phone request for mobile " + PhoneModifyActivity.this.mMobile);

                    // Bind phone request
                    ThreadPoolUtils.execute(new HttpGetThread(bindHand, url.toString(), 0));

                }

                break;
            default:
                break;
            }
        }
    }

    Handler hand = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Hidden before the what value is checked, so the bar never stays visible after any
            // reply, including codes not handled below.
            PhoneModifyActivity.this.findViewById(R.id.loadingbar).setVisibility(View.GONE);
            if(msg.what == 404) {
                Toast.makeText(PhoneModifyActivity.this, "找不到地址", Toast.LENGTH_LONG).show();
            } else if(msg.what == 100) {
                Toast.makeText(PhoneModifyActivity.this,
                        PhoneModifyActivity.this.getResources().getString(R.string.network_error),
                        Toast.LENGTH_LONG).show();
            } else if(msg.what == 200) {
                String result = (String) msg.obj;
                if(result != null) {

                    try {
                        JSONObject obj = new JSONObject(result);
                        String status = obj.optString("status");
                        // optString gives "" when status is missing, so a reply without it takes
                        // the failure toast.
                        if("0".equals(status)) {
                            startTimerTask();
                        } else {
                            Toast.makeText(PhoneModifyActivity.this, "获取验证码失败，请重试", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed; no toast is shown and no countdown
                        // starts.
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private void startTimerTask() {
        if(mTimer == null) {
            mTimer = new Timer();
        }
        // Cancelling the previous task keeps a single task decrementing time after repeated
        // successful requests.
        if(mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
        // The first tick runs at once (delay 0): it shows "60秒" and leaves 59, and the 61st tick,
        // about 60 seconds later, finds 0 and enables the button again.
        time = 60;
        mTimeTask = new MyTimerTask();
        mTimer.schedule(mTimeTask, 0, 1000);
    }

    /**
     * True only when the field is non-empty and CommonUtiles.isMobileNO accepts it; otherwise a
     * toast gives the reason. Both request paths require it.
     */
    private boolean checkPhoneNum() {
        boolean result = false;
        String phonenum = PhoneModifyActivity.this.mBindPhoneText.getText().toString();
        if(phonenum.isEmpty()) {
            Toast.makeText(PhoneModifyActivity.this, "请输入手机号码", Toast.LENGTH_LONG).show();
        } else if(!CommonUtiles.isMobileNO(phonenum)) {
            Toast.makeText(PhoneModifyActivity.this, "请输入正确的11位手机号", Toast.LENGTH_LONG).show();
        } else {
            result = true;
        }

        return result;
    }

    Handler bindHand = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed for every reply, before the what value is checked.
            hideDialog();
            if(msg.what == 404) {
                Toast.makeText(PhoneModifyActivity.this, "找不到地址", Toast.LENGTH_LONG).show();
            } else if(msg.what == 100) {
                Toast.makeText(PhoneModifyActivity.this,
                        PhoneModifyActivity.this.getResources().getString(R.string.network_error),
                        Toast.LENGTH_LONG).show();
            } else if(msg.what == 200) {
                String result = (String) msg.obj;
                if(result != null) {
                    try {
                        JSONObject responJsonObj = new JSONObject(result);
                        AppLog.LOG(TAG, "bindHand result is " + result);
                        // Unlike hand, this uses getString, which throws JSONException when status
                        // is missing; the catch then only prints it, so no toast appears.
                        String status = responJsonObj.getString("status");
                        showBindPhoneResult(status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    };

    private void showBindPhoneResult(String status) {
        // A null or empty status is only logged and shows no toast.
        if(status == null || status.isEmpty()) {
            AppLog.LOG(TAG, "no result for binding phone.");
        }
        else {
            // Any status outside 0 to 8 reaches default with desc still empty.
            int rel = Integer.parseInt(status);
            String desc = "";
            switch(rel) {
            case 0:
                desc = "没有手机号账户可以执行绑定";
                break;

            case 1:
                desc = "微信账户不存在";
                break;

            // Besides the toast below, asks for confirmation: the positive button resends via
            // bindingNetworkking("1"), and the negative button only closes the dialog.
            case 2:
                desc = "已有手机号账户，可以执行绑定";

                AlertDialog.Builder builder = new AlertDialog.Builder(PhoneModifyActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("您要绑定的手机号已经注册过装修团购，您可以使用该手机号直接登录, 或继续执行绑定！");
                builder.setPositiveButton("立即绑定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        bindingNetworkking("1");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                break;

            case 3:
                desc = "短信验证码错误";
                break;

            case 4:
                desc = "参数错误";
                break;

            case 5:
                desc = "已绑定过手机号";
                break;
            case 6:
                desc = "已绑定到其他微信号";

                break;
            case 7:
                desc = "账号合并失败";
                break;
            // Merge success: stores the typed number under user_mobile in login_user_info,
            // broadcasts the refresh action, returns RESULT_OK and finishes; it then falls into
            // default, which only breaks.
            case 8: {
                desc = "账号合并成功";

                SharedPreferences sp = getSharedPreferences("login_user_info", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("user_mobile", this.mBindPhoneText.getText().toString());
                edit.commit();
                Intent updateIntent = new Intent("refresh_myself-activity");
                PhoneModifyActivity.this.sendBroadcast(updateIntent);
                PhoneModifyActivity.this.setResult(RESULT_OK);
                PhoneModifyActivity.this.finish();
            }
            default:
                break;
            }

            // Shown for every numeric status, including 2 next to its dialog and 8 after finish
            // has been called.
            Toast.makeText(PhoneModifyActivity.this, desc, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the same request as the save click, except that forcemigration comes from the
     * argument; the number and code are read again at confirmation time.
     */
    private void bindingNetworkking(String forcemigration) {
        this.mMobile = PhoneModifyActivity.this.mBindPhoneText.getText().toString();

        StringBuffer url = new StringBuffer();
        url.append("http://api.decor-deals.example/account/weixinbind?");
        url.append("clientid=");
        url.append(CommonUtiles.getDeviceId());
        url.append("&usermobile=");
        url.append(this.mMobile);
        url.append("&verifycode=1234&password=");
        url.append(this.mSMSVerifyCodeText.getText().toString());
        url.append("&unionid=");
        url.append(mUnionId);
        url.append("&forcemigration=" + forcemigration);
        url.append(CommonUtiles.getHttpParameterForPlatformAndVersion());
        AppLog.LOG(TAG, "phone modify weixin bind phone request for mobile " + this.mMobile);

        // Bind phone request
        ThreadPoolUtils.execute(new HttpGetThread(bindHand, url.toString(), 0));
    }

    /**
     * Each call makes a new dialog and replaces the stored reference.
     */
    private void showDialog() {
        mDialog = CustomProgressDialog.createDialog(this);
        mDialog.setMessage("稍后...");
        mDialog.show();
    }

    private void hideDialog() {
        mDialog.dismiss();
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so each tick is posted to the UI thread;
            // time and the button are only changed there.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // At zero the task cancels itself and the button is clickable again with white
                    // text; before that it shows the seconds left in grey and ignores clicks. time
                    // ends at -1 until startTimerTask resets it.
                    if(time <= 0) {
                        mTimeTask.cancel();
                        PhoneModifyActivity.this.mSMSVerifyView.setText("获取验证码");
                        PhoneModifyActivity.this.mSMSVerifyView.setClickable(true);
                        PhoneModifyActivity.this.mSMSVerifyView.setTextColor(0xffffffff);
                    } else {
                        PhoneModifyActivity.this.mSMSVerifyView.setText(time + "秒");
                        PhoneModifyActivity.this.mSMSVerifyView.setTextColor(Color.rgb(125, 125, 125));
                        PhoneModifyActivity.this.mSMSVerifyView.setClickable(false);
                    }
                    time--;
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page and session tracking; onPause makes the matching end calls.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(content != null) {
            // Stops the SMS provider from calling back into this activity after it is destroyed.
            this.getContentResolver().unregisterContentObserver(content);
        }

        if(mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
        if(mTimer != null) {
            // Timer.cancel ends the timer thread; the fields are cleared so startTimerTask would
            // build new ones.
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * (手机短信的内容观察者)
     * 
     * 
     */
    class SmsContent extends ContentObserver {

        /**
         * Holds the cursor from the most recent onChange.
         */
        private Cursor cursor = null;

        public SmsContent(Handler handler) {
            super(handler);
        }

        // 当所监听的Uri发生改变时，就会回调此方法
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // 读取收件箱中指定号码的短信
            cursor = managedQuery(Uri.parse("content://sms/inbox"),
                    new String[] { "_id", "address", "read", "body" }, " address=? and read=?",
                    new String[] { "1069012345", "0" }, "_id desc");// 按id排序，如果按date排序的话，修改手机时间后，读取的短信就不准了
            if(cursor != null && cursor.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("read", "1");
                // From the initial position before the first row, moveToNext lands on the newest
                // matching message.
                cursor.moveToNext();

                int smsbodyColumn = cursor.getColumnIndex("body");

                String smsBody = cursor.getString(smsbodyColumn);

                // The body is passed to CommonUtiles.getDynamicPassword, and its result replaces
                // the code field text.
                mSMSVerifyCodeText.setText(CommonUtiles.getDynamicPassword(smsBody));
            }
            // 在4.0以上的版本cursor.requery();就过期了，必须重新getContentResolver().query才能获得最新值
            if(Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }
    }

}
