/*
 * Shows material offers requested with favorite set to "1" for the hosting activity's group or
 * merchant. The list is fetched again on every resume and on every refreshListView call. onAttach
 * keeps the host as an IMaterialOfferListFragmentListener. onCreateView creates the views and an
 * adapter over mList, and requestOrderListData posts the request with handForData as the callback.
 * handForData rebuilds or extends mList, the same list that the adapter and the click handler
 * read. Requests use the views made in onCreateView, so neither refresh path may run before the
 * view exists.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.main_material.IMMaterialOfferAdapter;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialOfferedDetailActivity;
import com.jalnedex.zzx.groupon.listener.IMaterialOfferListCollectionFragmentListener;
import com.jalnedex.zzx.groupon.listener.IMaterialOfferListFragmentListener;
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

public class MaterialOfferListCollectionFragment extends  Fragment implements IMaterialOfferListCollectionFragmentListener{
	private static final String TAG = MaterialOfferListCollectionFragment.class.getSimpleName();
	/**
	 * Host activity cast in onAttach; its getGroupId and getMerchantId values choose the endpoint
	 * and the parameters.
	 */
	private IMaterialOfferListFragmentListener mListener;
	private PullToRefreshLayout mPullView;
	private ListView mListView;
	private IMMaterialOfferAdapter mAdapter;
	private View mNoNetworkView,mNoLoadDataView;
	private ProgressBar mLoadingView;
	private TextView mNoLoadingTextview;
	/**
	 * Shared by the adapter, the click listener and handForData, and only ever changed in place,
	 * so notifyDataSetChanged is enough to show new rows.
	 */
	private List<RequestOrderOfferInfo>  mList= new ArrayList<RequestOrderOfferInfo>();
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException when the host activity does not implement
		// IMaterialOfferListFragmentListener.
		mListener = (IMaterialOfferListFragmentListener) activity;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_material_offer_list, null);
		mNoNetworkView = view.findViewById(R.id.no_network_content);
		mNoLoadDataView = view.findViewById(R.id.no_loading_data);
		mNoLoadingTextview = (TextView) view.findViewById(R.id.no_loading_text);
		mNoLoadingTextview.setText(R.string.sorry_you_have_not_collect_goods);
		mLoadingView = (ProgressBar)view.findViewById(R.id.loading);
		mPullView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		mListView = (ListView) view.findViewById(R.id.order_list);
		// Same adapter class as the all-offers fragment, built with true where that fragment
		// passes false.
		mAdapter = new IMMaterialOfferAdapter (getActivity(), mList, true);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes mList directly because the adapter wraps this same list
				// instance.
				RequestOrderOfferInfo  info = mList.get(position);
				Intent intent = new Intent(getActivity(), MaterialOfferedDetailActivity.class);
			    intent.putExtra("merchant_id", info.getMerchantId());
				intent.putExtra("material_offer_id", info.getId());
				startActivity(intent);
			}});
		return view;
	}
	
	/**
	 * Handles the responses of both the initial request and pull-to-refresh; it changes views, so
	 * it depends on running on the looper of the thread that created the fragment, which the
	 * no-argument Handler constructor binds to.
	 */
	Handler handForData = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The spinner is hidden on every response, including failures.
			mLoadingView.setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(getActivity(), msg);
			AppLog.LOG(TAG, "get material data , result is "+result);
			if (result != null) {

				RequestOrderOfferListAndMallsInfo offerAllInfo = 
						JsonParserForMaterial.getInstnace_2().getMaterialOrderOfferList(result);
				// A response that parses but has no offer list changes nothing else: rows and
				// status views keep their previous state.
				if(offerAllInfo!=null&& offerAllInfo.getOfferList()!=null){
					List<RequestOrderOfferInfo> list = offerAllInfo.getOfferList();
					AppLog.LOG(TAG, "get material data , list is "+list.size());
					// arg1 0 clears before adding and any other arg1 appends; this file's own
					// requests pass 0 as the last HttpPostThread2 argument. Example: 6 rows shown
					// and a response with 2 offers gives 2 rows with arg1 0, or 8 with arg1 2.
					if(msg.arg1 == 0){
						mList.clear();
					}
					for (RequestOrderOfferInfo mOrder : list) {
						mList.add(mOrder);
					}
					mAdapter.notifyDataSetChanged();	
					mNoNetworkView.setVisibility(View.GONE);
				    // The empty message depends on the whole list after merging, not on the size
				    // of this page.
				    if (mList.size() > 0) {
					    mNoLoadDataView.setVisibility(View.GONE);
				    } else {
					    mNoLoadDataView.setVisibility(View.VISIBLE);
				    }
				}
			} else {
				 AppLog.LOG(TAG, "AAAA--------");
                 // On a null result, only the no-network view is made visible.
                 mNoNetworkView.setVisibility(View.VISIBLE);
                 mNoLoadDataView.setVisibility(View.GONE);
			}
	};	};
	
	/**
	 * An empty group id selects the per-merchant endpoint; anything else selects the paged group
	 * endpoint. Both ids default to "0" when no listener is attached.
	 */
	private void  requestOrderListData(){
	    String groupid  = "0";
	    String merchantid  = "0";
	    if(mListener != null  ){
	    	groupid  = mListener.getGroupId();
	    }
	    if(mListener != null  ){
	    	merchantid  = mListener.getMerchantId();
	    }
	    mLoadingView.setVisibility(View.VISIBLE);
	    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
	    if(CommonUtiles.isEmpty(groupid)){
	    	// the merchant id is the last "_"-separated part
	    	String[] strarry = merchantid.split("_");
	    	// Example: "mall_7_15" splits to ["mall", "7", "15"] and gives "15"; without any "_"
	    	// the whole id is sent.
	    	String merchant_id  = strarry[strarry.length-1];
	    	
	    	AppLog.LOG(TAG, "ttttt"+AuthUtil.getUserId());
	    	AppLog.LOG(TAG, "ttttt1"+merchant_id);
	    	nvps.add(new BasicNameValuePair("ownerId", AuthUtil.getUserId()));
			nvps.add(new BasicNameValuePair("merchantId", merchant_id));
			// Both branches send favorite "1", where the all-offers fragment sends "0" on the
			// merchant path and nothing on the group path.
			nvps.add(new BasicNameValuePair("favorite", "1"));
		    ThreadPoolUtils.execute(new HttpPostThread2(handForData, "http://api.shop.example/material/main/getOfferMaterialsByMerchant", nvps, 0));
	    }else{
	    	AppLog.LOG(TAG, "ttttt2"+groupid);
	    	nvps.add(new BasicNameValuePair("groupId", groupid));
	    	// First page, ten items, starting at index 0.
	    	nvps.add(new BasicNameValuePair("fromIndex", "0"));
	    	nvps.add(new BasicNameValuePair("pageSize", "10"));
	    	nvps.add(new BasicNameValuePair("favorite", "1"));
	    	// Pull-to-refresh is registered only on the group path, with the same handler and
	    	// parameter list as the request below.
	    	mPullView.setOnRefreshListener(new ListViewListener(handForData, "http://api.shop.example/material/main/getOfferMaterialsByGroup", nvps));
	    	ThreadPoolUtils.execute(new HttpPostThread2(handForData, "http://api.shop.example/material/main/getOfferMaterialsByGroup", nvps, 0));
	    }
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume sends the request again from the first page.
		requestOrderListData();
		// Starts Umeng page tracking under TAG; onPause ends it.
		MobclickAgent.onPageStart(TAG); 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void refreshListView() {
		// Unlike the all-offers fragment, which only redraws, a refresh here sends the whole
		// request again, so the spinner shows and the list is reloaded.
		requestOrderListData();
	}
}
