/*
 * Shows one group-buy order fetched from the order service by the "id" and "code" passed in the
 * launching intent, then switches buttons, rows and labels according to the order's status string.
 * Load results arrive in grouponDetailListener, which stores the order in mGroupon and calls
 * updateView; for status "1" it also starts a per-second countdown to the order's cancel time. A
 * broadcast receiver registered in onCreate reloads the order whenever a refresh-order broadcast
 * arrives. Every click is handled by MyOnClickLietener, and several handlers read mGroupon, which
 * stays null until the first load succeeds.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.activity.FrameActivity2;
import com.jalnedex.zzx.groupon.activity.OrderConfirmBuyActivity;
import com.jalnedex.zzx.groupon.activity.myself.PayForMoneyManagerActivity;
import com.jalnedex.zzx.groupon.im.adapter.GrouponOrderImageAdapter;
import com.jalnedex.zzx.groupon.im.adapter.ImageTypeAdapter;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo.ImagesInfo;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo.MerchantInfo.MaterialsInfo;
import com.jalnedex.zzx.groupon.service.ServiceFactory;
import com.jalnedex.zzx.groupon.service.base.BaseObjectListener;
import com.jalnedex.zzx.groupon.service.base.Service;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.view.HorizontalListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrouponOrderDetailActivity extends BaseActivity {
	/**
	 * Serves both as the log tag and as the page name reported to analytics in onResume and
	 * onPause.
	 */
	private static final  String TAG = GrouponOrderDetailActivity.class.getSimpleName();
	/**
	 * Both come from the launching intent; they are sent with every load and passed on again when
	 * the trade-proof upload page is opened.
	 */
	private String mId;
	private String mCode;
	/**
	 * Decides where the back actions go: "groupon" returns to FrameActivity2, and "order_list"
	 * (header back only) broadcasts a refresh before finishing.
	 */
	private String mFromSource;
	/**
	 * Most recently loaded order; click handlers null-check it because a tap can come before the
	 * first response.
	 */
	private GrouponOrdersInfo mGroupon;
	
	// back
		private ImageView mBack;
		
	private TextView mOrderNoView;
	private TextView mOrderTimeView;
	private TextView mPayTimeView;
	private TextView mCompleteTimeView;
	private TextView mCancelTimeView;
	private TextView mUnsubcribeTimeView;
	
	private TextView mPayBillTime;
	// 退定金按钮
	private TextView mRetreatDownPayment;
	
	private TextView mContactView;
	private TextView mPhoneView;
	private TextView mMessageView;
	private TextView mNameView;
	private TextView mMerchantNameView;  //商家名称
	private TextView mCommitView; // 商家承诺
	private TextView mOriginPriceView;
	private TextView mDiscountView;
	private TextView mPriceView;
	private TextView mStatusView;
	private TextView mPayView;
	private TextView mMaterialNumView;
	private ImageView mMerchantLogo;
	
	// 支付订单倒计时
	private TextView mCountDownTimeTV;
	private Date mEndDate, mCurrentDate;
	/**
	 * Set only when a status "1" order loads; cleared in onStop so a stopped page stops updating
	 * its countdown text.
	 */
	private CountDownTimer mDownTimer;	//倒计时
	
	private LinearLayout mCompleteRow; // 完成时间
	private LinearLayout mCancelRow; // 取消时间
	private LinearLayout mUnsubscribeRow; //退订时间
	private LinearLayout mPayRow; //支付时间
	private LinearLayout mPayBillField; // 支付倒计时的字段
	private LinearLayout mPayOrderBottomView; // 底部支付按钮区域

	
	private ImageView mStatusLogo; // 状态标志
	
	private LinearLayout mOrderMaterialRow;
	private HorizontalListView mImgList; // 商户素材列表
	private HorizontalListView mTradeMoneyNoteImgList; // 交易凭证列表
	private ImageTypeAdapter iAdapter;
	private List<MaterialsInfo> iList;
	private TextView mTradeMoneyValue; // 交易金额
	private List<ImagesInfo> imgList;
	private GrouponOrderImageAdapter mOrderAdapter; // 凭证adaoter
	
	private RelativeLayout mContactMerchantLayout;
	
	/**
	 * Any broadcast with the refresh-order action reloads this order without the cache, so changes
	 * made on other pages show up here.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.jalnedex.zzx.groupon.refresh.order")) {			// 收到刷新订单的广播
				loadData(false);
			}
		}
	};
	
	/**
	 * Registered once per onCreate and released in onDestroy, which keeps registration and removal
	 * in pairs.
	 */
	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.jalnedex.zzx.groupon.refresh.order");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_groupon_order_detail);
		// A missing extra leaves the value null, and that null is passed unchanged to the service
		// in loadData.
		mId = getIntent().getStringExtra("id");
		mCode = getIntent().getStringExtra("code");
		mFromSource = getIntent().getStringExtra("from_source");
		initView();
		// Views must be bound by initView first, because the load listener writes to them.
		loadData(false);
		registerBoradcastReceiver(); //刷新订单
	}
	
	private void initView() {
		mOrderNoView = (TextView)findViewById(R.id.order_no);
		mOrderTimeView = (TextView)findViewById(R.id.order_time);
		mPayTimeView = (TextView)findViewById(R.id.pay_time);
		mCompleteTimeView = (TextView)findViewById(R.id.complete_time);
		mCancelTimeView = (TextView)findViewById(R.id.cancel_time);
		mUnsubcribeTimeView = (TextView)findViewById(R.id.unsubscribe_time);
		mContactView = (TextView)findViewById(R.id.groupon_contact);
		mPhoneView = (TextView)findViewById(R.id.contact_phone);
		mMessageView = (TextView)findViewById(R.id.groupon_message);
		mNameView = (TextView)findViewById(R.id.groupon_name);
		mMerchantNameView = (TextView)findViewById(R.id.merchant_name);
		mCommitView = (TextView)findViewById(R.id.merchant_promise);
		mOriginPriceView = (TextView)findViewById(R.id.order_price);
		mDiscountView = (TextView)findViewById(R.id.discount_price);
		mPriceView = (TextView)findViewById(R.id.real_price);
		mStatusView = (TextView)findViewById(R.id.groupon_status);
		mMaterialNumView = (TextView)findViewById(R.id.material_num);
		mMerchantLogo = (ImageView)findViewById(R.id.merchant_logo);
		mImgList = (HorizontalListView)findViewById(R.id.material_image_list);
		mCompleteRow = (LinearLayout)findViewById(R.id.complete_time_row);
		mCancelRow = (LinearLayout)findViewById(R.id.cancel_time_row);
		mUnsubscribeRow = (LinearLayout)findViewById(R.id.unsubscribe_time_row);
		mPayRow = (LinearLayout)findViewById(R.id.pay_time_row);
		mOrderMaterialRow = (LinearLayout)findViewById(R.id.order_material_row);
		mStatusLogo = (ImageView)findViewById(R.id.groupon_status_logo);
		
		// 支付倒计时
		
		mPayBillField = (LinearLayout) findViewById(R.id.pay_bill_field);
		mPayBillTime = (TextView) findViewById(R.id.pay_bill_time);
		mRetreatDownPayment = (TextView) findViewById(R.id.retreat_down_payment);
		
		mContactMerchantLayout = (RelativeLayout)findViewById(R.id.contact_merchant_layout);
		mPayOrderBottomView = (LinearLayout) findViewById(R.id.pay_order_field);
		mPayView = (TextView)findViewById(R.id.pay_order);
		
		mCountDownTimeTV = (TextView)findViewById(R.id.pay_bill_value); // 倒计时
		mTradeMoneyValue = (TextView)findViewById(R.id.trade_money_value); //交易金额
		mTradeMoneyNoteImgList = (HorizontalListView)findViewById(R.id.trade_money_note_img_list); //交易凭证列表
		mBack = (ImageView) findViewById(R.id.header_back);
		
		MyOnClickLietener myonclick = new MyOnClickLietener();
		
		mBack.setOnClickListener(myonclick);
		mOrderMaterialRow.setOnClickListener(myonclick);
		mPayView.setOnClickListener(myonclick);
		mRetreatDownPayment.setOnClickListener(myonclick);
		mContactMerchantLayout.setOnClickListener(myonclick);
			
		findViewById(R.id.merchant_logo_field).setOnClickListener(myonclick);  //商家详情页面跳转
		
		
	}
	
	/**
	 * Shows the loading view; grouponDetailListener hides it again whether or not an order came
	 * back.
	 */
	private void loadData(boolean useCache) {
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		Service service = ServiceFactory.getGrouponService(GrouponOrderDetailActivity.this, useCache);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", mId);
		params.put("code", mCode);
		AppLog.LOG(TAG, "this is groupon order detail activity is " +mId + "----------" + mCode);
		// The result is delivered to grouponDetailListener rather than returned.
		service.getById(mId, params, grouponDetailListener);
	}
	
	
	/**
	 * A null result only hides the loading view, so whatever the page showed before stays on
	 * screen.
	 */
	BaseObjectListener grouponDetailListener = new BaseObjectListener() {
		@Override
		public void onObject(Object object) {
			findViewById(R.id.loading).setVisibility(View.GONE);
			if (object != null) {
				AppLog.LOG(TAG, "groupon loaded");
				mGroupon = (GrouponOrdersInfo) object;
				updateView();
				// 待付款时显示支付倒计时
				if (mGroupon != null && mGroupon.getOrderStatus().equals("1")) {
					showCountDownTime();
				}
			}
		}
	};
	

	/**
	 * Fills every view from mGroupon in two passes: first the status chooses which buttons and
	 * time rows show, then each field is copied or replaced by the "暂无" placeholder, and an empty
	 * time field hides its row.
	 */
	private void updateView() {
		AppLog.LOG(TAG, "11111111");
		if (mGroupon != null) {
			if (mGroupon.getTitle() != null && !CommonUtiles.isEmpty(mGroupon.getTitle())) {
				mNameView.setText(mGroupon.getTitle());
			} else {
				mNameView.setText("暂无");
			}
			if (mGroupon.getOrderStatus() != null && !CommonUtiles.isEmpty(mGroupon.getOrderStatus())) {
				AppLog.LOG(TAG, "2222222");
				// Status codes follow the labels set here: "5" refunded, "4" cancelled, "3"
				// completed, "2" paid and waiting to close, and anything else is treated as
				// awaiting payment.
				if (mGroupon.getOrderStatus().equals("5")) {
					mStatusView.setText("订单已退");
					mPayOrderBottomView.setVisibility(View.GONE);
					mCancelRow.setVisibility(View.GONE);
					mCompleteRow.setVisibility(View.GONE);
				} else if (mGroupon.getOrderStatus().equals("4")) {
					mStatusView.setText("已取消");
					mPayView.setText("联系商家");
					mPayBillField.setVisibility(View.GONE);
					mPayView.setVisibility(View.VISIBLE);
					mCompleteRow.setVisibility(View.GONE);
					mPayRow.setVisibility(View.GONE);
					mUnsubscribeRow.setVisibility(View.GONE);
				} else if (mGroupon.getOrderStatus().equals("3") && "1".equals(mGroupon.getCertUploaded())) { // 已上传统一单
					mStatusView.setVisibility(View.GONE);
					mStatusLogo.setVisibility(View.VISIBLE);
					mPayOrderBottomView.setVisibility(View.GONE);
					mCompleteRow.setVisibility(View.VISIBLE);
					mCancelRow.setVisibility(View.GONE);
				} else if (mGroupon.getOrderStatus().equals("3") && "0".equals(mGroupon.getCertUploaded())) { // 已完成 没上传统一单
					mStatusView.setVisibility(View.GONE);
					mStatusLogo.setVisibility(View.VISIBLE);
					mCompleteRow.setVisibility(View.VISIBLE);
					mCancelRow.setVisibility(View.GONE);
					mPayView.setText("上传合同赢免单");
					mPayView.setVisibility(View.VISIBLE);
					mCountDownTimeTV.setVisibility(View.INVISIBLE);
					mRetreatDownPayment.setVisibility(View.GONE); // 已完成就没有退款商家
					mPayBillTime.setVisibility(View.INVISIBLE);
				} else if (mGroupon.getOrderStatus().equals("2")) { // 已付款
					mStatusView.setText("待成交");
					mPayView.setText(getResources().getString(R.string.confirm_buy_offline));
					mPayView.setVisibility(View.VISIBLE);
					mCancelRow.setVisibility(View.GONE);
					mPayBillTime.setVisibility(View.INVISIBLE);
					mCountDownTimeTV.setVisibility(View.INVISIBLE);
					// 支付成功后显示退定金
					mRetreatDownPayment.setVisibility(View.VISIBLE);
				} else { // 待付款
					// Also reached by status "3" when the certificate flag is neither "1" nor "0",
					// so such an order is labelled as awaiting payment.
					mStatusView.setText("待付款"); 
					mPayView.setText("立即支付");
					mPayView.setVisibility(View.VISIBLE);
					mRetreatDownPayment.setVisibility(View.GONE); // 待付款就没有退款商家
					mCancelRow.setVisibility(View.GONE);
					
				}
			} else {
				mStatusView.setText("暂无");
			}
			// These checks run after the status branch and can hide rows that branch showed; for
			// example, a status "3" order with an empty complete time ends with the complete row
			// hidden.
			if (mGroupon.getOrderId() != null && !CommonUtiles.isEmpty(mGroupon.getOrderId())) {
				mOrderNoView.setText(mGroupon.getOrderId());
			} else {
				mOrderNoView.setText("暂无");
			}
			if (mGroupon.getMessage() != null && !CommonUtiles.isEmpty(mGroupon.getMessage())) {
				mMessageView.setText(mGroupon.getMessage());
			} else {
				mMessageView.setText("暂无");
			}
			if (mGroupon.getOwner() != null && !CommonUtiles.isEmpty(mGroupon.getOwner())) {
				mContactView.setText(mGroupon.getOwner());
			} else {
				mContactView.setText("暂无");
			}
			if (mGroupon.getOwnerMobile() != null && !CommonUtiles.isEmpty(mGroupon.getOwnerMobile())) {
				mPhoneView.setText(mGroupon.getOwnerMobile());
			} else {
				mPhoneView.setText("暂无");
			}
			if (mGroupon.getOrderTime() != null && !CommonUtiles.isEmpty(mGroupon.getOrderTime())) {
				mOrderTimeView.setText(mGroupon.getOrderTime());
			} else {
				mOrderTimeView.setText("暂无");
			}
			if (mGroupon.getPayTime() != null && !CommonUtiles.isEmpty(mGroupon.getPayTime())) {
				mPayTimeView.setText(mGroupon.getPayTime());
			} else {
				mPayRow.setVisibility(View.GONE);
			}
			if (mGroupon.getCompleteTime() != null && !CommonUtiles.isEmpty(mGroupon.getCompleteTime())) {
				mCompleteTimeView.setText(mGroupon.getCompleteTime());
			} else {
				mCompleteRow.setVisibility(View.GONE);
			}
			if (mGroupon.getCancelTime() != null && !CommonUtiles.isEmpty(mGroupon.getCancelTime())) {
				mCancelTimeView.setText(mGroupon.getCancelTime());
			} else {
				mCancelRow.setVisibility(View.GONE);
			}
			if (mGroupon.getUnsubscribeTime() != null && !CommonUtiles.isEmpty(mGroupon.getUnsubscribeTime())) {
				mUnsubcribeTimeView.setText(mGroupon.getUnsubscribeTime());
			} else {
				mUnsubscribeRow.setVisibility(View.GONE);
			}
			if (mGroupon.getOwnerMobile() != null && !CommonUtiles.isEmpty(mGroupon.getOwnerMobile())) {
				mPhoneView.setText(mGroupon.getOwnerMobile());
			} else {
				mPhoneView.setText("暂无");
			}
			if (mGroupon.getOriginPrice() != null && !CommonUtiles.isEmpty(mGroupon.getOriginPrice())) {
				// The last argument is true only for the discount amount, so it is the one value
				// formatted differently from the price fields.
				CommonUtiles.setBillValueForTextView(mGroupon.getOriginPrice(), mOriginPriceView, false);
			} else {
				mOriginPriceView.setText("暂无");
			}
			if (mGroupon.getPreferential() != null && !CommonUtiles.isEmpty(mGroupon.getPreferential())) {
				CommonUtiles.setBillValueForTextView(mGroupon.getPreferential(), mDiscountView, true);
			} else {
				mDiscountView.setText("暂无");
			}
			if (mGroupon.getPrice() != null && !CommonUtiles.isEmpty(mGroupon.getPrice())) {
				CommonUtiles.setBillValueForTextView(mGroupon.getPrice(), mPriceView, false);
			} else {
				mPriceView.setText("暂无");
			}
			// The merchant block also holds the materials count, the trade amount and the proof
			// images, so an order without a merchant leaves all of them unchanged.
			if (mGroupon.getMerchant() != null) {
				if (!CommonUtiles.isEmpty(mGroupon.getMerchant().getName())) {
					mMerchantNameView.setText(mGroupon.getMerchant().getName());
				} else {
					mMerchantNameView.setText("暂无");
				}
				if (mGroupon.getMerchant().getCommitment() != null && !CommonUtiles.isEmpty(mGroupon.getMerchant().getCommitment())) {
					mCommitView.setText(mGroupon.getMerchant().getCommitment());
				} else {
					mCommitView.setText("暂无");
				}
				String photoUrl = mGroupon.getMerchant().getLogo();
				if (!CommonUtiles.isEmpty(photoUrl)) {
					// A fixed size-processing query is added to the logo address before loading;
					// an empty logo shows the placeholder drawable instead.
					photoUrl += "?imageView2/1/w/30/h/30";
					ImageLoader.getInstance().displayImage(photoUrl, mMerchantLogo, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
				} else {
					mMerchantLogo.setImageResource(R.drawable.before_loading);
				}
				// Stays 0 when the merchant has no materials list, so the label reads "共0件"; three
				// materials give "共3件".
				int num = 0;
				
				if (mGroupon.getMerchant().getMaterials() != null) {
					iList = mGroupon.getMerchant().getMaterials();							// 得到集合
					if (iList == null) {
						iList = new ArrayList<MaterialsInfo>();
					}
					iAdapter = new ImageTypeAdapter(iList, GrouponOrderDetailActivity.this);
					mImgList.setAdapter(iAdapter);
					num = iList.size();
				}
				
				
				mMaterialNumView.setText("共" + num + "件");
				
				if (!CommonUtiles.isEmpty(mGroupon.getTransAmt())) {
					CommonUtiles.setBillValueForTextView(mGroupon.getTransAmt(), mTradeMoneyValue, false);	// 交易金额
				} else {
					mTradeMoneyValue.setText("暂无");
				}
				// A new adapter is built on every load, so a refresh broadcast replaces the
				// displayed proof images with the server's current list.
				if (mGroupon.getImages() != null) {
					if (imgList == null) {
						imgList = new ArrayList<ImagesInfo>();
					}
					imgList = mGroupon.getImages();								//交易凭证
					mOrderAdapter = new GrouponOrderImageAdapter(imgList, this);
					mTradeMoneyNoteImgList.setAdapter(this.mOrderAdapter);
				}

			}
			
		}

	}
	
	/**
	 * One listener serves every clickable view, dispatching on the view id set in initView.
	 */
	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View view)
		{
			int mID = view.getId();
			switch (mID) {
			case R.id.header_back:													// 返回键
				// Opened from "groupon": returns to FrameActivity2 with CLEAR_TOP, which closes
				// the activities above an existing instance. Opened from "order_list":
				// tells the list to reload. In every case this page then finishes.
				if ("groupon".equals(mFromSource)) {
					Intent intent = new Intent(GrouponOrderDetailActivity.this, FrameActivity2.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else if ("order_list".equals(mFromSource)) {
					Intent intent = new Intent("com.jalnedex.zzx.groupon.refresh.order");
					sendBroadcast(intent);
				}
				finish();
				break;
			// The dialog's cancel button does nothing beyond closing it; only the positive button
			// acts.
			case R.id.retreat_down_payment: { // 退定金
				AlertDialog.Builder dialog = new AlertDialog.Builder(GrouponOrderDetailActivity.this);
				dialog.setTitle("提示");
				dialog.setMessage("请联系商家退订单事宜，如有疑问，请联系400-000-0000");			
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						
					}
				}).setPositiveButton("联系商家", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {	// 打电话给商家进行退款
						// ACTION_DIAL opens the dialer with the merchant's number filled in and
						// leaves placing the call to the user.
						if (mGroupon != null && mGroupon.getMerchant() != null) {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:"
											+ mGroupon.getMerchant().getMobile()));
							startActivity(intent);
						}
					}
				});
				dialog.create().show();
			}
				break;
			
			// What the pay button does depends on the order status at the moment of the tap,
			// matching the label updateView gave it.
			case R.id.pay_order: // 支付(待付款/已付款)
				doOperationByOrderStatus();												// 判断订单状态,并做出相应的操作
				break;
			case R.id.order_material_row: // 点击查看素材
				// Passes the order id from the intent and the merchant id so the material list
				// page can load that merchant's materials.
				if (mGroupon != null && mGroupon.getMerchant() != null) {
					Intent intent = new Intent(GrouponOrderDetailActivity.this, GrouponOrderMaterialListActivity.class);
					intent.putExtra("orderId", mId);
					intent.putExtra("merchantid", mGroupon.getMerchant().getId());
					startActivity(intent);
				}
				break;
				
				
			case R.id.merchant_logo_field: { //点击品牌logo查看商家信息
				if (mGroupon != null && mGroupon.getMerchant() != null) {
					Intent intent = new Intent(GrouponOrderDetailActivity.this, MerchantDetailActivity.class);
					// Merchant ids are prefixed with "merchant_", the same form the chat page
					// receives as its userId.
					intent.putExtra("username", "merchant_" + mGroupon.getMerchant().getId());
					startActivity(intent);
				}
			}
				break;
			case R.id.contact_merchant_layout:
				if (mGroupon != null && mGroupon.getMerchant() != null) {
					// Opens a one-to-one chat with the merchant, marked as coming from this page.
					Intent intent = new Intent(GrouponOrderDetailActivity.this, ChatActivity.class);
			        
			        // 传递必要数据到聊天页面
			        intent.putExtra("userId", "merchant_" + mGroupon.getMerchant().getId());
			        intent.putExtra("chatType", 1);
			        intent.putExtra("from_page", "groupon_order_detail");
			        startActivity(intent);
				}
			}
		}
	}
	
		//根据团购订单状态在订单详情页面做出不同的操作
	
		private void doOperationByOrderStatus() {
			// Maps the order status to a destination: "4" opens the merchant page, "2" or "3" with
			// certificate flag "0" opens the trade-proof upload page, and "1" opens payment; any
			// other status makes the tap do nothing.
			if (mGroupon != null) {
				String status = mGroupon.getOrderStatus();
				if (!CommonUtiles.isEmpty(status)) {
					// Status "4" is the case whose button updateView labels "联系商家", so the tap
					// leads to the merchant page.
					if (status.equals("4") && mGroupon.getMerchant() != null) { // 团购订单已取消
						// 联系商家
						Intent intent = new Intent(GrouponOrderDetailActivity.this, MerchantDetailActivity.class);
						intent.putExtra("username", "merchant_" + mGroupon.getMerchant().getId());
						startActivity(intent);
					} else if (status.equals("2") || (status.equals("3") && "0".equals(mGroupon.getCertUploaded()))) { // 已付款 或 交易已完成但是没有上传统一单 ---> 上传交易凭证
						// 上传交易凭证
						Intent intent = new Intent(GrouponOrderDetailActivity.this, OrderConfirmBuyActivity.class);
						intent.putExtra("id", mId);
						intent.putExtra("code", mCode);
						startActivity(intent);
					} else if (status.equals("1")) { // 待付款 
						// 立即支付
						Intent intent = new Intent(GrouponOrderDetailActivity.this, PayForMoneyManagerActivity.class);
						intent.putExtra("bill_id", mGroupon.getBillId());
						intent.putExtra("order_id", mGroupon.getOrderId());
						intent.putExtra("code", mGroupon.getCode());
						intent.putExtra("from_order_page", 8);
						startActivity(intent);

					}
				}
			}
		}
		
	/*
	 * 物理按键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Unlike the header back button, the hardware key sends no refresh broadcast for the
		// "order_list" source; it only finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("groupon".equals(mFromSource)) {
				Intent intent = new Intent(GrouponOrderDetailActivity.this, FrameActivity2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are reported in pairs under TAG, so each visible period of this page
		// is counted once.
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
	protected void onStop(){
		// The timer is not restarted on return; a new countdown starts only when a later load
		// again sees status "1".
		if (mDownTimer != null) {
			mDownTimer.cancel();
			mDownTimer = null;
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The field is set when the object is built and is never cleared, so this always
		// unregisters the receiver added in onCreate.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		super.onDestroy();
	}
	
	/*
	 * 倒计时
	 */
	private void showCountDownTime() {
		// The cancel time is the moment the order is cancelled automatically, so the countdown
		// runs until then; only a badly formatted time is caught, and in that case no timer
		// starts.
		DateFormat  df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
		    mEndDate = df.parse(mGroupon.getCancelTime());						// 取消时间是自动去取消订单的时间
		    mCurrentDate = Calendar.getInstance().getTime();
		    // Example: a cancel time of 12:30:00 read at 12:00:00 gives 1,800,000 ms, which the
		    // timer then counts down in one-second steps.
		    long timeLong = mEndDate.getTime() - mCurrentDate.getTime();
		    startCountDownTimer(timeLong);
		} catch (ParseException e) {
		    e.printStackTrace();
		}

	}
	private void startCountDownTimer(long num) {

		// Each tick formats the remaining milliseconds through CommonUtiles.twoDateDistance; when
		// the time runs out, onFinish replaces the text.
		mDownTimer = new CountDownTimer(num, 1000) { // 总时间 和 间隔时间
			@Override
			public void onTick(long millisUntilFinished) {

				String countTimeStr = CommonUtiles.twoDateDistance(millisUntilFinished);
				mCountDownTimeTV.setText(countTimeStr);
			}
	 
			@Override
			public void onFinish() {

				mCountDownTimeTV.setText("团购活动结束");
				// When the countdown ends, taps on the pay button stop reaching the payment page,
				// even though the order was loaded as unpaid.
				mPayView.setClickable(false);
			}
		};
		
		mDownTimer.start();

	}
}
