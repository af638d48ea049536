/*
 * Shows a merchant's name, its phone number and one row per shop address. updateMall stores the
 * merchant and draws it once the views exist. onCreateView sets viewCreated and then calls
 * updateMall with the stored merchant, so a merchant given before the view was built is drawn at
 * that point.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.listener.IMaterialFragmentListener;
import com.jalnedex.zzx.groupon.model.main_material.AddressInfo;
import com.jalnedex.zzx.groupon.model.main_material.MaterialOptionInfo;
import com.jalnedex.zzx.groupon.model.main_material.MerchantInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

import org.json.JSONObject;

/**
 * 买方找材料 卖方产品
 */
@SuppressLint("ValidFragment")
public class MaterialMallFragment extends Fragment implements IMaterialFragmentListener{

	private static final String TAG = MaterialMallFragment.class.getSimpleName();
	private LinearLayout mOptionalTags;
	private TextView mNameView;
	private TextView mTelView;
	
	private MerchantInfo mInfo;
	/**
	 * Guards updateMall against drawing into views that have not been found yet.
	 */
	private boolean viewCreated = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_material_mall, null);
		mOptionalTags = (LinearLayout) view.findViewById(R.id.optional_tags);
		mNameView = (TextView) view.findViewById(R.id.merchant_owner_name);
		mTelView = (TextView) view.findViewById(R.id.merchant_owner_phone);
		
		AppLog.LOG(TAG, "this is fragment mInfo" + mInfo);

		// Must be set before the updateMall call below, or the stored merchant would not be drawn.
		viewCreated = true;
		updateMall(mInfo);
		return view;
	}
	
	private void initTag(String title, String content) {
		// Rows are added only while the fragment is attached to an activity; otherwise the call
		// does nothing.
		if (isAdded() && getActivity() != null) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_optional_tag, mOptionalTags, false);

			TextView tag_title = (TextView) view
					.findViewById(R.id.material_tag_title);
			tag_title.setText(title);

			TextView tag_content = (TextView) view
					.findViewById(R.id.material_tag_content);
			tag_content.setText(content);
			
			mOptionalTags.addView(view);

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
	public void updateDetail(String size, String model, JSONObject tagJson,
			List<MaterialOptionInfo.TagEntity> tagData) {
	}

	@Override
	public void updateService(String postSalse, JSONObject tagJson,
			List<MaterialOptionInfo.TagEntity> tagData) {
		
	}

	@Override
	public void updateMall(MerchantInfo mInfo) {
		// The merchant is stored first. It is drawn now if the view exists, otherwise when the
		// view is created.
		this.mInfo = mInfo;
		// A null merchant still replaces the stored one but draws nothing, so the views keep what
		// they showed.
		if(viewCreated && mInfo != null){
			AppLog.LOG(TAG, "mechant name is " + mInfo.getName());
			mNameView.setText(mInfo.getName());
			mTelView.setText(mInfo.getTel());
			List<AddressInfo> addressList = mInfo.getChildItemList();
			// Old rows are removed only when there are new addresses, so an empty or null list
			// keeps the rows from an earlier merchant.
			if(addressList != null && addressList.size() > 0){
				mOptionalTags.removeAllViews();
				// Rows are numbered from 1: the address at index 0 gets the title 店铺地址1: .
				for(int index = 0 ; index < addressList.size(); index++){
					if(CommonUtiles.isEmpty(addressList.get(index).getMallName())){
						initTag("店铺地址" + (index+1) + ": ", addressList.get(index).getAddress());					
					}else{
						// The mall name and the address are joined with no separator; when the
						// mall name is empty, only the address is shown.
						initTag("店铺地址" + (index+1) + ": ", addressList.get(index).getMallName()+addressList.get(index).getAddress());						
						
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}


}
