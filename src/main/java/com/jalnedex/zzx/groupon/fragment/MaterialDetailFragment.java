/*
 * Shows a material's size, its model and one row per visible option tag. The data arrives through
 * updateDetail, which stores it in fields and draws it at once if the view exists. onResume draws
 * the same fields again, so data given before onCreateView still appears. Both paths clear the tag
 * container before adding rows, so repeated calls replace the rows rather than stacking them. A
 * tag's content is the name of the first entry under that tag's title in the tag JSON.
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
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.listener.IMaterialFragmentListener;
import com.jalnedex.zzx.groupon.model.main_material.MaterialOptionInfo;
import com.jalnedex.zzx.groupon.model.main_material.MerchantInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 买方找材料 卖方产品
 */
@SuppressLint("ValidFragment")
public class MaterialDetailFragment extends Fragment implements IMaterialFragmentListener {

	private static final String TAG = MaterialDetailFragment.class.getSimpleName();
	private LinearLayout mOptionalTags;
	private TextView mSizesView;
	private TextView mModelView;
	
	private List<MaterialOptionInfo.TagEntity> mTagData;
	
	private String mSize,mModel;
	private JSONObject mTagJson;
	
	/**
	 * Set once the views are found; the drawing code in onResume and updateDetail checks it so it
	 * never writes to views that are not there yet.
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
		View view = View.inflate(getActivity(), R.layout.fragment_material_detail, null);
		mOptionalTags = (LinearLayout) view.findViewById(R.id.optional_tags);
		mSizesView = (TextView) view.findViewById(R.id.material_size);
		mModelView = (TextView) view.findViewById(R.id.material_model);
		viewCreated = true;
		return view;
	}
	
	/**
	 * The row is inflated against mOptionalTags for its layout parameters but attached by addView,
	 * and only while the fragment is added to an activity; otherwise nothing is added.
	 */
	private void initTag(String title, String content) {
		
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
	public void onResume() {
		super.onResume();
		if (viewCreated) {
			// An empty size or model leaves the text already shown in place.
			if (!CommonUtiles.isEmpty(mSize)) {
				mSizesView.setText(mSize);
			}
			if (!CommonUtiles.isEmpty(mModel)) {
				mModelView.setText(mModel);
			}
			
			if(mTagData != null){
				mOptionalTags.removeAllViews();
				for(MaterialOptionInfo.TagEntity info : mTagData){
					String content = "";
					// deliveryInstall 跳过处理
					if(info != null && info.isVisible() && !info.getKey().equalsIgnoreCase("deliveryInstall")){
						String infoTitle = info.getTitle();
						// Content stays empty unless tagJson holds a non-empty array under the tag
						// title whose first element is an object; only that first element's name
						// is used.
						if(mTagJson != null && mTagJson.optJSONArray(infoTitle) != null){
							JSONArray array = mTagJson.optJSONArray(infoTitle);
							if(array != null && array.length() > 0){
								JSONObject js = array.optJSONObject(0);
								if (js != null) {
									content = js.optString("name");
								}
							}
						}
						// Example: a tag titled Color with tagJson
						// {"Color":[{"name":"Red"},{"name":"Blue"}]} gives the row title "Color： "
						// and the content Red.
						initTag(info.getTitle()+"： ", content);
					}
				}
			}
		}
		MobclickAgent.onPageStart(TAG);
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
	public void updateDetail(String size,String model,JSONObject tagJson, List<MaterialOptionInfo.TagEntity> tagData) {
		// The fields are written before the viewCreated test, so onResume can draw them later if
		// the view is not built yet.
		mSize = size;
		mModel = model;
		mTagJson = tagJson;
		mTagData = tagData;
		
		if (viewCreated) {
			if (!CommonUtiles.isEmpty(mSize)) {
				mSizesView.setText(mSize);
			}
			if (!CommonUtiles.isEmpty(mModel)) {
				mModelView.setText(mModel);
			}
			
			if(mTagData != null){
				// Old rows are removed only when tagData is non-null; a null list leaves the
				// earlier rows showing.
				mOptionalTags.removeAllViews();
				for(MaterialOptionInfo.TagEntity info : mTagData){
					String content = "";
					if(info != null && info.isVisible() && !info.getKey().equalsIgnoreCase("deliveryInstall")){
						String infoTitle = info.getTitle();
						if(mTagJson != null && mTagJson.optJSONArray(infoTitle) != null){
							JSONArray array = mTagJson.optJSONArray(infoTitle);
							if(array != null && array.length() > 0){
								JSONObject js = array.optJSONObject(0);
								if(js != null){									
									content = js.optString("name");
								}
							}
						}
						initTag(info.getTitle()+"： ", content);
					}
				}
			}
		}
	}

	@Override
	public void updateService(String postSalse, JSONObject tagJson,
			List<MaterialOptionInfo.TagEntity> tagData) {
	}

	@Override
	public void updateMall(MerchantInfo mInfo) {
	}


}
