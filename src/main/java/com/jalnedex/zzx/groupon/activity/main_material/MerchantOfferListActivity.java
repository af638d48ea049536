/*
 * Shows the current user's material request orders of one request type in a pull-to-refresh list.
 * onCreate reads the request_type extra, initView binds the views and sets the titles for type
 * "101" or "102", then requestOrderListData posts the user id, paging values and type on a pool
 * thread. Replies arrive in handForData on the main thread, which parses them into mList, the same
 * list RequestOrderAdapter draws, and switches the loading, no-network and empty views. Tapping a
 * row opens MerchantOfferDetailActivity with that order's id, code and the type.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 用户的材料需求订单列表

public class MerchantOfferListActivity extends BaseActivity {
	
	private final static String TAG = MerchantOfferListActivity.class.getSimpleName();
	
	private View mNoNetworkView, mNoLoadDataView;
	private ProgressBar mLoadingView;
	private PullToRefreshLayout mPullView;
	private ListView mListView;
	private RequestOrderAdapter mAdapter;
	/**
	 * Shared by reference with the adapter, so it must be changed in place and followed by
	 * notifyDataSetChanged; assigning a new list would leave the adapter drawing the old one.
	 */
	private List<RequestOrderInfo> mList = new ArrayList<RequestOrderInfo>();
	private ImageView mBackView;
	private String mRequestType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_activity_order_list);
		
		// May be null; initView then keeps the layout's default titles, and the request sends a
		// null requestType value.
		mRequestType = getIntent().getStringExtra("request_type");
		initView();
		requestOrderListData();
	}
	
	private void initView(){
		mBackView = (ImageView)findViewById(R.id.material_back);
		mNoLoadDataView = findViewById(R.id.no_loading_data);
		TextView title = (TextView) findViewById(R.id.title);
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		// Only "101" and "102" change the text; any other type keeps the layout defaults.
		if(!CommonUtiles.isEmpty(mRequestType)){
			if(mRequestType.equals("101")){
				title.setText(this.getResources().getString(R.string.no_material_furniture_request));
				headerTitle.setText("我的家具");
			}else if(mRequestType.equals("102")){
				title.setText(this.getResources().getString(R.string.no_material_building_request));
				headerTitle.setText("我的建材");
			}
		}
		
		mNoNetworkView = findViewById(R.id.no_network_content);
		mLoadingView = (ProgressBar) findViewById(R.id.loading);
		mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		mListView = (ListView) findViewById(R.id.order_list);
		mAdapter = new RequestOrderAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// position indexes mList directly, which holds because the adapter draws this same
				// list in the same order and no header row is added here.
				RequestOrderInfo orderInfo = mList.get(position);
				Intent intent = new Intent(MerchantOfferListActivity.this, MerchantOfferDetailActivity.class);
				intent.putExtra("request_id", orderInfo.getId());
				intent.putExtra("request_code", orderInfo.getCode());
				intent.putExtra("request_type", mRequestType);
				startActivity(intent);
			}
			
		});

		MyOnClickListener myonclick = new MyOnClickListener();
		mBackView.setOnClickListener(myonclick);
	}
	
	private void requestOrderListData(){
		// Hidden again by the first message handForData receives, whether the request worked or
		// failed.
		mLoadingView.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("uid", AuthUtil.getUserId()));
		// Asks for the first page only: offset 0, 10 rows.
		nvps.add(new BasicNameValuePair("fromIndex", "0"));
		nvps.add(new BasicNameValuePair("pageSize", "10"));
		nvps.add(new BasicNameValuePair("requestType", mRequestType));
		// The refresh listener gets the same handler, URL and parameter list, so pull-to-refresh
		// replies go through handForData just like the first load.
		mPullView.setOnRefreshListener(new ListViewListener(handForData, "http://api.sample-host.example/material/main/getRequestsByUser", nvps));
		ThreadPoolUtils.execute(new HttpPostThread2(handForData, "http://api.sample-host.example/material/main/getRequestsByUser", nvps, 0));
	}

	/**
	 * Created in a field initializer on the main thread, so it binds to the main looper and
	 * handleMessage may touch views.
	 */
	Handler handForData = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingView.setVisibility(View.GONE);
			
			// A null result means the request failed; a parse that yields a null list leaves every
			// view as it was.
			String result = CommonUtiles.getResponseData(MerchantOfferListActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is "+result);
			if(result != null){
				List<RequestOrderInfo> list = JsonParserForMaterial.getInstnace_2().getMaterialOrderList(result);
				if(list != null){
					AppLog.LOG(TAG, "get material data , list is "+list.size());
					// Any other arg1 appends: with 10 rows shown and a reply of 5 rows, arg1 0
					// leaves 5 rows and another value leaves 15.
					if(msg.arg1 == 0){// arg1 为 0 时清空旧数据
						mList.clear();
					}
					for(RequestOrderInfo info : list){
						mList.add(info);
					}
					mAdapter.notifyDataSetChanged();
					mNoNetworkView.setVisibility(View.GONE);
					// The empty view shows only when the merged list ends with no rows.
					if(mList.size() > 0){
						mNoLoadDataView.setVisibility(View.GONE);
					}else{
						mNoLoadDataView.setVisibility(View.VISIBLE);
					}
				}
			}else{// 网络加载失败
				mNoNetworkView.setVisibility(View.VISIBLE);// 无网络
				mNoLoadDataView.setVisibility(View.GONE);// 有网络，但服务器没数据
			}
		}
		
	};
	
	private class MyOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int mID = v.getId();
            switch (mID)
            {
            case R.id.material_back:
            	MerchantOfferListActivity.this.finish();
                break;
            }
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on Back and still passes the key to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause in onPause so the analytics page time covers only the
		// visible period.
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
