/*
 * Hosts the coupon center: a ViewPager filled by CouponViewPagerAdapter with a TabPageIndicator
 * for tabs, plus a button that opens ExchangeCouponActivity for a result. As fragments attach, the
 * activity keeps the ones named CouponAvilableFragment and CouponUnavilableFragment as
 * IMyCouponFragmentListener references. When the exchange screen returns any result other than
 * RESULT_CANCELED, both stored listeners are told to refresh. A newly redeemed coupon then appears
 * without reopening the screen.
 */
package com.jalnedex.zzx.groupon.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseFragmentActivity;
import com.jalnedex.zzx.groupon.adapter.CouponViewPagerAdapter;
import com.jalnedex.zzx.groupon.listener.IMyCouponFragmentListener;

/**
 * @category 优惠券中心
 * 
 */
public class MyCouponsActivity extends BaseFragmentActivity {
	/**
	 * Request code for the exchange screen (0x0010 is 16), and onActivityResult reacts only to
	 * this code.
	 */
	public static final int EXCHANGE_COUPON = 0x0010;
	private static final String TAG = MyCouponsActivity.class
			.getSimpleName();
	public static final String[] COUPON_TYPES = new String[]{"新春红包","团购施工费抵用券","团购设计费抵用券", "团购主材抵用券"};
	
	private ViewPager mTabViewPager;
	private IMyCouponFragmentListener mCouponsAvaliableFragmentListener = null;
	private IMyCouponFragmentListener mCouponsUnavaliableFragementListener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.new_activity_coupon);
		initView();
	}

	private void initView() {
		ImageView backbtn = (ImageView) findViewById(R.id.collection_back);
		this.mTabViewPager = (ViewPager) findViewById(R.id.project_detail_pager);
		
		CouponViewPagerAdapter lvpAdaper = new CouponViewPagerAdapter(getSupportFragmentManager());
		mTabViewPager.setAdapter(lvpAdaper);
		
		TabPageIndicator tabindicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The indicator builds its tabs from the pager's adapter, so the adapter must be set on
		// the pager before setViewPager is called.
		tabindicator.setViewPager(mTabViewPager);

		MyOnClickLietener myonclick = new MyOnClickLietener();
		backbtn.setOnClickListener(myonclick);
		findViewById(R.id.exchange_coupon).setOnClickListener(myonclick);
	}
	
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		try{
			String fragmentName = fragment.getClass().getSimpleName();
			// Matching is by simple class name, so renaming either fragment class stops it from
			// being registered. A matching fragment that does not implement the interface throws
			// ClassCastException, which is caught and logged.
			if(fragmentName.equals("CouponAvilableFragment")){
				mCouponsAvaliableFragmentListener = (IMyCouponFragmentListener)fragment;
			}else if(fragmentName.equals("CouponUnavilableFragment")){
				mCouponsUnavaliableFragementListener = (IMyCouponFragmentListener)fragment;
			}
		}catch(Exception e){
			AppLog.LOG(TAG, "ddddd "+e.getMessage());
		}

		super.onAttachFragment(fragment);
	}
       
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode!=RESULT_CANCELED){
			switch (requestCode) {
			case EXCHANGE_COUPON:
				// Either listener can still be null if its fragment has not attached, which is why
				// each is checked before refreshCoupons is called.
				if(mCouponsAvaliableFragmentListener != null){
					mCouponsAvaliableFragmentListener.refreshCoupons();
				}
				if(mCouponsUnavaliableFragementListener != null){
					mCouponsUnavaliableFragementListener.refreshCoupons();
				}
				break;
			}
		}
	}

	private class MyOnClickLietener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			int mID = arg0.getId();
			switch (mID) {
			case R.id.collection_back:
				MyCouponsActivity.this.finish();
				MyCouponsActivity.this.overridePendingTransition(0, R.anim.roll_down);
				break;			
			case R.id.exchange_coupon:
				Intent intent = new Intent(MyCouponsActivity.this, ExchangeCouponActivity.class);
				MyCouponsActivity.this.startActivityForResult(intent, EXCHANGE_COUPON);
				break;
			}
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
