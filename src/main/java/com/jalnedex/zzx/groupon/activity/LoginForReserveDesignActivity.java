/*
 * Collects a contact name, a mobile number and, when no user id is stored, an SMS code, then
 * submits either a service reservation or a material quote request. onCreate reads the intent
 * extras and the stored account to decide whether the user counts as logged in. On submit, the
 * click listener validates the input and posts the request directly, or first calls doUserLogin,
 * whose handler saves the account and then continues with the same request. Reservations go
 * startReserveOrder, handForReserve, checkReserveOrder, handForCheck, gotoPayPage; quote requests
 * go startReserverMaterial, handForMaterialOffer, gotoResultOK. Each request runs on
 * ThreadPoolUtils and reports back through a Handler created on the main thread; sending an SMS
 * code also starts a 60-second countdown driven by mTimer and the shared time field.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.jalnedex.zzx.groupon.Constants;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialReserveResultActivity;
import com.jalnedex.zzx.groupon.activity.myself.PayForMoneyManagerActivity;
import com.jalnedex.zzx.groupon.model.AccountInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginForReserveDesignActivity extends Activity {
    private final static String TAG = LoginForReserveDesignActivity.class.getSimpleName();

    /**
     * Request code that onActivityResult treats as a successful registration return when the
     * result code is nonzero.
     */
    private static final int  REGISTER_RESULT_CODE = 1;

    private ImageView mRegister_back;
    private TextView mVerifyCodeView;
    private TextView mRegisterNext;
    private EditText mReserve_user;
    private EditText mReserve_mobile;
    private EditText mRegister_verifycode;
    private View mSmscodeField;

    /**
     * Replaced on each successful SMS code request; startTimerTask cancels the previous task
     * before scheduling a new one.
     */
    private TimerTask mTimeTask;
    /**
     * Created once in onCreate and cancelled and nulled in onDestroy; startTimerTask does nothing
     * once it is null.
     */
    private Timer mTimer;

    /**
     * Seconds left in the countdown: reset to 60 by startTimerTask and decremented once per tick
     * on the UI thread.
     */
    private int time = 60;
    private String mUserName;
    private String mSmsCode;
    private String mType;
    private String mProjectId;
    private String mUserId;
    private String mUserMobile;
    /**
     * Not used here except to be passed on to the result page in gotoResultOK.
     */
    private String mL1TypeId;
    private AccountInfo mUserInfo;

    /**
     * Set by onActivityResult and handed to closeActivity as the login_result extra.
     */
    private boolean isLoginOK = false;
    /**
     * Created by showDialog when the user submits; hideDialog dismisses it, so hideDialog depends
     * on showDialog having run first.
     */
    private CustomProgressDialog mDialog = null;
    /**
     * True when AuthUtil held a user id at creation; it decides whether submit logs in first and
     * whether an SMS code is required.
     */
    private boolean mIsLogin = false;//未登录
    /**
     * Filled from billId in the createOrder reply; 0, including when the reply lacks billId, makes
     * gotoPayPage show a confirmation dialog instead of the payment page.
     */
    private Long mBillId = 0L;

    /**报价需求提交参数检测,material**/
    private HashMap<String, String> submitParameterMap;//存放提交参数
    /**
     * Only the values are used: startReserverMaterial joins them and splits on commas to build the
     * tags JSON array.
     */
    private HashMap<String, String> submitTagsMap;//存放提交类型或者风格

    /**
     * Choices for the salutation spinner; initView binds them and preselects index 0.
     */
    private static final String[] sex_list = new String[]{
        "先生",
        "女士"
    };
    private Spinner mSexSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_activity_reserve);

        // These extras must be read before initView, which reads mType to choose the title and
        // button text; the two maps are null when their extras are absent.
        mProjectId = getIntent().getStringExtra("project_id");
        mType = getIntent().getStringExtra("product_type");
        submitParameterMap = (HashMap<String, String>) getIntent().getSerializableExtra("material_parameter");//获取需求参数HashMap
        submitTagsMap = (HashMap<String, String>) getIntent().getSerializableExtra("material_tags");//获取提交类型或者风格
        mL1TypeId = getIntent().getStringExtra("furniture_buillding");



        // Binds the view fields that the login-state branch below writes to.
        initView();

        mTimer = new Timer();

        mUserId = AuthUtil.getUserId();
        mUserMobile = AuthUtil.getUserMobile();
        mUserName = AuthUtil.getUserName();

        AppLog.LOG(TAG, "LoginForReserveDesignActivity, mUserId is " + mUserId);
        // With no stored user id the SMS field is shown and the code becomes required; otherwise
        // it is hidden and the name, plus the mobile when known, is prefilled.
        if (CommonUtiles.isEmpty(mUserId)) {
            mSmscodeField.setVisibility(View.VISIBLE);
            mIsLogin =  false;
        } else {
            mSmscodeField.setVisibility(View.GONE);
            mReserve_user.setText(mUserName);

            if(!CommonUtiles.isEmpty(mUserMobile)){
                mReserve_mobile.setText(mUserMobile);
                // The prefilled number cannot be edited; the submit methods read the mobile back
                // from this field.
                mReserve_mobile.setEnabled(false);
            }
            mIsLogin = true;
        }
    }

    private void initView(){

        ArrayAdapter<String> sex_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sex_list);
        sex_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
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

        // Type "C" and "material" change the title, and "material" also relabels the submit
        // button; any other type keeps the layout's text.
        if("C".equals(mType)) {
            TextView tv_reserve = (TextView) findViewById(R.id.reserve_title);
            tv_reserve.setText("预约全案服务");
        }else if("material".equals(mType)){
            TextView tv_reserve = (TextView) findViewById(R.id.reserve_title);
            tv_reserve.setText("立即求报价");
            mRegisterNext.setText("提交");
        }

        // One listener serves all three clickable views and dispatches on the view id.
        MyOnClickLietener myonclick = new MyOnClickLietener();
        mRegister_back.setOnClickListener(myonclick);
        mRegisterNext.setOnClickListener(myonclick);
        mVerifyCodeView.setOnClickListener(myonclick);
    }

    private class MyOnClickLietener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            int mID = arg0.getId();
            switch (mID) {
                case R.id.reserve_back:
                    finish();
                    // Called right after finish so the closing screen uses the roll_down exit
                    // animation.
                    overridePendingTransition(0, R.anim.roll_down);
                    break;
                case R.id.get_verifycode: {
                    // get phone number
                    if(checkUserMobile()) {
                        findViewById(R.id.loadingbar).setVisibility(View.VISIBLE);
                        String phonenum = mReserve_mobile.getText().toString();
                        String vcode = "1234";
                        String clientid = CommonUtiles.getDeviceId();
                        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                        nvps.add(new BasicNameValuePair("mobile_num", phonenum));
                        nvps.add(new BasicNameValuePair("vcode", vcode));
                        nvps.add(new BasicNameValuePair("clientid", clientid));
                        // hand receives the reply and starts the countdown only when its status is
                        // "0".
                        ThreadPoolUtils.execute(new HttpPostThread2(hand,
                            "http://api.service.example/sms1/sendSmsCodeForLogin", nvps, 0));
                    }
                }
                    break;
                case R.id.reserve_next:
                    // Nothing is sent unless validation passes; the progress dialog opened here is
                    // dismissed later by whichever handler ends the flow.
                    if(checkPhoneAndPwd()) {
                        showDialog();
                        // A logged-in user posts the request directly; otherwise doUserLogin
                        // authenticates first and handForLogin then calls the same method chosen
                        // here.
                        if (mIsLogin) {// 已登录
                            if("material".equals(mType)){
                                startReserverMaterial();
                            }else {
                                startReserveOrder();
                            }
                        } else {
                            doUserLogin();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 开始预约 use material offer
     */
    @SuppressLint("NewApi")
    private void startReserverMaterial() {

        // The fields are read again at send time, so edits made after creation are what gets
        // submitted.
        mUserName = mReserve_user.getText().toString();
        mUserMobile = mReserve_mobile.getText().toString();

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // mUserId comes either from AuthUtil in onCreate or from the login reply in handForLogin.
        nvps.add(new BasicNameValuePair("ownerId", mUserId));
        nvps.add(new BasicNameValuePair("owner", mUserName));
        nvps.add(new BasicNameValuePair("mobile", mUserMobile));
        nvps.add(new BasicNameValuePair("userAgent", "app_material_Android"));


        // Each parameter entry becomes its own form pair, in HashMap iteration order, which is
        // unspecified.
        if (submitParameterMap != null) {
            Iterator<HashMap.Entry<String, String>> iter = submitParameterMap.entrySet().iterator();
            while (iter.hasNext()) {
                HashMap.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String value = entry.getValue();
                nvps.add(new BasicNameValuePair(key, value));
            }
        }

        // The values are appended with no separator and then split on commas, so separate tags
        // need commas in the values: "a,b," and "c," give "a,b,c," and then ["a","b","c"], since
        // split drops trailing empty strings, while "a" and "b" would merge into "ab". An empty
        // map yields [""].
        if (submitTagsMap != null) {
            StringBuffer tags = new StringBuffer();

            Iterator<HashMap.Entry<String, String>> iter_tags = submitTagsMap.entrySet().iterator();
            while (iter_tags.hasNext()) {
                HashMap.Entry<String, String> entry = iter_tags.next();
                String key =  entry.getKey();
                String value = entry.getValue();
                      tags.append(value);
            }
            String[] tagsAry = tags.toString().split(",");

            JSONArray jaya = null;
            try {
                // The array constructor throws JSONException for a non-array argument; if that
                // happens, jaya stays null and no tags pair is sent.
                jaya = new JSONArray(tagsAry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jaya != null) {
                nvps.add(new BasicNameValuePair("tags", jaya.toString()));
            }

        }

        AppLog.LOG(TAG, "create request for material, parameter is "
         + nvps.toString());

        // The reply goes to handForMaterialOffer, which dismisses the dialog and opens the result
        // page.
        ThreadPoolUtils.execute(new HttpPostThread2(handForMaterialOffer,
                "http://api.service.example/material/main/createRequest", nvps, 0));
    }

    /**
     * 检测属性是否包含标签
     *
     * @param key
     * @return
     */
    private boolean isContainedTag(String key) {
        // Exact, case-sensitive linear scan of Constants.REQUIREMENT_ATTRIBUTE_TAG_TYPE that stops
        // at the first match; a null key throws NullPointerException.
        boolean contained = false;

        for (int i = 0; i < Constants.REQUIREMENT_ATTRIBUTE_TAG_TYPE.length; i++) {
            if (key.equals(Constants.REQUIREMENT_ATTRIBUTE_TAG_TYPE[i])) {
                contained = true;
                break;
            }
        }
        return contained;
    }

    /**
     * 跳转到结果展示页
     *
     * @param status
     * @param errmsg
     */
    private void gotoResultOK(String status, String errmsg) {
        // The result page gets the server status and message as they are, plus mL1TypeId;
        // RESULT_OK is set only for status "0", and this screen closes in either case.
        Intent intent = new Intent(LoginForReserveDesignActivity.this, MaterialReserveResultActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("errmsg", errmsg);
        intent.putExtra("furniture_buillding", mL1TypeId);//L1type
        startActivity(intent);
        if ("0".equals(status)) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * 启动计数器
     */
    private void startTimerTask() {
        // 启动定时器
        if (mTimer != null) {
            // Cancelling the old task first keeps two tasks from both decrementing time, which
            // would halve the countdown.
            if (mTimeTask != null) {
                mTimeTask.cancel();
            }
            time = 60;
            mTimeTask = new MyTimerTask();
            // The first tick runs at once, then one every 1000 ms: with time at 60 it shows 60 and
            // leaves 59; the tick that finds 0 re-enables the button and cancels the task, so the
            // button is disabled for about 60 seconds.
            mTimer.schedule(mTimeTask, 0, 1000);
        }
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Timer ticks run on the timer's own thread, so the view updates and the time
            // decrement are posted to the UI thread.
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
                    time--;
                }
            });
        }
    }

    /**
     * Handles the SMS code request: 404 and 100 show error toasts, and 200 carries the response
     * body in msg.obj.
     */
    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hidden before the what check, so the loading bar clears on success and failure
            // alike.
            findViewById(R.id.loadingbar).setVisibility(View.GONE);
            if (msg.what == 404) {
                Toast.makeText(LoginForReserveDesignActivity.this, "找不到地址", Toast.LENGTH_LONG).show();
            } else if (msg.what == 100) {
                Toast.makeText(LoginForReserveDesignActivity.this, getResources().getString(R.string.network_error),
                        Toast.LENGTH_LONG).show();
            } else if (msg.what == 200) {
                String result = (String) msg.obj;
                if(result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if("0".equals(json.optString("status"))) {
                            startTimerTask();
                        } else {
                            Toast.makeText(LoginForReserveDesignActivity.this, "获取验证码失败，请重试",
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is only logged: no toast appears and the
                        // countdown does not start.
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Handles createOrder; it treats status "success" as success, unlike the other replies, which
     * use "0".
     */
    Handler handForReserve = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Unlike hand, this handler passes the message to CommonUtiles.getResponseData instead
            // of checking msg.what itself.
            String result = CommonUtiles.getResponseData(LoginForReserveDesignActivity.this, msg);
            AppLog.LOG(TAG, "reserve successfully, result is " + result);
            if (result != null) {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse failure json stays null, so the block below is skipped and
                    // only this error path runs.
                    hideDialog();
                    Toast.makeText(LoginForReserveDesignActivity.this, "预约失败，请联系客服", Toast.LENGTH_SHORT).show();
                }
                if(json != null) {
                    String status = json.optString("status");
                    long oppid = json.optLong("id");
                    long billid = json.optLong("billId");
                    if ("success".equals(status)) {
                        // The dialog stays open on success; handForCheck dismisses it once the
                        // order check returns.
                        mBillId = billid;
                            // optLong yields 0 when id or billId is missing, so a reply without
                            // billId leads to the confirmation dialog in gotoPayPage.
                            checkReserveOrder(oppid);
                    } else {
                        hideDialog();
                        Toast.makeText(LoginForReserveDesignActivity.this, "预约失败，请联系客服", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                hideDialog();
            }
        }
    };



    /**
     * Handles the SMS code login started by doUserLogin; success leads on to the same request a
     * logged-in user would send.
     */
    Handler handForLogin = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 404) {
                hideDialog();
                Toast.makeText(LoginForReserveDesignActivity.this,
                        getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 100) {
                hideDialog();
                Toast.makeText(LoginForReserveDesignActivity.this, getResources().getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            } else if (msg.what == 200) {
                String result = (String) msg.obj;
                AppLog.LOG(TAG, "loginHand result is " + result);
                if (result != null) {
                    mUserInfo = JsonParser.getInstnace().getUserInfo(result);
                    if (mUserInfo != null) {
                        // Account status "0" or "2" is accepted; any other status is reported as a
                        // failed login.
                        if (mUserInfo.getUserAcctStatus().equals(
                                "0")
                                || mUserInfo.getUserAcctStatus().equals(
                                "2")) {
                            // The account is saved before the request so the new user id is in
                            // place for it.
                            saveLoginInfos(mUserInfo);
                            mUserId = mUserInfo.getUserId();
                            if ("material".equals(mType)) {
                                startReserverMaterial();
                            } else {
                                startReserveOrder();
                            }
                        } else {
                            hideDialog();
                            Toast.makeText(LoginForReserveDesignActivity.this,
                                    "用户名或密码错误, 登录失败", Toast.LENGTH_LONG).show();
                            mIsLogin = false;
                        }
                    } else {
                        hideDialog();
                        Toast.makeText(LoginForReserveDesignActivity.this, "密码错误", Toast.LENGTH_LONG)
                                .show();
                        mIsLogin = false;
                    }
                }
            }
        }
    };

    /**
     * Handles checkOrder; the dialog is dismissed first, so every outcome below ends with it
     * closed.
     */
    Handler handForCheck = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideDialog();
            String result = null;
            if (msg.what == 404) {
                Toast.makeText(LoginForReserveDesignActivity.this,
                        getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 100) {
                Toast.makeText(LoginForReserveDesignActivity.this, getResources().getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            } else if (msg.what == 200) {
                result = (String) msg.obj;
            }
            if (result != null) {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(json != null) {
                    String status = json.optString("status");
                    if ("0".equals(status)) {
                        // Status "0" is the only status that leads to the payment page or the
                        // confirmation dialog.
                        gotoPayPage();
                    } else {
                            Toast.makeText(LoginForReserveDesignActivity.this, "预约失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    /**
     * 求报价 返回json数据检测
     */
    Handler handForMaterialOffer = new Handler() {
        // Handles createRequest for quotes; any parseable reply opens the result page, whatever
        // its status.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideDialog();
            String result = CommonUtiles.getResponseData(LoginForReserveDesignActivity.this, msg);

            if (result != null) {
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(json != null) {
                    String status = json.optString("status");
                    String errmsg = json.optString("errmsg");

                    // The result page shows the status and message, and gotoResultOK sets
                    // RESULT_OK only for "0".
                    gotoResultOK(status, errmsg);
                }

                AppLog.LOG(TAG, "create request for material, result is " + result);
            }
        }
    };

    /**
     * 用短信验证码登录
     */
    private void doUserLogin() {
        // These fields are stored so saveLoginInfos can write the mobile and code after a
        // successful login.
        mUserName = mReserve_user.getText().toString();
        mUserMobile = mReserve_mobile.getText().toString();
        mSmsCode = mRegister_verifycode.getText().toString();
        String deviceId = CommonUtiles.getDeviceId();// 获取设备id
        String url = "https://api.service.example/account/authenticate";
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("usertype", "user"));
        nvps.add(new BasicNameValuePair("username", mUserName));
        nvps.add(new BasicNameValuePair("usermobile", mUserMobile));
        // The SMS code is sent as the password, and authtype tells the server which kind of
        // credential it is.
        nvps.add(new BasicNameValuePair("password", mSmsCode));
        nvps.add(new BasicNameValuePair("clientid", deviceId));
        nvps.add(new BasicNameValuePair("authtype", "decorequest"));
        AppLog.LOG(TAG, "loginHand paramester is " + nvps.toString());
        // The reply goes to handForLogin.
        ThreadPoolUtils.execute(new HttpPostThread2(handForLogin, url, nvps, 0));
    }

    /**
     * 开始预约
     */
    private void startReserveOrder() {
        // Product is mType; refProjId is added only for type "B", and source is fixed at "1".
        mUserName = mReserve_user.getText().toString();
        mUserMobile = mReserve_mobile.getText().toString();
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("name", mUserName));
        nvps.add(new BasicNameValuePair("mobile", mUserMobile));
        nvps.add(new BasicNameValuePair("product", mType));
        nvps.add(new BasicNameValuePair("source", "1"));
        nvps.add(new BasicNameValuePair("userId", mUserId));
        if ("B".equals(mType)) {
            nvps.add(new BasicNameValuePair("refProjId", mProjectId));
        }
        AppLog.LOG(TAG, "LoginForReserveDesignActivity, nvps is "
                + nvps.toString());
        // The reply goes to handForReserve, which chains to checkReserveOrder on success.
        ThreadPoolUtils.execute(new HttpPostThread2(handForReserve,
                "http://api.service.example/opportunity/createOrder", nvps, 0));
    }

    /**
     * 检查预约订单
     */
    private void checkReserveOrder(Long oppid) {
            // String concatenation turns oppid into its decimal text, so 1234L is sent as "1234".
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("oppid", "" + oppid));
            nvps.add(new BasicNameValuePair("userid", mUserId));
            ThreadPoolUtils.execute(new HttpPostThread2(handForCheck,
                    "http://api.service.example/opportunity/checkOrder", nvps, 0));
    }

    /**
     * The checks run in order (name, empty mobile, mobile format, then the SMS code when not
     * logged in); the first failure shows a toast and returns false.
     */
    private boolean checkPhoneAndPwd() {
        String username = mReserve_user.getText().toString();
        boolean valid = false;
        if (username.isEmpty()) {
            Toast.makeText(this, "请输入您的称呼", Toast.LENGTH_LONG).show();
        } else {
            String phonenum = mReserve_mobile.getText().toString();
            if (phonenum.isEmpty()) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
            } else {
                if (!CommonUtiles.isMobileNO(phonenum)) {
                    Toast.makeText(this, "请输入正确的11位手机号", Toast.LENGTH_LONG).show();
                } else {
                    //如果未登录 检测短信验证码
                    if (!mIsLogin) {
                        String smscode = mRegister_verifycode.getText().toString();
                        // Only presence is checked here; the code itself is verified by the server
                        // during login.
                        if (smscode.isEmpty()) {
                            Toast.makeText(this, "请获取短信验证码", Toast.LENGTH_LONG).show();
                            return valid;
                        }
                    }
                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * The same mobile checks as checkPhoneAndPwd without the name or code, used before requesting
     * an SMS code.
     */
    private boolean checkUserMobile() {
        boolean valid = false;
        String phonenum = mReserve_mobile.getText().toString();
        if (phonenum.isEmpty()) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
        } else {
            if (!CommonUtiles.isMobileNO(phonenum)) {
                Toast.makeText(this, "请输入正确的11位手机号", Toast.LENGTH_LONG).show();
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * 展示支付界面
     */
    @SuppressLint("NewApi")
    private void gotoPayPage() {
        // The Long unboxes for the comparison; 0 means the order has no bill, so a confirmation
        // dialog closes the screen when dismissed with its button.
        if (mBillId == 0) {
            new AlertDialog.Builder(LoginForReserveDesignActivity.this, AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle("预约成功").setMessage("感谢您预约云居的服务方案,我们的客服将在24小时之内联系您，请保持手机畅通")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            LoginForReserveDesignActivity.this.finish();
                        }
                    }).show();
        } else {
            Intent intent = new Intent(LoginForReserveDesignActivity.this, PayForMoneyManagerActivity.class);
            // The bill id is sent as a string, and from_order_page 1 tells the payment screen
            // where it was opened from.
            intent.putExtra("bill_id", "" + mBillId);
            intent.putExtra("from_order_page", 1);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any nonzero result code counts, and RESULT_OK is -1, so only a cancelled result is
        // ignored; either way closeActivity then finishes this screen.
        if (resultCode != 0) {
            switch (requestCode) {
                case REGISTER_RESULT_CODE:
                    isLoginOK = true;
                    break;

                default:
                    break;
            }
        }
        closeActivity(isLoginOK);
    }

    /*
     * close currently activity
     */
    public void closeActivity(boolean isLoginOK) {
        // Any return into onActivityResult therefore closes this screen with RESULT_OK, and
        // login_result carries the real outcome.
        Intent intent = new Intent();
        intent.putExtra("login_result", isLoginOK);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showDialog() {
        // A new dialog is created on each call and replaces the reference that hideDialog
        // dismisses.
        mDialog = CustomProgressDialog.createDialog(this);
        mDialog.setMessage("稍后...");
        mDialog.show();
    }

    private void hideDialog() {
        mDialog.dismiss();
    }

    protected void saveLoginInfos(AccountInfo userinfo) {
        // Account data goes to the private "login_user_info" preferences; the mobile and code come
        // from the fields captured in doUserLogin.
        SharedPreferences sp = getSharedPreferences("login_user_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("user_mobile", mUserMobile);
        editor.putString("user_password", mSmsCode);
        editor.putString("user_id", userinfo.getUserId());
        editor.putString("user_token", userinfo.getUserToken());
        editor.putString("user_role", userinfo.getUserRole());
        editor.putString("user_name", userinfo.getUserName());
        editor.putString("user_photo", userinfo.getUserPhoto());
        editor.putString("user_unionid", userinfo.getUserUnionId());
        AppLog.LOG(TAG, "this is user_unionid login for reserve design   " + userinfo.getUserUnionId());
        editor.putString("user_crttime", userinfo.getUserCreateTime());
        editor.putString("user_type", "phone");

        // commit writes synchronously on the calling thread, here the UI thread, so the values are
        // stored before the request that follows is sent.
        editor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page and session tracking, paired with the calls in onPause.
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
    protected void onDestroy() {
        super.onDestroy();
        // The task and the timer are cancelled so no tick touches views after destruction; nulling
        // mTimer makes a later startTimerTask skip scheduling instead of scheduling on a cancelled
        // Timer, which throws IllegalStateException.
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
