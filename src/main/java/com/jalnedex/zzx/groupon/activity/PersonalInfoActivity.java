/*
 * Shows the logged-in user's profile (avatar, nickname, phone binding) from the "login_user_info"
 * preferences and routes taps to sub-screens. initData loads the preference values into fields,
 * and initView or updateView renders them, so initData must run first. An avatar change goes
 * through a chooser dialog, then the gallery or camera, then a crop activity that returns a
 * 320x320 bitmap. That bitmap is JPEG-encoded, Base64-encoded and posted on the thread pool, and
 * uploadImgHand stores the returned photo URL. The nickname and phone sub-screens are started for
 * a result, after which preferences are re-read; logout is delegated to BaseApplication together
 * with handForHuanxinAccount.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.easeui.utils.EaseCommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.domain.IMAccountInfo;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.im.helper.HuanXinAccountHelper;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息页面
 */
public class PersonalInfoActivity extends Activity {
    /**
     * Used as the log tag and as the analytics page name in onResume and onPause.
     */
    private static final String TAG = PersonalInfoActivity.class.getSimpleName();
    private ImageView mBackView;
    private TextView mNicknameTxt;
    private TextView mLogoutView;
    private LinearLayout mModifyNickname;
    private LinearLayout mModifyPassword;

    private String mUserMobile;
    private String mUserNickname;
    private LinearLayout mModifyPhone;

    private String mUserHeaderUrl;
    private ImageView mHeaderPhoneView;
    private String mUserId;

    private ImageView mLock;
    private TextView  mBindPhoneFlagView;
    private TextView  mBindPhoneNumView;
    /**
     * Set by the view setup whenever a mobile is rendered, then read by the click handler and
     * passed on to PhoneModifyActivity.
     */
    private boolean   isBindPhone;
    private String mUserType;
    private String mUserUnionId;

    private ProgressDialog mProgressDialog;

    /**
     * Request codes passed to startActivityForResult and switched on in onActivityResult, so each
     * value must stay distinct.
     */
    private static final int NICKNAME_REQUEST_CODE = 0;
    private static final int IMAGE_REQUEST_CODE = 2;
    private static final int CAMERA_REQUEST_CODE = 3;
    private static final int RESULT_REQUEST_CODE = 4;
    private static final int ACTIVITY_PHONE_MODIFY = 5;
    /**
     * The name is computed once when the activity is constructed, so every camera capture in this
     * instance writes to the same IMG_yyyyMMdd_HHmmss.jpg file in the external storage root.
     * getPhotoFileName can be called this early only because it reads no fields.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personalinfo);
        // initData must precede initView, which renders the fields it loads.
        initData();
        initView();
	}

    /**
     * Missing keys come back as null, except user_id, which defaults to "" so it can still be sent
     * as the upload's uid parameter.
     */
    private void initData() {
        SharedPreferences sp = getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
        mUserMobile = sp.getString("user_mobile", null);
        mUserNickname = sp.getString("user_name", null);
        mUserHeaderUrl = sp.getString("user_photo", null);
        mUserType = sp.getString("user_type", null);
        mUserId = sp.getString("user_id", "");
        mUserUnionId = sp.getString("user_unionid", null);
    }

