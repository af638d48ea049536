/*
 * Shows the group-buy order list as tabbed pages in a ViewPager tied to a tab indicator, plus a
 * small popup menu for a single order. showOrderMenu records a merchant phone number and toggles
 * the popup beneath the given view's menu button. Choosing the refund entry closes the popup and
 * shows a dialog whose confirm button opens the dialer for that number. A receiver for the
 * refresh-order action is registered in onCreate and unregistered in onDestroy.
 */
package com.jalnedex.zzx.groupon.im.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.GrouponOrderListViewPagerAdapter;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

public class GrouponOrderListActivity extends FragmentActivity{
	
	/**
	 * Built once in onCreate and focusable, so a touch outside it or Back dismisses it; on
	 * PopupWindow that depends on the background drawable set below.
	 */
	public PopupWindow mPopWindow;
	
	
	private ViewPager mViewPager;
	
	private static final String TAG = GrouponOrderListActivity.class.getSimpleName();
	
	/**
	 * Overwritten by every showOrderMenu call and read when the dialer opens, so it always holds
	 * the number from the latest call.
	 */
	private String merchantMobileSelected;
	
	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_groupon_order_list);

		initview();
		initFilterPopWin();

		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's life.
		registerBoradcastReceiver();

	}
	
	private void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.jalnedex.zzx.groupon.refresh.order");
		//注册广播        
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {   

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();   
			if(action.equals("com.jalnedex.zzx.groupon.refresh.order")){
				
			}
		}
	};
	
	
	private void initview() {
		mViewPager = (ViewPager) findViewById(R.id.groupon_order_ViewPager);
		GrouponOrderListViewPagerAdapter lvpAdaper=new GrouponOrderListViewPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(lvpAdaper);
		TabPageIndicator tabindicator = (TabPageIndicator)findViewById(R.id.indicator);
	    tabindicator.setViewPager(mViewPager);

	}
	
	private void initFilterPopWin() {		
		View view = getLayoutInflater().inflate(R.layout.order_popwindow_menu, null,false);
		// 80 dp wide and as tall as its content; the last argument makes it focusable.
		mPopWindow = new PopupWindow(view, CommonUtiles.dip2px(this, 80.0), ViewGroup.LayoutParams.WRAP_CONTENT, true);

		mPopWindow.setBackgroundDrawable(new BitmapDrawable());

		LinearLayout mRetreatOrderMenu = (LinearLayout) view.findViewById(R.id.retreat_order_layout);
		
		mRetreatOrderMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mPopWindow.dismiss();
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(GrouponOrderListActivity.this);
				dialog.setTitle("提示");
				dialog.setMessage("请联系商家进行退订单事宜，如有疑问，请联系400-000-0000");
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
											
					}
				}).setPositiveButton("联系商家", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						
						// ACTION_DIAL with a tel: URI opens the dialer with the number filled in,
						// without placing the call.
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+merchantMobileSelected));
						startActivity(intent);
						
					}
				}).create().show();

				

			}
		});
	}
	
	public void showOrderMenu(View v,String merchantMobile) {
		
		merchantMobileSelected = merchantMobile;
		// A call while the popup is showing only closes it, though the stored number is still
		// replaced.
		if (mPopWindow.isShowing()) {
			mPopWindow.dismiss();
		} else {

			RelativeLayout rightImg = (RelativeLayout) v.findViewById(R.id.order_quotation_bottom_menu);

			// The popup's left edge lines up with the menu button's screen x position, and its top
			// sits 60 pixels below the button's top edge.
			int[] location =new int[2];
			rightImg.getLocationOnScreen(location);
			// 在菜单按钮下方弹出
			mPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]+60);

		}
	}
	
	public void backImgv(View v){
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering the receiver that onCreate registered keeps the activity from leaking it.
		unregisterReceiver(mBroadcastReceiver);
	}
}
