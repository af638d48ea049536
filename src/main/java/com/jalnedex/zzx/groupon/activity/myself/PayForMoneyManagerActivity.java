/*
 * Loads one bill and pays it through BillingService, with an optional coupon. onCreate reads the
 * bill id, the groupon order id and code, and the origin page from the intent, fills the header,
 * and requests the bill. handForBill stores the bill in mBill and shows its subject and actual
 * amount. mBill gates the coupon picker and the coupon result, while mCouponId, empty until a
 * coupon is picked, goes with the payment. A successful payment disables the pay button and sends
 * a broadcast chosen by the origin page.
 */
package com.jalnedex.zzx.groupon.activity.myself;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.stub.billing.BillingService;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.model.ProjectBillForPayInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 支付: pays one bill. It shows what its opener hands it: "bill_id", and for groupon orders
 * "order_id" and "code", and "from_order_page", which tells where it was opened (1 reserved
 * service plan, 2 money manager, 3 payment plan, 8 groupon order, 9 new groupon order). One of
 * the bill's coupons may be chosen (CouponsSelectedActivity): its amount comes off the amount
 * shown, and its id goes with the payment. The payment goes to the payment service and its
 * answer is shown. A paid bill is announced to the screens that list it: project bills with
 * "user_payfor_success", groupon orders with "com.jalnedex.zzx.groupon.refresh.order".
 */
public class PayForMoneyManagerActivity extends BaseActivity {

	private static final String TAG = PayForMoneyManagerActivity.class.getSimpleName();
	private String mBillId;
	private String mOrderId;
	private String mCode;
	private int mFromPage;
	private TextView mPayResultTV;
	private TextView mPayButton;
	private TextView mSubjectTV;
	private TextView mAmountTV;
	private TextView mCouponTV;
	private ProjectBillForPayInfo mBill;
	/**
	 * Empty means no coupon; it is replaced by whatever coupon_id the picker returns.
	 */
	private String mCouponId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay_for_money_manager);
		mBillId = getIntent().getStringExtra("bill_id");
		mOrderId = getIntent().getStringExtra("order_id");
		mCode = getIntent().getStringExtra("code");
		// 0 when absent, which getFromPageName maps to an empty label.
		mFromPage = getIntent().getIntExtra("from_order_page", 0);
		initView();
		requestBill();
	}

	private void initView() {
		((TextView) findViewById(R.id.pay_from)).setText(getFromPageName(mFromPage));
		((TextView) findViewById(R.id.pay_bill_id)).setText("账单号：" + mBillId);
		// Only groupon orders come with an order id and code.
		if (CommonUtiles.isEmpty(mOrderId) && CommonUtiles.isEmpty(mCode)) {
			// Hidden only when both are empty; when one is present, the other is shown through
			// escapeEmptyStr.
			findViewById(R.id.pay_order_field).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.pay_order_id)).setText("订单ID：" + CommonUtiles.escapeEmptyStr(mOrderId));
			((TextView) findViewById(R.id.pay_order_code)).setText("订单号：" + CommonUtiles.escapeEmptyStr(mCode));
		}
		mSubjectTV = (TextView) findViewById(R.id.pay_subject);
		mAmountTV = (TextView) findViewById(R.id.pay_amount);
		mPayResultTV = (TextView) findViewById(R.id.pay_result);
		mCouponTV = (TextView) findViewById(R.id.pay_coupon);
		mCouponTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing opens until the bill has loaded, since the coupon list comes from it.
				if (mBill != null) {
					Intent intent = new Intent(PayForMoneyManagerActivity.this, CouponsSelectedActivity.class);
					intent.putExtra("coupon_list", CommonUtiles.Object2String(mBill.getmCouponList()));
					intent.putExtra("coupon_id", mCouponId);
					// Request code 1 is the one that onActivityResult checks.
					startActivityForResult(intent, 1);
				}
			}
		});
		mPayButton = (TextView) findViewById(R.id.pay_atonce);
		mPayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payBill();
			}
		});
		findViewById(R.id.pay_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void requestBill() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("bill_id", mBillId));
		ThreadPoolUtils.execute(new HttpPostThread2(handForBill, "http://api.service.example/pay/getBill", nvps, 0));
	}

	@SuppressLint("HandlerLeak")
	Handler handForBill = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = CommonUtiles.getResponseData(PayForMoneyManagerActivity.this, msg);
			// A failed reply, or a bill that does not parse, leaves mBill null and the screen
			// unchanged.
			ProjectBillForPayInfo bill = result == null ? null : JsonParser.getInstnace().getProjectBillInfo(result);
			if (bill != null) {
				mBill = bill;
				mSubjectTV.setText(bill.getDeco_Bill_Subject());
				mAmountTV.setText("¥" + bill.getDeco_Bill_ActualAmt());
			}
		}
	};

	/** The chosen coupon (none: empty id and amount) comes off the bill's actual amount. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignored before the bill arrives, since the amount is computed from it.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && mBill != null) {
			mCouponId = data.getStringExtra("coupon_id");
			String amount = data.getStringExtra("coupon_amount");
			// An empty amount means the coupon was cleared, so the plain label and the full actual
			// amount come back.
			if (CommonUtiles.isEmpty(amount)) {
				mCouponTV.setText("选择优惠券");
				mAmountTV.setText("¥" + mBill.getDeco_Bill_ActualAmt());
			} else {
				mCouponTV.setText("优惠券：-¥" + amount);
				// BigDecimal keeps the subtraction exact: an actual amount of 1200.50 with a
				// coupon of 100 shows ¥1100.50.
				mAmountTV.setText("¥" + new BigDecimal(mBill.getDeco_Bill_ActualAmt()).subtract(new BigDecimal(amount)).toPlainString());
			}
		}
	}

	private String getFromPageName(int fromPage) {
		switch (fromPage) {
		case 1:
			return "预约服务方案";
		case 2:
			return "资金管理";
		case 3:
			return "付款方案";
		case 8:
			return "团购订单";
		case 9:
			return "新建团购订单";
		default:
			return "";
		}
	}

	private void payBill() {
		// The payment carries only the bill id and the coupon id, not the amount shown.
		int result = BillingService.pay(mBillId, mCouponId);
		if (result == BillingService.RESULT_PAID) {
			mPayResultTV.setText("支付成功");
			// Disabled after success so that the same bill is not paid again from this screen.
			mPayButton.setEnabled(false);
			// Groupon order pages (8 and 9) get the order refresh; every other origin gets
			// user_payfor_success.
			if (mFromPage == 8 || mFromPage == 9) {
				sendBroadcast(new Intent("com.jalnedex.zzx.groupon.refresh.order"));
			} else {
				sendBroadcast(new Intent("user_payfor_success"));
			}
		} else {
			// The button stays enabled, so the payment can be tried again.
			mPayResultTV.setText("未支付：支付服务没有完成付款");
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
