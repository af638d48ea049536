/*
 * Lists the material offers one merchant made to the current user, opened with a merchant_id
 * extra. onCreate reads the extra, initView sets up the list with IMMaterialOfferAdapter over
 * mList, and requestOrderListData posts the owner id, merchant id and favorite flag on a pool
 * thread. handForData parses the reply into a RequestOrderOfferListAndMallsInfo, replaces mList
 * with its offer list and switches the loading, no-network and empty views. Tapping a row opens
 * MaterialOfferedDetailActivity with that offer's merchant id and offer id.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderOfferInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderOfferListAndMallsInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 私信界面中材料商品报价列表

public class SingleChatMaterialOfferListActivity extends BaseActivity {
	
	private final static String TAG = SingleChatMaterialOfferListActivity.class.getSimpleName();
	
	private View mNoNetworkView, mNoLoadDataView;
	private ProgressBar mLoadingView;
	private PullToRefreshLayout mPullView;
	private ListView mListView;
	private IMMaterialOfferAdapter mAdapter;
	/**
	 * Shared by reference with the adapter, so it is only cleared and refilled in place, never
	 * reassigned.
	 */
	private List<RequestOrderOfferInfo> mList = new ArrayList<RequestOrderOfferInfo>();
	private String mMerchantId;
	private TextView mNoLoadingTextview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_single_chat_material_offer_list);
		
		// Must be present: requestOrderListData calls split on it without a null check.
		mMerchantId = getIntent().getStringExtra("merchant_id");
		initView();
		requestOrderListData();
	}
	
	private void initView(){
		mNoNetworkView = findViewById(R.id.no_network_content);
		AppLog.LOG(TAG, "abcdef---------------------");
		mNoLoadDataView = findViewById(R.id.no_loading_data);
		mNoLoadingTextview = (TextView) findViewById(R.id.no_loading_text);
		// Swaps the layout's default empty-state text for one saying no goods have been offered.
		mNoLoadingTextview.setText(R.string.sorry_you_have_not_offer_goods);
		mLoadingView = (ProgressBar) findViewById(R.id.loading);
		mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		mListView = (ListView) findViewById(R.id.order_list);
		mAdapter = new IMMaterialOfferAdapter(this, mList, true);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// 进物料详情
				RequestOrderOfferInfo orderInfo = mList.get(position);
				// position indexes mList directly, matching the order the adapter draws.
				Intent intent = new Intent(SingleChatMaterialOfferListActivity.this, MaterialOfferedDetailActivity.class);
				intent.putExtra("merchant_id", orderInfo.getMerchantId());
				intent.putExtra("material_offer_id", orderInfo.getId());
				startActivity(intent);
			}
			
		});
		
		MyOnClickLietener myonclick = new MyOnClickLietener();
		findViewById(R.id.offer_back).setOnClickListener(myonclick);
	}
	
	private void requestOrderListData(){
		mLoadingView.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Keeps only the text after the last underscore: "user_shop_42" gives "42", and an id with
		// no underscore is sent whole.
		String[] parts = mMerchantId.split("_");
		String merchant_id = parts[parts.length-1];
		nvps.add(new BasicNameValuePair("ownerId", AuthUtil.getUserId()));
		nvps.add(new BasicNameValuePair("merchantId", merchant_id));
		// Sends favorite as the fixed value "0".
		nvps.add(new BasicNameValuePair("favorite", "0"));
		// The refresh listener shares this handler, URL and parameters, so refresh replies go
		// through handForData too.
		mPullView.setOnRefreshListener(new ListViewListener(handForData, "http://api.sample-host.example/material/main/getOfferMaterialsByMerchant", nvps));
		AppLog.LOG(TAG, "this is single chat nvps "+nvps.toString());
		ThreadPoolUtils.execute(new HttpPostThread2(handForData, "http://api.sample-host.example/material/main/getOfferMaterialsByMerchant", nvps, 0));
	}

	Handler handForData = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingView.setVisibility(View.GONE);
			
			String result = CommonUtiles.getResponseData(SingleChatMaterialOfferListActivity.this, msg);
			
			AppLog.LOG(TAG, "get material data , result is "+result);
			if(result != null){
				
				RequestOrderOfferListAndMallsInfo offerAllInfo = JsonParserForMaterial.getInstnace_2().getMaterialOrderOfferList(result);
				// A reply that parses to nothing returns early and leaves the old rows and the
				// no-network and empty views as they were; the loading view is already hidden
				// above.
				if(offerAllInfo == null || offerAllInfo.getOfferList() == null){
					return;
				}
				List<RequestOrderOfferInfo> list = offerAllInfo.getOfferList();
				AppLog.LOG(TAG, "get material data , list is "+list.size());
				// msg.arg1 is not consulted, so every reply, refresh included, replaces the whole
				// list rather than appending.
				mList.clear();
					
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
				mNoNetworkView.setVisibility(View.GONE);
				// The empty view shows only when the reply held no offers.
				if(mList.size() > 0){
					mNoLoadDataView.setVisibility(View.GONE);
				}else{
					mNoLoadDataView.setVisibility(View.VISIBLE);
				}
			}else{// 网络加载失败
				mNoNetworkView.setVisibility(View.VISIBLE);// 无网络
				mNoLoadDataView.setVisibility(View.GONE);// 有网络，但服务器没数据
			}
		}
		
	};
	private class MyOnClickLietener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int mID = v.getId();
            switch (mID)
            {
            case R.id.offer_back:
            	SingleChatMaterialOfferListActivity.this.finish();
                break;
            }
        }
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
