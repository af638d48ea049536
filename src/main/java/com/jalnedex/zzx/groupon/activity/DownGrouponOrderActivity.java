/*
 * Shows the brands and merchants of one group-buying campaign. onCreate reads the group id from
 * the intent and posts it to the campaign detail endpoint, and handForData turns the reply into a
 * GrouponActivityDetailInfo. Each brand becomes an inflated section with its own merchant grid,
 * added to mBrandFieldView. Tapping a merchant opens MerchantDetailActivity for that merchant and
 * campaign. mBandList holds the brands in the same order as the sections, which the click handler
 * relies on to find the tapped merchant.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.activity.MerchantDetailActivity;
import com.jalnedex.zzx.groupon.im.adapter.BrandGridAdapter;
import com.jalnedex.zzx.groupon.im.domain.GrouponActivityDetailInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;
import com.jalnedex.zzx.groupon.view.CustomeGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 下团购单
 */
public class DownGrouponOrderActivity extends Activity{
	private static final String TAG = DownGrouponOrderActivity.class.getSimpleName();
	
	LinearLayout mBrandFieldView;
	
	private ProgressBar  mLoadinView;
	
	/**
	 * Set from the latest reply; the click handler reads its groupId when opening a merchant.
	 */
	private GrouponActivityDetailInfo mTuanInfo;
	
	private String mGroupId;
	
	/**
	 * Brands in section order; each grid's tag is its index in this list.
	 */
	private List<GrouponActivityDetailInfo.BrandMerchant> mBandList= 
			new ArrayList<GrouponActivityDetailInfo.BrandMerchant>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_down_groupon_order);
		
		mGroupId = getIntent().getStringExtra("group_id");
		
		initview();
		
		getWownGrouponOrderFromServer();
		
	}
	
	private void initview(){
		mLoadinView =(ProgressBar)findViewById(R.id.loading);
		mBrandFieldView = (LinearLayout)findViewById(R.id.brand_field);
	}
	
	@SuppressLint("HandlerLeak")
	Handler handForData = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadinView.setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(DownGrouponOrderActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is " + result);
			if (result != null) {
				mTuanInfo = JsonParserForMaterial.getGrouponActivityDetail(result);
				if (mTuanInfo != null) {
					if (mTuanInfo.brandMerchantList != null) {
						AppLog.LOG(TAG, "get material data , brand list is " + mTuanInfo.brandMerchantList.size());
						// The list is replaced rather than appended to, so its indices match this
						// reply.
						mBandList.clear();
						mBandList.addAll(mTuanInfo.brandMerchantList);
						updateBrandGridView();
					}
				} else {
					Toast.makeText(DownGrouponOrderActivity.this, JsonParserForMaterial.getErroMsg(result), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	private void getWownGrouponOrderFromServer(){
		mLoadinView.setVisibility(View.VISIBLE);
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The group id from the intent is the only field sent; it is null when the extra is
		// missing.
		nvps.add(new BasicNameValuePair("groupId", mGroupId));
	
		AppLog.LOG(TAG, "this is groupon deterial nvns" + nvps);
		
		ThreadPoolUtils.execute(new HttpPostThread2(handForData,
				 "http://api.example/material/tuan/getCampaignDetail", nvps, 0));
	}
	
	private void updateBrandGridView(){
		// Counts sections so that each grid's tag equals its brand's index in mBandList.
		int i = 0;
		for (final GrouponActivityDetailInfo.BrandMerchant info: mBandList) {
			View brandView = LayoutInflater.from(getApplicationContext()).
					inflate(R.layout.groupon_brand_gridview, null);
			
			TextView brandTypeTV = (TextView) brandView.findViewById(R.id.brand_name);
			brandTypeTV.setText(info.type);
			
			CustomeGridView brandGridView = (CustomeGridView)brandView.
					findViewById(R.id.brand_gridview);
			BrandGridAdapter adapter = new BrandGridAdapter(info.merchantList, this);
			brandGridView.setAdapter(adapter);
			// The click handler reads this tag back from the tapped item's parent to find the
			// brand.
			brandGridView.setTag(i);
			
			brandGridView.setSelector(new ColorDrawable(0)); // 去除点击效果
			brandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int index, long arg3) {
					
					// The tapped item's parent is the grid, so its tag gives the brand index and
					// the position then picks the merchant; for example, tag 1 and position 2
					// select the third merchant of the second brand.
					int brandIndex = (Integer) ((View)view.getParent()).getTag();
					
					GrouponActivityDetailInfo.GMerchantInfo info = mBandList.get(brandIndex).merchantList.get(index);
					if (info != null){
						Intent intent = new Intent(DownGrouponOrderActivity.this,MerchantDetailActivity.class);
					    // The merchant id goes over with a merchant_ prefix as the username,
					    // together with the campaign's group id.
					    intent.putExtra("username", "merchant_" + info.id);
					    intent.putExtra("groupid",mTuanInfo.groupId);
						startActivity(intent);
					}
				}
			});

			mBrandFieldView.addView(brandView);
			
			i++;
		 }
	}
	
	/**
	 * Takes a View so it can serve as a click callback; it behaves the same as the back key.
	 */
	public void downOrderBack(View v){
		onBackPressed();
	}
	
}
