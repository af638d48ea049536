/*
 * Collects a transaction amount and a voucher photo, then posts both for one order. The photo
 * comes from the system content picker. onActivityResult reads the whole image into memory, keeps
 * it Base64 encoded with its type and shows a preview. uploadCert checks both inputs and posts
 * them on a pool thread. handForUpload then re-enables the button and either moves on to the
 * upload confirmation screen or shows the error.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 确认线下购买 / 上传交易凭证 for the groupon order given by "id" and "code": the owner enters the
 * amount paid to the merchant and picks a photo of the voucher (receipt or contract). Both are
 * posted for the order; on success CertUploadConfirmActivity follows with the same id and code.
 */
public class OrderConfirmBuyActivity extends BaseActivity {

	private static final String TAG = OrderConfirmBuyActivity.class.getSimpleName();
	private static final String UPLOAD_CERT_URL = "http://api.shop.example/material/tuan/uploadCert";
	/**
	 * Request code that links the picker's result to this screen in onActivityResult.
	 */
	private static final int PICK_CERT_IMAGE = 1;
	private String mId;
	private String mCode;
	private EditText mTransAmtET;
	private ImageView mCertImageView;
	private View mLoadingView;
	private View mConfirmView;
	/** The picked voucher photo, Base64 encoded; null until one is picked. */
	private String mImageData;
	/**
	 * Sent as imageType; it is replaced by the picked image's MIME subtype, with jpg as the
	 * default.
	 */
	private String mImageType = "jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_confirm_buy);
		mId = getIntent().getStringExtra("id");
		mCode = getIntent().getStringExtra("code");
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.order_code)).setText("订单号：" + mCode);
		mTransAmtET = (EditText) findViewById(R.id.trans_amount_input);
		mCertImageView = (ImageView) findViewById(R.id.cert_image);
		mLoadingView = findViewById(R.id.loading);
		mConfirmView = findViewById(R.id.confirm_upload);
		MyOnClickListener myonclick = new MyOnClickListener();
		findViewById(R.id.confirm_buy_back).setOnClickListener(myonclick);
		findViewById(R.id.choose_cert).setOnClickListener(myonclick);
		mCertImageView.setOnClickListener(myonclick);
		mConfirmView.setOnClickListener(myonclick);
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm_buy_back:
				finish();
				break;
			// Both the choose button and the preview open the picker, so a chosen photo can be
			// replaced by tapping it.
			case R.id.choose_cert:
			case R.id.cert_image:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_CERT_IMAGE);
				break;
			case R.id.confirm_upload:
				uploadCert();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, a cancelled pick and a result that carries no content Uri.
		if (requestCode != PICK_CERT_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			// Copies the stream into memory 8 KB at a time; the finally block closes the stream
			// even when a read fails.
			byte[] buf = new byte[8192];
			int n;
			try {
				while ((n = in.read(buf)) != -1) {
					bao.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			byte[] imageBytes = bao.toByteArray();
			// NO_WRAP keeps the Base64 text on one line, with no line breaks inside the form
			// value.
			mImageData = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
			// "image/png" gives "png"; anything the resolver cannot name stays "jpg".
			String mime = getContentResolver().getType(uri);
			mImageType = (mime != null && mime.startsWith("image/")) ? mime.substring(6) : "jpg";
			// The bitmap is only for the preview; if the bytes cannot be decoded, the old image
			// stays, but the data is still kept for upload.
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			if (bitmap != null) {
				mCertImageView.setImageBitmap(bitmap);
			}
			((TextView) findViewById(R.id.choose_cert)).setText("已选择凭证照片，点击重新选择");
		} catch (IOException e) {
			// mImageData is set only after a full read, so after a failure it still holds any
			// earlier photo, and upload sends that one.
			AppLog.LOG(TAG, "read voucher image failed: " + e.getMessage());
			Toast.makeText(this, "读取图片失败，请重新选择", Toast.LENGTH_SHORT).show();
		}
	}

	private void uploadCert() {
		// The amount is checked only for being non-empty after trimming and is sent as typed.
		String transAmt = mTransAmtET.getText().toString().trim();
		if (CommonUtiles.isEmpty(transAmt)) {
			Toast.makeText(this, "请输入交易金额", Toast.LENGTH_SHORT).show();
			return;
		}
		if (mImageData == null) {
			Toast.makeText(this, "请选择交易凭证照片", Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays disabled until handForUpload runs, so repeated taps do not post the
		// image twice.
		mConfirmView.setEnabled(false);
		mLoadingView.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("id", mId));
		nvps.add(new BasicNameValuePair("code", mCode));
		nvps.add(new BasicNameValuePair("transAmt", transAmt));
		// The whole photo goes in one form field; Base64 turns every 3 bytes into 4 characters, so
		// a 3 MB image becomes about 4 MB of text.
		nvps.add(new BasicNameValuePair("imagedata", mImageData));
		nvps.add(new BasicNameValuePair("imageType", mImageType));
		ThreadPoolUtils.execute(new HttpPostThread2(handForUpload, UPLOAD_CERT_URL, nvps, 0));
	}

	@SuppressLint("HandlerLeak")
	Handler handForUpload = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Restored first, so any reply, even a failed one, lets the user try again.
			mLoadingView.setVisibility(View.GONE);
			mConfirmView.setEnabled(true);
			String result = CommonUtiles.getResponseData(OrderConfirmBuyActivity.this, msg);
			if (result == null) {
				return;
			}
			// On success the next screen gets the same id and code, and this one finishes so that
			// back does not return to the form.
			if (JsonParser.isSuccess(result)) {
				Intent intent = new Intent(OrderConfirmBuyActivity.this, CertUploadConfirmActivity.class);
				intent.putExtra("id", mId);
				intent.putExtra("code", mCode);
				startActivity(intent);
				finish();
			} else {
				String errmsg = JsonParser.getErroMsg(result);
				Toast.makeText(OrderConfirmBuyActivity.this, CommonUtiles.isEmpty(errmsg) ? "上传失败，请重试" : errmsg,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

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
