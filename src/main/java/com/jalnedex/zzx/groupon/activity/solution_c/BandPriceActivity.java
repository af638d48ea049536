/*
 * Price list screen with two linked lists: a menu of category names on the left and the category
 * contents on the right. onCreate sends one POST with the service id from the intent. The handler
 * parses the reply into categories, appends each one to the right-hand list and a matching menu
 * entry to the left, so index i means the same category in both lists. Tapping a menu item scrolls
 * the right list to that index, and scrolling the right list highlights the menu entry for its
 * first visible row, or the last entry once the end is in view.
 */
package com.jalnedex.zzx.groupon.activity.solution_c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.adapter.BandMenuAdapter;
import com.jalnedex.zzx.groupon.adapter.BandProductAdapter;
import com.jalnedex.zzx.groupon.model.BandCategoryInfo;
import com.jalnedex.zzx.groupon.model.BandContentInfo;
import com.jalnedex.zzx.groupon.model.BandMenuInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/* 报价清单界面 */
public class BandPriceActivity extends BaseActivity {

	private static final String TAG = BandPriceActivity.class.getSimpleName();
	private BandMenuAdapter mBandMenuAdapter;
	private ListView mBandMenuListView;

	private ListView mBandProductListView;
	private BandProductAdapter mBandProductAdapter;

	/**
	 * mMenuList and mBandCatList grow together, one entry each per parsed category; the adapters
	 * hold these same list objects, so the lists are filled in place and the adapters are then
	 * notified.
	 */
	private List<BandMenuInfo> mMenuList = new ArrayList<BandMenuInfo>();
	private List<BandContentInfo> mContentInfoList = new ArrayList<BandContentInfo>();
	private List<BandCategoryInfo> mBandCatList = new ArrayList<BandCategoryInfo>();

	private String mServiceId;
    private String mCategory;
	
	private  boolean isMenuClicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉程序的title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_activity_bandprice);
		mServiceId = getIntent().getStringExtra("service_id");
		initView();
		sendRequestForData();
	}

	private void sendRequestForData() {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The service id is sent as the cat parameter, with an a parameter that is present but
		// empty; the reply comes back to handForData on the UI thread.
		nvps.add(new BasicNameValuePair("cat",mServiceId));
		nvps.add(new BasicNameValuePair("a",""));
		Log.d(TAG, "get band list, parameter is " + nvps.toString());
		ThreadPoolUtils.execute(new HttpPostThread2(handForData,
				"http://api.appserver.example/project_public/getCSkus4M", nvps, 0));
	}

	private void initView() {
		// 左边menu列表
		mBandMenuListView = (ListView) findViewById(R.id.band_menu_list);
		mBandMenuAdapter = new BandMenuAdapter(mMenuList, this);
		mBandMenuListView.setAdapter(mBandMenuAdapter);
		mBandMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    Log.d(TAG, "1111111111111 position is " + position);
			    // Scrolls the product list to the same index as the tapped menu item, then
			    // highlights that item.
			    isMenuClicked = true;
			    setListViewPos(position);
			    setMenuItemStatus(position);
			    isMenuClicked = false;
			}
		});

		// 右边product详细列表
		mBandProductListView = (ListView) findViewById(R.id.band_product_list);
		mBandProductAdapter = new BandProductAdapter(mBandCatList, this);
		mBandProductListView.setAdapter(mBandProductAdapter);
		mBandProductListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			    // When the last row is visible, the total count is passed, and setMenuItemStatus
			    // turns it into the last menu index: with 5 categories, a first visible row of 2
			    // and 3 visible rows gives 5 >= 5, so pos 5 becomes 4. Otherwise the first visible
			    // row picks the menu entry. Before any data arrives all counts are 0, and the
			    // empty-menu check ignores the call.
			    if(firstVisibleItem + visibleItemCount >= totalItemCount){
			        setMenuItemStatus(totalItemCount);
			    }else{
			        setMenuItemStatus(firstVisibleItem);
			    }
			}
		});

		MyOnClickListener myonclick = new MyOnClickListener();
		ImageView back = (ImageView) findViewById(R.id.band_back);
		back.setOnClickListener(myonclick);
	}

	@SuppressWarnings("deprecation")
	Handler handForData = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = null;
			// Codes 404 and 100 show an error toast and leave result null. Only 200 carries the
			// reply string in obj, and any other code is ignored in the same way.
			if (msg.what == 404) {
				Toast.makeText(
						BandPriceActivity.this,
						BandPriceActivity.this.getResources().getString(
								R.string.url_address_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 100) {
				Toast.makeText(
						BandPriceActivity.this,
						BandPriceActivity.this.getResources().getString(
								R.string.network_error), Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
			}
			Log.d(TAG, "result is " + result);
			if (result == null) {// 页面返回null,不处理
				return;
			} else {		
		        // Parsed categories are appended without clearing, and each menu entry copies its
		        // category's id and name in the same order.
		        List<BandCategoryInfo> infoList = JsonParser.getInstnace().getBandContentListByCategory(result);	
				
				if(infoList != null){
					for(BandCategoryInfo catinfo: infoList){
						mBandCatList.add(catinfo);
						BandMenuInfo menuinfo = new BandMenuInfo();
						menuinfo.setId(catinfo.getId());
						menuinfo.setName(catinfo.getName());
						mMenuList.add(menuinfo);
					}
					// Logs the sub-item count of the first product of the first category, and only
					// when both lists are non-empty, so the get(0) calls cannot fail.
					if(!mBandCatList.isEmpty() && !mBandCatList.get(0).getProductList().isEmpty()){
						Log.d(TAG, "size of SKU list is  " + mBandCatList.get(0).getProductList().get(0).getSubProductList().size());
					}
					mBandMenuAdapter.notifyDataSetChanged();
					// The menu list is refreshed in place, while the product list is invalidated
					// so that it rebuilds its rows.
					mBandProductAdapter.notifyDataSetInvalidated();
				}
			}
		}
	};// end for action of getting data

	/**
	 * Jumps without animation, and depends on the product list having one row per category in menu
	 * order.
	 */
	private void setListViewPos(int pos) {
	    mBandProductListView.setSelection(pos);
	    
	}
	
	/**
	 * Leaves exactly one menu entry selected. A pos equal to the menu size, as sent by the scroll
	 * listener at the end of the list, is pulled back to the last index. The adapter is notified
	 * only when the selection changes, so repeated scroll callbacks on the same row cause no
	 * redraw.
	 */
	private void setMenuItemStatus(int pos){
		if(mMenuList!=null && mMenuList.size()>0){
			if(pos == mMenuList.size())
			    pos--;
				if(!mMenuList.get(pos).isSelected()){
					for(BandMenuInfo info:mMenuList){
						info.setSelected(false);
					}
					mMenuList.get(pos).setSelected(true);
					mBandMenuAdapter.notifyDataSetChanged();
				}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page start and end are paired with resume and pause, using the class name as
		// the page tag.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int mID = view.getId();
			switch (mID) {
			// The Back image closes the screen; any other id does nothing.
			case R.id.band_back:
				BandPriceActivity.this.finish();
				break;
			default:
				break;
			}
		}
	}
}
