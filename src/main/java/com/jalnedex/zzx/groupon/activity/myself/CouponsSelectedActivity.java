/*
 * Lets the user pick a coupon from a list supplied by the caller and returns the choice as the
 * activity result. The caller passes the serialized coupon list and the currently chosen coupon id
 * as intent extras. onCreate deserializes the list, marks the matching coupon as selected and
 * hands the list to CouponSelectionAdapter. Saving scans the same list for selected flags and
 * returns the id and amount, while the back button finishes without setting a result.
 */
package com.jalnedex.zzx.groupon.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.CouponSelectionAdapter;
import com.jalnedex.zzx.groupon.model.CouponsInfo2;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.ArrayList;
import java.util.List;

/***
 * choose coupon for one order item
 *
 */
public class CouponsSelectedActivity extends Activity {
   private static final String TAG = CouponsSelectedActivity.class.getSimpleName();
   /**
    * Comes from the "coupon_id" extra, and any coupon whose store id equals it starts out
    * selected.
    */
   private String mCouponId; //selected coupon id
   private ListView mListView;
   private CouponSelectionAdapter mAdapter;
   private List<CouponsInfo2> mCouponsList = new ArrayList<>();
   
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_coupons_selected);
		mCouponId = getIntent().getStringExtra("coupon_id");
		String couponStr = getIntent().getStringExtra("coupon_list");
		// If deserialization yields null, the list stays empty and the screen shows no coupons.
		List<CouponsInfo2> couponList = (List<CouponsInfo2>)CommonUtiles.String2Object(couponStr);
		if(couponList != null){
			for(CouponsInfo2 coupon : couponList){
				mCouponsList.add(coupon);
				if(coupon.getDeco_Coupon_Store_Id().equals(mCouponId)){
					coupon.setSelected(true);
				}
			}
		}
		initView();
	}
	
	private void initView(){
		ImageView backbtn = (ImageView)findViewById(R.id.myproject_back);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
		    	// Leaving through the back button sets no result, so the caller receives
		    	// RESULT_CANCELED.
		    	overridePendingTransition(0, R.anim.roll_down);
			}
		});
		
		findViewById(R.id.save_coupon).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                 saveCouponAndClose();				
			}
		});
		
		mListView = (ListView)findViewById(R.id.coupon_list_selected);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				
			}
		});
		
		mAdapter = new CouponSelectionAdapter(mCouponsList, this);
		mListView.setAdapter(mAdapter);
	}
	
	private void saveCouponAndClose(){
		String amount = "";
		String couponid = "";
		if(this.mCouponsList != null){
			// The loop overwrites on every selected coupon, so if several are flagged the last one
			// in list order wins. If none is flagged, both extras stay empty strings.
			for(CouponsInfo2 coupon : mCouponsList){
				if(coupon.isSelected()){
					couponid = coupon.getDeco_Coupon_Store_Id();
					amount = coupon.getDeco_Coupon_Amount();
				}
			}
		}
		Intent intent = new Intent();
		intent.putExtra("coupon_id", couponid);
		intent.putExtra("coupon_amount", amount);
		// RESULT_OK is sent even when nothing is selected, so the caller must treat an empty
		// coupon_id as no coupon.
		setResult(Activity.RESULT_OK, intent);
		finish();
		overridePendingTransition(0, R.anim.roll_down);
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
