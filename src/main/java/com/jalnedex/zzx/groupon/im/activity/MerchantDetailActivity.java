/*
 * Shows a merchant's profile screen reached from chat: it takes the merchant id from the
 * "username" extra, fetches the merchant's details with a background POST, fills the header rows,
 * and offers chat, dialing, sharing, full-text detail pages and a group-buy preorder. Each of the
 * three POST requests has its own Handler, which reads the reply on the main thread. handForData
 * stores mMerchantInfo and calls updateView, which builds the brand, category and self-description
 * strings that onClick later reads. The group-status request is sent only for group-buy
 * conversations, and the preorder request is sent only for a logged-in user, either at once or
 * after LoginActivity returns.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LoginActivity;
import com.jalnedex.zzx.groupon.adapter.MerchantDetailViewPagerAdapter;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;
import com.jalnedex.zzx.groupon.listener.IMaterialDetailFragmentListener;
import com.jalnedex.zzx.groupon.listener.IMerchantLocationFragmentListener;
import com.jalnedex.zzx.groupon.model.main_material.MerchantInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;
import com.jalnedex.zzx.groupon.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantDetailActivity extends FragmentActivity implements View.OnClickListener,IMaterialDetailFragmentListener {
	private static final String TAG = MerchantDetailActivity.class.getSimpleName();
	private RelativeLayout mBrandLayout,mCategotyLayout,mMySelfreportLayout;
	private TextView mCityNameTV,mMySelfreportTV,mUserNameTV,mPhoneNumTV,mBrandNameTV,mCategoryNameTV,mPurchaseOrderTV,mSingleChatTV;
	private ImageView mBackView,mUserLogo;
	private LinearLayout mUserCallPhone;
	private ProgressBar mLoadingView;
	/**
	 * phonrNumber is assigned only in updateView and only when the merchant has a non-empty tel,
	 * so it stays null until the details arrive or if there is no number.
	 */
	private String phonrNumber,mSingleChat,mGroupId,mUserName;
	private ViewPager mViewPager;
	/**
	 * Public and taken from the last underscore-separated part of the username extra;
	 * getMerchantId hands it to fragments, and it is the "id" sent in the detail request.
	 */
	public String mMerchantId;
	/**
	 * Hold the complete space-joined brand and category lists; they are null until updateView
	 * runs, while the rows on screen show at most five entries.
	 */
	private StringBuilder mBrandValue,mCategoryValue;
	private String mMySelfreportValue;
	private MerchantInfo mMerchantInfo;
	/**
	 * Set in onAttachFragment only when the location fragment attaches; it stays null otherwise,
	 * and handForData then skips the location update.
	 */
	private IMerchantLocationFragmentListener mLocationListener;;
	/**
	 * Request code for LoginActivity started from the purchase button, matched in onActivityResult
	 * so the preorder fetch resumes after login.
	 */
	private static final int REQUEST_LOGIN_ACTIVITY = 17;
	
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.em_activity_user_profile);
		
		mUserName = getIntent().getStringExtra("username");
		mSingleChat = getIntent().getStringExtra("single_chat");
		mGroupId = getIntent().getStringExtra("groupid");
		AppLog.LOG(TAG, "username clicked is " + mUserName);
		
		// The merchant id is the text after the last underscore, so "abc_123" splits into ["abc",
		// "123"] and gives "123"; a name without an underscore is used whole.
		String[] strAry = mUserName.split("_");
		mMerchantId = (strAry != null)? strAry[strAry.length - 1] : "0";
		
		// initView must run first because getMerchantDetailFromServer shows mLoadingView, which is
		// looked up there.
		initView();
		getMerchantDetailFromServer();
		
	}
	
	private void initView() {
		
		mUserNameTV = (TextView)findViewById(R.id.user_name);
		mCityNameTV = (TextView)findViewById(R.id.city_name);
		mPhoneNumTV = (TextView)findViewById(R.id.phone_number);
		mBrandNameTV = (TextView)findViewById(R.id.brand_value);
		mCategoryNameTV = (TextView)findViewById(R.id.category_value);
		mPurchaseOrderTV = (TextView)findViewById(R.id.purchase_order);
		mMySelfreportTV = (TextView)findViewById(R.id.my_selfreport_value);
		mSingleChatTV = (TextView)findViewById(R.id.single_chat);
		mBackView = (ImageView)findViewById(R.id.district_back);
		mUserCallPhone = (LinearLayout)findViewById(R.id.user_call_phone);
		mUserLogo = (ImageView)findViewById(R.id.user_logo);
		mBrandLayout = (RelativeLayout)findViewById(R.id.brand_layout);
		mCategotyLayout = (RelativeLayout)findViewById(R.id.categoty_layout);
		mLoadingView = (ProgressBar) findViewById(R.id.group_progressBar);
		mMySelfreportLayout = (RelativeLayout) findViewById(R.id.my_selfreport_layout);

		
		// A "single_chat" extra of "1" hides the chat button entirely.
		if ("1".equals(mSingleChat)) {
			mSingleChatTV.setVisibility(View.GONE);
		}

		// The chat conversation is looked up only when a group id was passed; with no group, or a
		// conversation whose ext field is not "type_groupon", the purchase button is hidden and
		// the group status is never requested.
		EMConversation conversation = null;
		if(!CommonUtiles.isEmpty(mGroupId)){
			conversation = EMChatManager.getInstance().getConversation(mGroupId);
		}
		
	    if (conversation != null && "type_groupon".equals(conversation.getExtField())){
	    	getPurchaseGroupStatus();
	    } else {
	        mPurchaseOrderTV.setVisibility(View.GONE);
	    }
		
		
		mViewPager = (ViewPager)findViewById(R.id.my_ViewPager);
		// The tabs come from MerchantDetailViewPagerAdapter and the TabPageIndicator follows this
		// pager; handForData hides the indicator when the merchant's permission is "3".
		MerchantDetailViewPagerAdapter lvpAdaper = new MerchantDetailViewPagerAdapter( getSupportFragmentManager() );
		mViewPager.setAdapter(lvpAdaper);
		
		TabPageIndicator tabindicator = (TabPageIndicator) findViewById(R.id.indicator);
		tabindicator.setViewPager(mViewPager);
		
		// One listener, this activity, serves every clickable view; onClick tells them apart by
		// view id.
		mUserCallPhone.setOnClickListener(this);
		mSingleChatTV.setOnClickListener(this);
		mPurchaseOrderTV.setOnClickListener(this);
		mBackView.setOnClickListener(this);
		mBrandLayout.setOnClickListener(this);
		mCategotyLayout.setOnClickListener(this);
		mMySelfreportLayout.setOnClickListener(this);
		findViewById(R.id.share_merchant).setOnClickListener(this);
		
	}

	/**
	 * Copies mMerchantInfo into the header views, using "暂无" for any empty field, and builds the
	 * strings that onClick passes to DetailInfoActivity.
	 */
	private void updateView() {
		
		if(mMerchantInfo == null){
			finish();
		}
		
		// The logo URL gets a suffix asking the image service for a 100 by 100 version.
		String imgurl = mMerchantInfo.getLogo() + "?imageView2/1/w/100/h/100";
		AppLog.LOG(TAG, "text of material offer is " + imgurl);
		ImageLoader.getInstance().displayImage(imgurl, mUserLogo, ImageLoaderOptions.getInstance().getImageLoaderOptions());
		
		if( CommonUtiles.isEmpty(mMerchantInfo.getName()) )
			mUserNameTV.setText("暂无");
		else
			mUserNameTV.setText(mMerchantInfo.getName());
		
		if( CommonUtiles.isEmpty(mMerchantInfo.getCityName()) )
			mCityNameTV.setText("暂无");
		else
			mCityNameTV.setText(mMerchantInfo.getCityName());
		
		if( CommonUtiles.isEmpty(mMerchantInfo.getTel()) ){
			mPhoneNumTV.setText("暂无");
		}else{
			phonrNumber = mMerchantInfo.getTel();
			mPhoneNumTV.setText(mMerchantInfo.getTel());			
		}
		
	    // Kept in a field because the self-report row's click handler opens its full text.
	    mMySelfreportValue = mMerchantInfo.getDesc();
		if (CommonUtiles.isEmpty(mMySelfreportValue))
			mMySelfreportTV.setText("暂无");
		else
			mMySelfreportTV.setText(mMySelfreportValue);

		// 用户品牌列表
		StringBuilder brandName = new StringBuilder();
		mBrandValue = new StringBuilder();
		if( mMerchantInfo.getBrandList() != null ){
			for (int i = 0; i < mMerchantInfo.getBrandList().size(); i++) {
				mBrandValue.append(mMerchantInfo.getBrandList().get(i).getName()).append(" ");
				// Only the first five names reach the row while mBrandValue collects all of them;
				// with seven brands the row shows names 0 to 4 and the detail page shows all
				// seven. A null list leaves the row untouched and mBrandValue empty.
				if (i < 5) {
					brandName.append(mMerchantInfo.getBrandList().get(i).getName()).append(" ");					
				}
			}
			if( CommonUtiles.isEmpty(brandName.toString()) )
				mBrandNameTV.setText("暂无");
			else
				mBrandNameTV.setText(brandName.toString());			
		}

		// 用户主营品类列表
		StringBuilder materialTypes = new StringBuilder();
		mCategoryValue = new StringBuilder();
		if(mMerchantInfo.getMerchantTypeList() != null){
			for (int i = 0; i < mMerchantInfo.getMerchantTypeList().size(); i++) {
				MerchantInfo.MerchantTypeInfo info = mMerchantInfo.getMerchantTypeList().get(i);
				mCategoryValue.append(info.typeName).append(" ");
				// Same five-entry cap as the brand row, applied to category type names;
				// mCategoryValue keeps the full list for the detail page.
				if (i < 5) {
					materialTypes.append(info.typeName).append(" ");
				}
			}
			if( CommonUtiles.isEmpty(materialTypes.toString()) )
				mCategoryNameTV.setText("暂无");
			else
				mCategoryNameTV.setText(materialTypes.toString());			
		}

	}
	

	/**
	 * Matches the fragment by its simple class name and keeps it as the location listener; if the
	 * cast fails the exception is only logged and attaching still completes.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		
		try{
			if( fragment.getClass().getSimpleName().equals("ExperienceLocationFragment") ){
				mLocationListener = (IMerchantLocationFragmentListener) fragment;			
			}			
		}catch(Exception e){
			AppLog.LOG(TAG,"ddddd "+ e.getMessage());
		}		
		
		super.onAttachFragment(fragment);
	}
	
	/**
	 * Shows the spinner and posts the merchant id on a pool thread; handForData hides the spinner
	 * whatever the reply is.
	 */
	private void getMerchantDetailFromServer() {
		
		mLoadingView.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("id",mMerchantId));
		
		AppLog.LOG(TAG, "this is the merchantmaterial mMerchantId of the page" + mMerchantId);
		
		ThreadPoolUtils.execute(new HttpPostThread2(handForData,
				"http://api.groupbuy.example/material/merchant/getMerchantById", nvps, 0));
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.single_chat:
			// When logged in, opens ChatActivity with this user and chatType 1, passing the group
			// id, then closes this screen; otherwise opens login without a result, so the chat is
			// not started after login.
			if( AuthUtil.isLoggedIn() ){
				startActivity(new Intent(this, ChatActivity.class)
						.putExtra("userId", mUserName).putExtra("chatType", 1)
						.putExtra("first_time_chat", "1")
						.putExtra("from_group_id", mGroupId));
				finish();					
			}else{				
				Intent intent = new Intent(this,LoginActivity.class);
		    	startActivity(intent);	
			}
			
			break;
		case R.id.district_back:
			onBackPressed();
			break;
		case R.id.share_merchant:
			// Sharing needs the loaded details for the logo, title and description; before the
			// reply arrives the click does nothing.
			if(mMerchantInfo != null){
				Intent intent =	new Intent(this, WXEntryActivity.class);
				intent.putExtra("share_id",mMerchantId);
				intent.putExtra("share_photo_url", mMerchantInfo.getLogo());
				intent.putExtra("share_from_source", 3);
				intent.putExtra("merchant_title", mMerchantInfo.getShare_title());
				intent.putExtra("merchant_desc", mMerchantInfo.getShare_desc());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_up,R.anim.out_from_down);
			}
			break;
		case R.id.purchase_order:
			// Unlike the chat button, login here is started for a result, and onActivityResult
			// then calls getPreOrderInfoFromServer.
			if( AuthUtil.isLoggedIn() )
			    getPreOrderInfoFromServer();
			else{				
				Intent intent = new Intent(this,LoginActivity.class);
		    	startActivityForResult(intent,REQUEST_LOGIN_ACTIVITY);	
			}
		    
			break;
		case R.id.user_call_phone:
			if(!CommonUtiles.isEmpty(phonrNumber)){
				// ACTION_DIAL only opens the dialer with the number filled in and does not place
				// the call.
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phonrNumber));  
				startActivity(intent);
			}
			
			break;
		case R.id.brand_layout:
			// mMerchantInfo is checked first so mBrandValue, still null before updateView, is
			// never dereferenced; an empty brand string also opens nothing.
			if (mMerchantInfo != null && mMerchantInfo.getBrandList() != null && !CommonUtiles.isEmpty(mBrandValue.toString())){
				startActivity(new Intent(this, DetailInfoActivity.class).putExtra("name", "主营品牌").putExtra("value", mBrandValue.toString()));				
			} 
			break;
		case R.id.categoty_layout:
			if (mMerchantInfo != null && mMerchantInfo.getMerchantTypeList() != null && !CommonUtiles.isEmpty(mCategoryValue.toString())){
				startActivity(new Intent(this, DetailInfoActivity.class).putExtra("name", "主营品类").putExtra("value", mCategoryValue.toString()));				
			}
			break;
		case R.id.my_selfreport_layout:
			if (!CommonUtiles.isEmpty(mMySelfreportValue))
				startActivity(new Intent(this, DetailInfoActivity.class).putExtra("name", "我的自述").putExtra("value", mMySelfreportValue.toString()));				
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A result code of 0 is Activity.RESULT_CANCELED, so backing out of login does not send
		// the preorder request.
		if(resultCode == 0)			
			return;
		
		switch (requestCode) {
		case REQUEST_LOGIN_ACTIVITY:
			getPreOrderInfoFromServer();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Asks the server whether the group buy for mGroupId is still open; handForGroupStatus enables
	 * or greys out the purchase button from the reply.
	 */
	private void getPurchaseGroupStatus() {
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("groupId",mGroupId));
		
		AppLog.LOG(TAG, "group id is    " + mGroupId);
		
		ThreadPoolUtils.execute(new HttpPostThread2(handForGroupStatus,
				"http://api.groupbuy.example/material/im/getGroupStatus", nvps, 0));
	}
	
	private void showGrouponStopDialog(String errMsg){
		
		// Showing a dialog on a finishing activity can fail because its window is going away, so
		// the message is then dropped.
		if( !isFinishing() ){
			AlertDialog.Builder grouponStopBuilder = new AlertDialog.Builder(this);
			grouponStopBuilder.setMessage(errMsg);
			grouponStopBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			// The dialog cannot be dismissed with back or an outside tap; only the confirm button
			// closes it.
			grouponStopBuilder.setCancelable(false);
			grouponStopBuilder.create().show();
			
		}
	}
	
	/**
	 * Requests preorder data for this group and merchant; handForPreOrder either opens the order
	 * screen or shows the server's message in a dialog.
	 */
	private void getPreOrderInfoFromServer() {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("groupId", mGroupId));
		nvps.add(new BasicNameValuePair("merchantId", mMerchantId));
		AppLog.LOG(TAG, "create order, parameter is " + nvps.toString());

		ThreadPoolUtils.execute(new HttpPostThread2(handForPreOrder,
				"http://api.groupbuy.example/material/tuan/getPreorder", nvps, 0));
	}
	
	Handler handForData = new Handler() {
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);			
			mLoadingView.setVisibility(View.GONE);
			// A null result leaves the screen as it is, with the spinner hidden; a reply that is
			// not a success shows its error text and closes the screen.
			String result = CommonUtiles.getResponseData(MerchantDetailActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is " + result);

			if (result != null) {
				if (JsonParser.isSuccess(result)) {
					mMerchantInfo = JsonParserForMaterial.getInstnace_2().parseMerchantDataFromServer(result);
					if (mMerchantInfo != null) {
						updateView();
						
						// Permission "3" hides the chat area, the tab indicator and the project
						// section; any other value passes the child item list to the location
						// fragment if one has attached.
						if(mMerchantInfo.getPermission().equals("3")){
							findViewById(R.id.single_chat_layout).setVisibility(View.GONE);
							findViewById(R.id.indicator).setVisibility(View.GONE);
							findViewById(R.id.merchant_project_field).setVisibility(View.GONE);
						}else{
							if(mLocationListener != null)
								mLocationListener.updateView(mMerchantInfo.getChildItemList());
						}
					}					
				} else {
					Toast.makeText(MerchantDetailActivity.this, JsonParser.getErroMsg(result), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	};
	
	Handler handForGroupStatus = new Handler() {
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);			
			String result = CommonUtiles.getResponseData(MerchantDetailActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is " + result);

			if (result != null) {
				if (JsonParser.isSuccess(result)) {
					JSONObject resp;
					try {
						resp = new JSONObject(result);
						if(resp != null){
							// Only "0" means the group buy is open; any other value, including the
							// empty string optString returns for a missing key, disables the
							// button, greys it and shows an ended-activity toast.
							String groupStatus = resp.optString("groupStatus");							
							if("0".equals(groupStatus)){
								mPurchaseOrderTV.setVisibility(View.VISIBLE);
								mPurchaseOrderTV.setEnabled(true);
							}else{
								mPurchaseOrderTV.setEnabled(false);
								mPurchaseOrderTV.setBackgroundColor(getResources().getColor(R.color.time_background));
								Toast.makeText(MerchantDetailActivity.this, "该团购活动已结束，敬请期待下次团购！", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
		}
	};
	
	
	Handler handForPreOrder = new Handler() {
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);			
			String result = CommonUtiles.getResponseData(MerchantDetailActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is " + result);

			if (result != null) {
				// A parsed preorder object is passed in the intent as "preorder_data" together
				// with both ids; when parsing yields null, the error text from the same reply goes
				// to the dialog.
				GrouponOrdersInfo grouponPreOrderInfo = JsonParserForMaterial.getGrouponPreOrderInfo(result);
				if(grouponPreOrderInfo != null){
					Intent intent = new Intent(MerchantDetailActivity.this, CreateGrouponOrderActivity.class);
					intent.putExtra("merchant_id", mMerchantId);
					intent.putExtra("group_id", mGroupId);
					intent.putExtra("preorder_data",grouponPreOrderInfo);
					startActivity(intent);
				}else{
					String erroMsg = JsonParser.getErroMsg(result);
					showGrouponStopDialog(erroMsg);
				}
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
	    // Umeng page tracking uses TAG as the page name, and onPause ends the same page so each
	    // visit is recorded as a start and end pair.
	    MobclickAgent.onPageStart(TAG);
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	    MobclickAgent.onPause(this); 
	}

	/**
	 * Lets fragments that hold this activity as IMaterialDetailFragmentListener read the merchant
	 * id derived in onCreate.
	 */
	@Override
	public String getMerchantId() {
		return mMerchantId;
	}

}
