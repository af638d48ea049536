/*
 * Lists the materials a merchant has published, fetched once when the view is created. onAttach
 * takes the host activity as the source of the merchant id. onCreateView starts getMerchandise and
 * binds MaterialPublishedAdapter to mMaterialInfo, and handForData fills that same list when the
 * response arrives. Clicking a row opens the detail activity with the merchant id used for the
 * request and the row's material id.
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
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.main_material.MaterialOfferedDetailActivity;
import com.jalnedex.zzx.groupon.adapter.MaterialPublishedAdapter;
import com.jalnedex.zzx.groupon.listener.IMaterialDetailFragmentListener;
import com.jalnedex.zzx.groupon.model.MyMaterialsInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MaterialPublishedFragment extends Fragment {
	private static String TAG = MaterialPublishedFragment.class.getSimpleName();
	private PullToRefreshLayout mPullView;
	private ListView           mListView;
	private MaterialPublishedAdapter adapter;
	private IMaterialDetailFragmentListener mListener;
	/**
	 * Set by getMerchandise from the listener and reused by the click handler; stays null when no
	 * listener is attached.
	 */
	private String mMerchantId;
	private ProgressBar  mLoadingView;
	private View mNoLoadDataView;
	/**
	 * Backing list for the adapter and the click handler, changed only in place by handForData.
	 */
	private List<MyMaterialsInfo> mMaterialInfo=new ArrayList<MyMaterialsInfo>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=View.inflate(getActivity(), R.layout.fragment_my_merchandise, null);
		mNoLoadDataView = view.findViewById(R.id.no_loading_data);
		mLoadingView = (ProgressBar)view.findViewById(R.id.loading);
		mPullView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		mListView = (ListView) view.findViewById(R.id.order_list);
		// The request starts before adapter is assigned; when the Handler belongs to the UI
		// thread, the response cannot reach handleMessage through the message queue until
		// onCreateView has returned.
		getMerchandise();
		AppLog.LOG(TAG, "this is fragment "+mMaterialInfo);
		adapter=new MaterialPublishedAdapter(getActivity(), mMaterialInfo);
		mListView.setAdapter(adapter);
		listViewListener();
		return view;
	}

	public void listViewListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Indexes mMaterialInfo directly, as the adapter was built over this list.
				MyMaterialsInfo  info = mMaterialInfo.get(position);
				Intent intent = new Intent(getActivity(), MaterialOfferedDetailActivity.class);
			    intent.putExtra("merchant_id", mMerchantId);
				// Sends the key "material_id", whereas the offer list fragments send
				// "material_offer_id".
				intent.putExtra("material_id",info.getId());
				getActivity().startActivity(intent);
			}
		});
	}
	Handler handForData = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingView.setVisibility(View.GONE);
			String  result = CommonUtiles.getResponseData(BaseApplication.getInstance().getApplicationContext(), msg);
			AppLog.LOG(TAG, "this is result  "+result);
			if (result != null) {
				
			List<MyMaterialsInfo>   list= JsonParserForMaterial.getMaterialsPublished(result);
			// arg1 0 clears the list first. For any other arg1, an empty page only shows a toast
			// that everything is loaded and returns, leaving rows and views as they were.
			if(msg.arg1==0)
			{
				mMaterialInfo.clear();
			}else if (list.size()==0) {
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(), "全部加载完毕", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Example: a first page with 0 items leaves the list empty and shows the empty view; a
			// later page with 3 items appends them and hides it.
			if(list.size()==0){
				mNoLoadDataView.setVisibility(View.VISIBLE);
			}else{
				mNoLoadDataView.setVisibility(View.GONE);
				mMaterialInfo.addAll(list);
			}
			AppLog.LOG(TAG, "this is mMaterialInfo  "+mMaterialInfo.size());
			adapter.notifyDataSetChanged();
			}else{
				// A null result shows the empty view but keeps any rows already loaded.
				mNoLoadDataView.setVisibility(View.VISIBLE);
			}
	}
	
};
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement
		// IMaterialDetailFragmentListener.
		mListener=(IMaterialDetailFragmentListener)activity;
	}

	private void  getMerchandise(){
	mLoadingView.setVisibility(View.VISIBLE);
	List<NameValuePair> nvps = new ArrayList<NameValuePair>();
	// Without a listener, the request leaves out merchantId entirely.
	if(mListener!=null){
		mMerchantId = mListener.getMerchantId();
		nvps.add(new BasicNameValuePair("merchantId", mMerchantId));
    }
	nvps.add(new BasicNameValuePair("fromIndex", "0"));
	nvps.add(new BasicNameValuePair("pageSize", "10"));
	// Asks for the first ten published materials; pull-to-refresh is given the same handler and
	// parameters.
	nvps.add(new BasicNameValuePair("published", "1"));
	AppLog.LOG(TAG, "this is myMaterial "+nvps.toString());
	mPullView.setOnRefreshListener(new ListViewListener(handForData,"http://api.shop.example/material/main/getMaterialsByMerchant", nvps));
	ThreadPoolUtils.execute(new HttpPostThread2(handForData, "http://api.shop.example/material/main/getMaterialsByMerchant", nvps,0));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Unlike the offer list fragments, resuming sends no request; only Umeng page tracking
		// starts here.
		MobclickAgent.onPageStart(TAG); 
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
}
