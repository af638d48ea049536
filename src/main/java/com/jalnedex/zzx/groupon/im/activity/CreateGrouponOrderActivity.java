/*
 * Shows a group-buy order form filled from a serialized pre-order passed in the launching Intent,
 * checks the buyer's name and mobile number, and posts the order to the server. onCreate reads the
 * merchant id, group id and pre-order, initView binds the views and click listeners, and
 * updateView fills them only when a pre-order arrived. A tap on the create button runs
 * checkOrderInfo and then createOrder, which shows a blocking dialog and sends the form on a pool
 * thread. handForCreateOrder receives the reply, closes the dialog and, on success, opens the
 * payment screen and finishes.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.activity.myself.PayForMoneyManagerActivity;
import com.jalnedex.zzx.groupon.im.adapter.ImageTypeAdapter;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo.MerchantInfo;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo.MerchantInfo.MaterialsInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;
import com.jalnedex.zzx.groupon.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for each tappable view and tells them apart by view id in
 * onClick.
 */
public class CreateGrouponOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = CreateGrouponOrderActivity.class
			.getSimpleName();
	private EditText mOwnerNameET;
	private EditText mOwnerPhoneET;
	private EditText mMerchantCommentET;

	private TextView mBillValueTV;
	private TextView mCreateOrderTV;
	private TextView mActivityTitleTV;
	private ImageView mMerchantLogoIV;
	private TextView mMerchantNameTV;
	private TextView mMaterialCountTV;
	private TextView mEarnestMoneyTV;
	private TextView mCouponMoneyTV;

	private ImageTypeAdapter iAdapter;
	private HorizontalListView mImgListView;
	private List<MaterialsInfo> iList;

	private ProgressBar mLoadinView;
	private TextView mMerchatnPromiseTV;

	private ProgressDialog mProgressDialog;

	/**
	 * Both ids come from the launching Intent and are used twice: sent in the order request, and
	 * passed to the material list screen under the extra keys groupid and merchantid.
	 */
	private String mMerchantId;
	private String mGroupId;
	/**
	 * Null when the Intent carries no preorder_data; the form then stays unfilled but can still be
	 * submitted.
	 */
	private GrouponOrdersInfo mGrouponPreOrderInfo;

	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_tuan_sale_order_activity);
		
		mMerchantId = getIntent().getStringExtra("merchant_id");
		mGroupId = getIntent().getStringExtra("group_id");
		mGrouponPreOrderInfo = (GrouponOrdersInfo) getIntent().getSerializableExtra("preorder_data");
		// initView must run before updateView, because updateView writes into the views that
		// initView looks up.
		initView();
		
		if(mGrouponPreOrderInfo != null){
			updateView();
		}
	}

	private void initView() {
		mBillValueTV = (TextView) findViewById(R.id.pay_bill_value);
		mCreateOrderTV = (TextView) findViewById(R.id.create_order);
		mLoadinView = (ProgressBar) findViewById(R.id.loading);

		mOwnerNameET = (EditText) findViewById(R.id.owner_name);
		mOwnerPhoneET = (EditText) findViewById(R.id.owner_phone);
		mActivityTitleTV = (TextView) findViewById(R.id.activity_title);
		mMerchantLogoIV = (ImageView) findViewById(R.id.merchant_logo);
		mMerchantNameTV = (TextView) findViewById(R.id.merchant_name);
		mMaterialCountTV = (TextView) findViewById(R.id.material_num);
		mMerchatnPromiseTV = (TextView) findViewById(R.id.coupon_promise);
		mMerchantCommentET = (EditText) findViewById(R.id.buyer_comment);
		mEarnestMoneyTV = (TextView) findViewById(R.id.earnest_money);
		mCouponMoneyTV = (TextView) findViewById(R.id.coupon_value);
		mImgListView = (HorizontalListView) findViewById(R.id.material_image_list);
		mCreateOrderTV.setOnClickListener(this);
		findViewById(R.id.del_name).setOnClickListener(this);
		findViewById(R.id.del_phone).setOnClickListener(this);
		findViewById(R.id.preorder_material_list_field).setOnClickListener(this);
		findViewById(R.id.myproject_back).setOnClickListener(this);
	}
	
	private void updateView(){
		AppLog.LOG(TAG, "after getting preorder info , update view");
		
		// Contact fields start with the logged-in account's name and mobile, and the cursor is
		// placed after the name so typing appends to it.
		mOwnerNameET.setText(AuthUtil.getUserName());
		mOwnerNameET.setSelection(mOwnerNameET.getText().length());
		mOwnerPhoneET.setText(AuthUtil.getUserMobile());
		
		mActivityTitleTV.setText(mGrouponPreOrderInfo.getTitle());
		
		MerchantInfo merchantInfo = mGrouponPreOrderInfo.getMerchant();
		if(merchantInfo != null){
			// The logo is requested with a fixed query suffix that carries 100 width and height
			// values.
			String imgurl = merchantInfo.getLogo() + "?imageView2/1/w/100/h/100";
			ImageLoader.getInstance().displayImage(imgurl, mMerchantLogoIV, ImageLoaderOptions.getInstance().getImageLoaderOptions());
			mMerchantNameTV.setText(merchantInfo.getName());
			
			// When the merchant has a material list, the adapter shows its images and the label
			// shows its size, so three materials give 共3件; with no list the label keeps its layout
			// text.
			List<MaterialsInfo> materialList = merchantInfo.getMaterials();
			if(materialList != null){
				int num=0;
				if(mGrouponPreOrderInfo.getMerchant().getMaterials() != null){
					iList = materialList;
					if (iList == null) {
						iList = new ArrayList<GrouponOrdersInfo.MerchantInfo.MaterialsInfo>();
					}
					iAdapter = new ImageTypeAdapter(iList, this);
					mImgListView.setAdapter(iAdapter);
					num = iList.size();
				}
				mMaterialCountTV.setText("共" + num + "件");
			}
			
			
			String comment = merchantInfo.getCommitment();
			// An empty commitment shows the placeholder 暂无 instead of a blank field.
			if(CommonUtiles.isEmpty(comment)){
				mMerchatnPromiseTV.setText("暂无");
			}else{
				mMerchatnPromiseTV.setText(comment);
			}
		
			// Fills the deposit, discount and final price; only the discount call passes true.
			CommonUtiles.setBillValueForTextView(mGrouponPreOrderInfo.getOriginPrice(), mEarnestMoneyTV, false);
			CommonUtiles.setBillValueForTextView(mGrouponPreOrderInfo.getPreferential(), mCouponMoneyTV, true);
			CommonUtiles.setBillValueForTextView(mGrouponPreOrderInfo.getPrice(), mBillValueTV, false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause are paired under the same TAG, so the analytics
		// page spans each visible period.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myproject_back:
			finish();
			break;
		case R.id.create_order:
			// The order is sent only when every check passes; each failed check shows one toast
			// and stops there.
			if (checkOrderInfo()) {
				createOrder();
			}
			break;
		case R.id.del_name:
			mOwnerNameET.setText("");
			break;
		case R.id.del_phone:
			mOwnerPhoneET.setText("");
			break;
		case R.id.preorder_material_list_field:
			Intent intent = new Intent(CreateGrouponOrderActivity.this , GrouponOrderMaterialListActivity.class);
			intent.putExtra("groupid", mGroupId);
			intent.putExtra("merchantid", mMerchantId);
			startActivity(intent);
			break;
		}

	}

	private boolean checkOrderInfo() {
		boolean result = false;

		String username = mOwnerNameET.getText().toString();
		if (CommonUtiles.isEmpty(username)) {
			Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_SHORT).show();
		} else if (mOwnerNameET.getText().length() > 5) {
			Toast.makeText(this, "联系人名字不能超过5个字", Toast.LENGTH_SHORT).show();
		} else {
			String phoneNum = mOwnerPhoneET.getText().toString();
			if (CommonUtiles.isEmpty(phoneNum)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				// Needs exactly eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more.
				// For example, 13812345678 passes, 12812345678 fails on its second digit, and a
				// ten-digit number fails on length.
				String regExp = "^1[34578]\\d{9}$";
				Pattern p = Pattern.compile(regExp);
				Matcher m = p.matcher(phoneNum);
				if (!m.matches()) {
					Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else {

					result = true;
				}
			}
		}

		return result;
	}

	private void createOrder() {
		// The dialog cannot be cancelled, so it blocks further taps until the handler hides it.
		showProgressDialog();
		// 指定网络请求参数
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("owner", mOwnerNameET.getText()
				.toString()));
		nvps.add(new BasicNameValuePair("ownerId", AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("ownerMobile", mOwnerPhoneET.getText()
				.toString()));
		nvps.add(new BasicNameValuePair("merchantId", mMerchantId));
		nvps.add(new BasicNameValuePair("groupId", mGroupId));
		nvps.add(new BasicNameValuePair("message", mMerchantCommentET.getText()
				.toString()));

		// The post runs on a pool thread, and the reply comes back as a Message to
		// handForCreateOrder, so views are only touched from that handler.
		ThreadPoolUtils.execute(new HttpPostThread2(handForCreateOrder,
				"https://api.shop.example/material/tuan/createOrder", nvps, 0));
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage also runs there
	 * and can update views and start activities.
	 */
	Handler handForCreateOrder = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Hidden before the result is read, so the dialog closes whatever the outcome,
			// including a null result or a parse error.
			hideProgressDialog();
			String result = CommonUtiles.getResponseData(
					CreateGrouponOrderActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is " + result);
			// A null result shows nothing further here; the dialog is already gone.
			if (result != null) {
				if (JsonParser.isSuccess(result)) {
					try {
						JSONObject resp = new JSONObject(result);
						if(resp != null){
							// optString gives an empty string for a missing key, so the payment
							// screen still opens with blank ids.
							String orderId = resp.optString("orderId");
							String billId = resp.optString("billId");
							String code = resp.optString("code");
							Intent intent = new Intent(CreateGrouponOrderActivity.this, PayForMoneyManagerActivity.class);
							intent.putExtra("bill_id", billId);
							intent.putExtra("order_id", orderId);
							intent.putExtra("code", code);
							// 9 is passed as the from_order_page extra for the payment screen.
							intent.putExtra("from_order_page", 9);
							startActivity(intent);
							// Finishing removes the form, so going back from payment does not
							// return to it.
							finish();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
						
					
				} else {
					// On a non-success reply, the server's error message is shown and the form
					// stays open for another try.
					Toast.makeText(
							CreateGrouponOrderActivity.this,
							JsonParserForMaterial.getErroMsg(result),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void showProgressDialog() {
		// One dialog is reused across submissions; its settings are applied again on each show.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("正在创建订单，请稍后...");
		mProgressDialog.show();
	}

	private void hideProgressDialog() {
		// Guards a reply arriving when no dialog was ever created.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
}
