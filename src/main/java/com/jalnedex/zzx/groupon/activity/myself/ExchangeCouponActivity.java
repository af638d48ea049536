/*
 * Redeems a coupon by code. The user types a code, and the click listener stores it in mCode and,
 * if it isn't empty, posts it with the user id to the coupon endpoint on the thread pool.
 * HttpPostThread2 reports back through handForCoupon, whose msg.what value decides between an
 * error toast and a JSON body to parse. A zero status in that body counts as success: it sets
 * RESULT_OK and closes the screen so the caller can refresh. Any other status shows the server's
 * errmsg and keeps the screen open.
 */
package com.jalnedex.zzx.groupon.activity.myself;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseFragmentActivity;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 兑换优惠券
 * 
 */
public class ExchangeCouponActivity extends BaseFragmentActivity {
	private static final String TAG = ExchangeCouponActivity.class
			.getSimpleName();
	
	private EditText mCodeET;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.new_activity_exchange_coupon);
		initView();
	}

	private void initView() {
		ImageView backbtn = (ImageView) findViewById(R.id.collection_back);
		this.mCodeET = (EditText)findViewById(R.id.coupon_code);

		MyOnClickLietener myonclick = new MyOnClickLietener();
		backbtn.setOnClickListener(myonclick);
		findViewById(R.id.exchange_action).setOnClickListener(myonclick);
	}
       
	
	/**
	 * Holds the last submitted code. The click handler writes it and getCouponByCode reads it, so
	 * it must be set before the request is built.
	 */
	private String mCode;
	
	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			int mID = arg0.getId();
			switch (mID) {
			case R.id.collection_back:
				ExchangeCouponActivity.this.finish();
				ExchangeCouponActivity.this.overridePendingTransition(0, R.anim.roll_down);
				break;			
			case R.id.exchange_action:
				mCode = mCodeET.getText().toString();
				// Empty input is rejected with a toast and no request is sent.
				if(CommonUtiles.isEmpty(mCode)){
					Toast.makeText(ExchangeCouponActivity.this, "请输入兑换码",Toast.LENGTH_LONG).show();
				}else{
					getCouponByCode();
				}
				break;
			}
		}
	}
	
	private void getCouponByCode(){
		String initUrl = "http://api.decor.example/coupon/getPreInitCoupon";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("couponCode", mCode));
        nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
        AppLog.LOG(TAG,"exchange coupon, parameter is "+nvps.toString());
        // The post runs on the thread pool, and handForCoupon receives the outcome as a message.
        ThreadPoolUtils.execute(new HttpPostThread2(handForCoupon,initUrl,nvps, 0));
	}
	
	Handler handForCoupon = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String jsonString=null;
			super.handleMessage(msg);
			// The 404 and 100 cases only show an error toast and leave jsonString null, so the
			// parsing block below is skipped. Only 200 supplies a body, taken from msg.obj.
			if(msg.what==404){
				Toast.makeText(ExchangeCouponActivity.this,ExchangeCouponActivity.this.getResources().getString(R.string.url_address_error),Toast.LENGTH_LONG).show();
				}
			else if(msg.what==100){
					Toast.makeText(ExchangeCouponActivity.this,ExchangeCouponActivity.this.getResources().getString(R.string.network_error),Toast.LENGTH_LONG).show();
			}else if (msg.what==200) {
				jsonString=(String) msg.obj;
			}
			if(null!=jsonString){
				JSONObject  jsonObject = null;
				try {
					jsonObject = new JSONObject(jsonString);
					// optInt returns 0 when "status" is absent, so a body without that key takes
					// the success path.
					int status = jsonObject.optInt("status");
					String errmsg = jsonObject.optString("errmsg");
					// A failed exchange shows the server's message and keeps the screen open.
					if (status != 0) {
						Toast.makeText(ExchangeCouponActivity.this, errmsg, Toast.LENGTH_LONG).show();
						return;
					}
					errmsg = "兑换成功";
					Toast.makeText(ExchangeCouponActivity.this, errmsg, Toast.LENGTH_LONG).show();
					// -1 is Activity.RESULT_OK, and MyCouponsActivity refreshes its coupon lists
					// for any result other than RESULT_CANCELED.
					ExchangeCouponActivity.this.setResult(-1);
					ExchangeCouponActivity.this.finish();
					ExchangeCouponActivity.this.overridePendingTransition(0, R.anim.roll_down);
					
				} catch (JSONException e) {
					// A body that is not valid JSON is only printed to the log, and no toast is
					// shown.
					e.printStackTrace();
				}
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