    /**
     * Re-reads preferences and redraws, so changes written by PhoneModifyActivity appear without
     * recreating the activity. The avatar is redrawn only when a non-empty URL is stored;
     * otherwise the current image stays.
     */
    private void updateView(){
        initData();
        if (mUserHeaderUrl != null && !mUserHeaderUrl.isEmpty()) {
            ImageLoader.getInstance().displayImage(mUserHeaderUrl, mHeaderPhoneView, ImageLoaderOptions.getInstance().getImageLoaderOptions());
        }
        mNicknameTxt.setText(mUserNickname);

        // The literal text "null" is treated like a missing number, so a stored "null" shows the
        // unbound state and the bind prompt.
        if (mUserMobile != null && !mUserMobile.isEmpty() && !mUserMobile.equals("null")) {
            mLock.setImageResource(R.drawable.bind);
            mBindPhoneFlagView.setText(R.string.my_bind_phone);
            mBindPhoneNumView.setText(mUserMobile);
            isBindPhone = true;
            // The arrow is hidden once bound because the click handler ignores taps on the phone
            // row in that state.
            findViewById(R.id.bindphone_arrow).setVisibility(View.INVISIBLE);
        } else {
            mLock.setImageResource(R.drawable.unbind);
            mBindPhoneFlagView.setText(R.string.my_unbind_phone);
            mBindPhoneNumView.setText("绑定手机号");
            isBindPhone = false;
            findViewById(R.id.bindphone_arrow).setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        mBackView = (ImageView) findViewById(R.id.personalinfo_back);
        mLogoutView = (TextView) findViewById(R.id.user_logout);
        mModifyNickname = (LinearLayout) findViewById(R.id.modify_nickname);
        mModifyPassword = (LinearLayout) findViewById(R.id.modify_password);
        mModifyPhone = (LinearLayout) findViewById(R.id.modify_phone);

        mNicknameTxt = (TextView) findViewById(R.id.user_nickname);
        mHeaderPhoneView = (ImageView) findViewById(R.id.header_photo);
        
        mLock = (ImageView)findViewById(R.id.bindphone_lock);
        mBindPhoneFlagView = (TextView)findViewById(R.id.bindphone_title);
        mBindPhoneNumView = (TextView)findViewById(R.id.bind_phone);

        // A single listener serves all clickable rows and dispatches on the view id.
        MyOnClickLietener myonclick = new MyOnClickLietener();
        mBackView.setOnClickListener(myonclick);
        mLogoutView.setOnClickListener(myonclick);
        mModifyNickname.setOnClickListener(myonclick);
        mModifyPassword.setOnClickListener(myonclick);
        mModifyPhone.setOnClickListener(myonclick);
        findViewById(R.id.modify_photo).setOnClickListener(myonclick);


        // Same rendering as updateView, using the values initData has just loaded.
        if (mUserHeaderUrl != null && !mUserHeaderUrl.isEmpty()) {
            ImageLoader.getInstance().displayImage(mUserHeaderUrl, mHeaderPhoneView, ImageLoaderOptions.getInstance().getImageLoaderOptions());
        }
        mNicknameTxt.setText(mUserNickname);

        if (mUserMobile != null && !mUserMobile.isEmpty() && !mUserMobile.equals("null")) {
            mLock.setImageResource(R.drawable.bind);
            mBindPhoneFlagView.setText(R.string.my_bind_phone);
            mBindPhoneNumView.setText(mUserMobile);
            isBindPhone = true;
            findViewById(R.id.bindphone_arrow).setVisibility(View.INVISIBLE);
        } else {
            mLock.setImageResource(R.drawable.unbind);
            mBindPhoneFlagView.setText(R.string.my_unbind_phone);
            mBindPhoneNumView.setText("绑定手机号");
            isBindPhone = false;
            findViewById(R.id.bindphone_arrow).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each clickable view id to its action; ids not listed fall through to default and do
     * nothing.
     */
    private class MyOnClickLietener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            int mID = arg0.getId();
            switch (mID) {
                case R.id.personalinfo_back:
                    // The caller receives RESULT_OK on back, as it does on logout.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case R.id.modify_photo:
                    changeHeaderPhoto();
                    break;
                case R.id.modify_nickname:
                    showNicknameWin();
                    break;
                case R.id.modify_phone:
                    /* 只有微信登录 且没绑定 才可以直接修改*/
                    if( mUserType != null && mUserType.equals("weixin") && !isBindPhone ) {
                        showPhoneWin();
                    }
                    break;
                case R.id.user_logout:
                    showDialog();
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("NewApi")
    private void changeHeaderPhoto()
    {
        final String[] items = { "选择本地图片", "拍照" };

        new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("设置头像")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intentFromGallery = new Intent();
                                intentFromGallery.setType("image/*"); // 设置文件类型
                                intentFromGallery
                                        .setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intentFromGallery,
                                        IMAGE_REQUEST_CODE);
                                break;
                            case 1:
                                Intent intentFromCapture = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // Without storage no EXTRA_OUTPUT is set, and onActivityResult
                                // then shows the missing-card toast instead of cropping tempFile.
                                if (CommonUtiles.hasSdcard()) {
                                    intentFromCapture.putExtra(
                                            MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(tempFile));
                                }
                                startActivityForResult(intentFromCapture,
                                        CAMERA_REQUEST_CODE);
                                break;
                            default:
                                break;
                        }

                    }
                })
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Receives the logout response. A null result from CommonUtiles.getResponseData is ignored. On
     * success with account data, the returned IM credentials are stored through AuthUtil and used
     * to log in to the IM server; a failure response shows the server's error message.
     */
    Handler handForHuanxinAccount = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = CommonUtiles.getResponseData(PersonalInfoActivity.this, msg);
            if (result != null) {
                if( JsonParser.isSuccess(result) ) {
                    IMAccountInfo info = JsonParser.getInstnace().getEaseAccount(result);
                    if( info != null ) {
                        /*
                         * 含有环信帐号信息
                         */
                        AuthUtil.storeEMUserName(info.easeAccountId);
                        AuthUtil.storeEMPassword(info.easePassword);
                        AuthUtil.storeEMLoginType(false);
                        AppLog.LOG(TAG, "after login app, login huanxin server");
                        HuanXinAccountHelper.loginHuanxinServer(PersonalInfoActivity.this, info.easeAccountId, info.easePassword, null);
                    }
                }
                else {
                    String errMsg = JsonParser.getErroMsg(result);
                    Toast.makeText(PersonalInfoActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
	/**
	 * Does not wait for the response; the activity returns RESULT_OK and finishes immediately, and
	 * handForHuanxinAccount handles the reply later.
	 */
	private void logout() {

        BaseApplication.logout(handForHuanxinAccount);

        setResult(RESULT_OK);
        finish();
	}

    /**
     * Passes the nickname as currently displayed, plus the user id, so the sub-screen can submit
     * the change; the new name is read back from preferences when the result arrives.
     */
    private void showNicknameWin() {
        Intent intent = new Intent(this, NicknameActivity.class);
        intent.putExtra("user_nickname", mNicknameTxt.getText());
        intent.putExtra("user_id", mUserId);
        startActivityForResult(intent, NICKNAME_REQUEST_CODE);
    }

    /**
     * Passes the binding flag, the current mobile and the union id so the sub-screen can bind a
     * number for this account.
     */
    private void showPhoneWin() {
        Intent intent = new Intent(this, PhoneModifyActivity.class);
        intent.putExtra("is_bing_phone", isBindPhone);
        intent.putExtra("phone_mobile", mUserMobile);
        AppLog.LOG(TAG, "this is user_unionid person info " + mUserUnionId);
        intent.putExtra("user_unionid", mUserUnionId);
        startActivityForResult(intent, ACTIVITY_PHONE_MODIFY);
    }


    @SuppressLint("NewApi")
	private void showDialog() {
		final String[] items = { "退出登录", "取消" };

		new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							logout();
							break;
						case 1:
							dialog.dismiss();
							break;
						default:
							break;
						}

					}
				}).show();
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case NICKNAME_REQUEST_CODE:
                    SharedPreferences sp = getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
                    // The current nickname is the default, so a missing key leaves the display
                    // unchanged.
                    mUserNickname = sp.getString("user_name", mUserNickname);
                    mNicknameTxt.setText(mUserNickname);
                    break;
                case IMAGE_REQUEST_CODE:
                    AppLog.LOG(TAG, "start photo zoom");
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (CommonUtiles.hasSdcard()) {
                        // Crops the file the camera wrote through EXTRA_OUTPUT, which was set only
                        // when storage was present.
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(PersonalInfoActivity.this, "未找到存储卡，无法存储照片！",
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    AppLog.LOG(TAG, "go to send image");
                    // The crop activity may return without an intent; in that case nothing is
                    // uploaded.
                    if (data != null) {
                        setAndSendImageToView(data);
                    }
                    break;
                case ACTIVITY_PHONE_MODIFY:
                	// Re-reads all profile fields because the phone screen may have changed the
                	// mobile and the binding state.
                	updateView();
                	break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The quoted 'IMG' and the underscore are literal, so the result is "IMG_", then the date as
     * yyyyMMdd, "_", the time as HHmmss, and ".jpg".
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * Expects the cropped bitmap in the "data" extra, which the crop intent returns because
     * return-data is true. The image is shown locally before the upload completes, and the
     * server's reply goes to uploadImgHand.
     */
    private void setAndSendImageToView(Intent data) {
        Bundle extras = data.getExtras();
        Bitmap photo = extras != null ? (Bitmap) extras.getParcelable("data") : null;
        // Without a bitmap nothing happens and no progress dialog is opened.
        if (photo != null) {
            showProgressDialog();
            Drawable drawable = new BitmapDrawable(photo);
            mHeaderPhoneView.setImageDrawable(drawable);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // Quality 90 out of 100; the JPEG bytes are then Base64-encoded for the form field.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, bao);
            byte[] imageData =  bao.toByteArray();
            // Base64.DEFAULT wraps output lines, so the length includes line breaks.
            String encodedImageData = Base64.encodeToString(imageData, Base64.DEFAULT);
            AppLog.LOG(TAG, "the size of the uploading image is " + encodedImageData.length());
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("imagedata", encodedImageData));
            nvps.add(new BasicNameValuePair("uid", mUserId));
            nvps.add(new BasicNameValuePair("imageType", "jpg"));
            nvps.add(new BasicNameValuePair("imagename", mUserNickname + ".jpg"));
            nvps.add(new BasicNameValuePair("uType", "U"));
            // imgSize reports the encoded string's length, not the raw byte count; for example, a
            // 3,000-byte JPEG becomes 4,000 Base64 characters before line breaks are added, and
            // the total with breaks is what is sent.
            nvps.add(new BasicNameValuePair("imgSize", encodedImageData.length() + ""));

            AppLog.LOG(TAG, "this is person all info is nvps" + nvps);
            // The post runs off the main thread, and its outcome is delivered to uploadImgHand as
            // a Message.
            ThreadPoolUtils.execute(new HttpPostThread2(uploadImgHand, "http://api.service.example/account/updateAcctAvatar", nvps, 0));
        }
    }

    /**
     * Requests a square crop (aspect 1:1) scaled to 320x320 pixels, with the bitmap returned in
     * the result intent rather than written to a file; the result arrives as RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    /**
     * msg.what carries the outcome: 404 and 100 show error toasts, and 200 carries the response
     * body in msg.obj; any other code only closes the dialog.
     */
    Handler uploadImgHand = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if( msg.what == 404 )
            {
                Toast.makeText(PersonalInfoActivity.this, "找不到地址", Toast.LENGTH_LONG).show();
            }
            else if( msg.what == 100 )
            {
                String networkErrorInfo = getResources().getString(R.string.network_error);
                Toast.makeText(PersonalInfoActivity.this, networkErrorInfo, Toast.LENGTH_LONG).show();
            }
            else if( msg.what == 200 )
            {
                String result = (String)msg.obj;
                if( result != null )
                {
                    try {
                        JSONObject responJsonObj = new JSONObject(result);
                        if (responJsonObj != null) {
                            // getString throws JSONException when a key is missing, which lands in
                            // the catch below and shows the failure toast.
                            String status = responJsonObj.getString("status");
                            AppLog.LOG(TAG, "The return result is " + result);
                            // Status "0" means success; the new photo URL is saved under
                            // user_photo so later calls to initData and updateView render it.
                            if (status.equals("0")) {
                                String photo = responJsonObj.getString("photo");
                                SharedPreferences.Editor editor = getSharedPreferences("login_user_info", Context.MODE_PRIVATE).edit();
                                editor.putString("user_photo", photo);
                                // commit writes synchronously, so the URL is stored before the IM
                                // profile is updated.
                                editor.commit();
                                // 服务器端上传头像成功, 通知环信云端更新
                                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(photo);
                                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(AuthUtil.getUserName());
                                // 清空Glide缓存
                                EaseCommonUtils.clearGlideCache(PersonalInfoActivity.this);

                                Toast.makeText(PersonalInfoActivity.this, "头像上传成功", Toast.LENGTH_LONG).show();
                            } else {
                                String errMsg = responJsonObj.getString("errmsg");
                                Toast.makeText(PersonalInfoActivity.this, errMsg, Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(PersonalInfoActivity.this, "头像上传失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Runs for every message, including 404, 100, unknown codes, a null body and JSON
            // errors, so the dialog opened by setAndSendImageToView is always closed.
            hideProgressDialog();
        }
    };

    /**
     * Created once and reused; it cannot be cancelled, so it stays up until uploadImgHand
     * dismisses it.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("正在更新头像......");
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onResume are paired with onPageEnd and onPause below, so the page's
        // visible time is recorded per resume.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
