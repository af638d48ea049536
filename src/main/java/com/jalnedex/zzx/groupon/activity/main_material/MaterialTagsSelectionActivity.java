/*
 * Lets the user pick material tags in up to three groups, keyed "type", "style" and "texture", for
 * one third-level material type, then either starts a new request or updates an existing one.
 * onCreate reads ids from the launching Intent, builds the grids and posts a request;
 * handForStyleTexture parses the reply, fills each non-empty group and seeds the selection lists
 * from tags already flagged "1". Grid taps toggle a tag's flag and keep mAllTagsList and its group
 * list in step. Submit opens ChatLoginActivity when no request id was passed, otherwise posts an
 * update whose reply sets the result and finishes.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.im.activity.ChatLoginActivity;
import com.jalnedex.zzx.groupon.im.domain.MaterialTagInfo;
import com.jalnedex.zzx.groupon.im.domain.MaterialTypeTagsInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class MaterialTagsSelectionActivity extends BaseActivity {

	private final static String TAG = MaterialTagsSelectionActivity.class
			.getSimpleName();

	private TextView mStyleTitleTV, mTextureTitleTV, mTypeTitleTV;
	private RelativeLayout mStyleTitleLayout, mTypeTitleLayout,
			mTextureTitleLayout;
	private GridView mStyleGridView, mTextureGridView, mTypeGridView;
	private ImageView mBack;
	private ProgressBar mLoadingView;

	/**
	 * Three instances of the same adapter class, one per grid, each filled from its own group's
	 * tag list by the reply handler.
	 */
	private StyleTextureAdapter mStyleAdapter, mTextureAdapter, mTypeAdapter;
	/**
	 * Parsed reply from the template request; the three click handlers look up their group's tag
	 * list in it, so it is read again on every tap.
	 */
	private MaterialTypeTagsInfo mTypeTagsInfo;
	/**
	 * All come from the launching Intent; an empty mRequestId selects the new-request path on
	 * submit, any other value selects the update path.
	 */
	private String mL1TypeId, mL2TypeId, mL3TypeId,mL3Type, mRequestId;
	private List<String> mStyleTagList = new ArrayList<String>();
	private List<String> mTextureTagList = new ArrayList<String>();
	private List<String> mTypeTagList = new ArrayList<String>();
	/**
	 * Ids of every selected tag across all groups, in selection order; this list alone is
	 * serialized as the JSON "tags" value on either submit path.
	 */
	private List<String> mAllTagsList = new ArrayList<String>();

	/**
	 * Runs on the main thread when the template request finishes; a null result from
	 * getResponseData leaves the screen unchanged apart from hiding the spinner.
	 */
	Handler handForStyleTexture = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingView.setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(
					MaterialTagsSelectionActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is " + result);

			if (result != null) {
				mTypeTagsInfo = JsonParser.getInstnace().getMaterialTypeTags(
						result);
				if (mTypeTagsInfo != null) {

					AppLog.LOG(
							TAG,
							"size of list is "
									+ mTypeTagsInfo.getmTypeList());
					// A group's title and grid are shown only when its key is present and its list
					// has at least one tag; otherwise they keep their layout visibility.
					if (mTypeTagsInfo.getmTypeList().get("type") != null
							&& mTypeTagsInfo.getmTypeList().get("type")
									.getmTypeList() != null
							&& mTypeTagsInfo.getmTypeList().get("type")
									.getmTypeList().size() > 0) {
						mTypeAdapter.initAdapterWithData(mTypeTagsInfo
								.getmTypeList().get("type").getmTypeList());
						mTypeTitleTV.setText(mTypeTagsInfo.getmTypeList()
								.get("type").getName());
						mTypeTitleLayout.setVisibility(View.VISIBLE);
						mTypeGridView.setVisibility(View.VISIBLE);
					}

					if (mTypeTagsInfo.getmTypeList().get("style") != null
							&& mTypeTagsInfo.getmTypeList().get("style")
									.getmTypeList() != null
							&& mTypeTagsInfo.getmTypeList().get("style")
									.getmTypeList().size() > 0) {
						mStyleAdapter.initAdapterWithData(mTypeTagsInfo
								.getmTypeList().get("style").getmTypeList());
						mStyleTitleTV.setText(mTypeTagsInfo.getmTypeList()
								.get("style").getName());
						mStyleTitleLayout.setVisibility(View.VISIBLE);
						mStyleGridView.setVisibility(View.VISIBLE);
					}

					if (mTypeTagsInfo.getmTypeList().get("texture") != null
							&& mTypeTagsInfo.getmTypeList().get("texture")
									.getmTypeList() != null
							&& mTypeTagsInfo.getmTypeList().get("texture")
									.getmTypeList().size() > 0) {
						mTextureAdapter.initAdapterWithData(mTypeTagsInfo
								.getmTypeList().get("texture").getmTypeList());
						mTextureTitleTV.setText(mTypeTagsInfo.getmTypeList()
								.get("texture").getName());
						mTextureTitleLayout.setVisibility(View.VISIBLE);
						mTextureGridView.setVisibility(View.VISIBLE);
					}
					
					// Runs after the adapters receive their data so that tags the server already
					// flagged as selected are counted in the submitted tag list.
					initTagsList(mTypeTagsInfo);
				}

				mStyleAdapter.notifyDataSetChanged();
				mTextureAdapter.notifyDataSetChanged();
			}

		}
	};

	/**
	 * Handles the update reply: on success it returns RESULT_OK with the request_id extra, on
	 * failure RESULT_OK with no data, and in both cases closes the screen; a null result leaves
	 * the screen open.
	 */
	Handler handForUpdateRequest = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoadingView.setVisibility(View.GONE);
			String result = CommonUtiles.getResponseData(
					MaterialTagsSelectionActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is " + result);

			if (result != null) {
				if (JsonParser.isSuccess(result)) {
					Intent intent = new Intent();
					intent.putExtra("request_id", mRequestId);
					MaterialTagsSelectionActivity.this.setResult(
							Activity.RESULT_OK, intent);
				} else {
					MaterialTagsSelectionActivity.this
							.setResult(Activity.RESULT_OK);
				}

				MaterialTagsSelectionActivity.this.finish();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise Android throws when
		// the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_material_style_texture);
		mL1TypeId = getIntent().getStringExtra("l1TypeId");
		mL2TypeId = getIntent().getStringExtra("l2TypeId");
		mL3TypeId = getIntent().getStringExtra("l3TypeId");
		mL3Type = getIntent().getStringExtra("l3Type");
		mRequestId = getIntent().getStringExtra("request_id");

		// initView must run before the request is posted because the reply handler writes into the
		// adapters and views it creates.
		initView();
		requestMaterialStyleTexture();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.header_back);
		mLoadingView = (ProgressBar) findViewById(R.id.loading);
		TextView submitRequestTV = (TextView) findViewById(R.id.submit_request);
		mStyleTitleTV = (TextView) findViewById(R.id.style_title);
		mTextureTitleTV = (TextView) findViewById(R.id.texture_title);
		mTypeTitleTV = (TextView) findViewById(R.id.type_title);
		mStyleTitleLayout = (RelativeLayout) findViewById(R.id.style_title_layout);
		mTypeTitleLayout = (RelativeLayout) findViewById(R.id.type_title_layout);
		mTextureTitleLayout = (RelativeLayout) findViewById(R.id.texture_title_layout);
		
		TextView titleTV = (TextView) findViewById(R.id.header_title);
		// The header shows the third-level type name passed in the Intent, which may be null if
		// the caller omitted it.
		titleTV.setText(mL3Type);

		mStyleGridView = (GridView) findViewById(R.id.style_list);
		mTextureGridView = (GridView) findViewById(R.id.texture_list);
		mTypeGridView = (GridView) findViewById(R.id.type_list);

		mStyleAdapter = new StyleTextureAdapter(this);
		mTextureAdapter = new StyleTextureAdapter(this);
		mTypeAdapter = new StyleTextureAdapter(this);
		mStyleGridView.setAdapter(mStyleAdapter);
		mTextureGridView.setAdapter(mTextureAdapter);
		mTypeGridView.setAdapter(mTypeAdapter);

		mStyleGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position,
					long id) {
				setItemStyleSelected(item, position);
			}
		});

		mTextureGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position,
					long id) {
				setItemTextureSelected(item, position);
			}
		});
		
		mTypeGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position,
					long id) {
				setItemTypeSelected(item, position);
			}
		});

		MyOnClickLietener myonclick = new MyOnClickLietener();
		mBack.setOnClickListener(myonclick);
		submitRequestTV.setOnClickListener(myonclick);
	}
	
	/**
	 * With no request id, the selection is handed to ChatLoginActivity together with the three
	 * type ids; the tags go as a JSON array string, for example ids "3" and "7" become ["3","7"],
	 * and this screen stays open.
	 */
	private void submitRequest(){
		if(CommonUtiles.isEmpty(mRequestId)){
			Intent intent = new Intent(MaterialTagsSelectionActivity.this, ChatLoginActivity.class);
			intent.putExtra("l1TypeId", mL1TypeId);
			intent.putExtra("typeId", mL3TypeId);
			intent.putExtra("l2TypeId", mL2TypeId);
			intent.putExtra("l3Type", mL3Type);
			intent.putExtra("tags", new JSONArray(mAllTagsList).toString());
			MaterialTagsSelectionActivity.this.startActivity(intent);
		}else{
			updateMaterialRequest();
		}
	}

	/**
	 * Toggles the tapped tag by position: a flag of "1" becomes "0" and its id is removed from
	 * both lists, otherwise the flag becomes "1" and the id is appended. For example, tapping
	 * position 2 whose tag has id "7" and flag "0" sets the flag to "1" and adds "7" to
	 * mAllTagsList and mStyleTagList. List.remove(Object) drops only the first matching id. The
	 * item view is unused; the adapter redraws from the flags after notifyDataSetChanged.
	 */
	private void setItemStyleSelected(View item, int position) {
		List<MaterialTagInfo> infoList = mTypeTagsInfo.getmTypeList()
				.get("style").getmTypeList();
		if (infoList != null) {
			for (int i = 0; i < infoList.size(); i++) {
				MaterialTagInfo info = infoList.get(i);
				if (i == position) {
					if ("1".equals(info.getSelected())) {
						info.setSelected("0");
						mAllTagsList.remove(info.getId());
						mStyleTagList.remove(info.getId());
					} else {
						info.setSelected("1");
						mAllTagsList.add(info.getId());
						mStyleTagList.add(info.getId());
					}
					break;
				}
			}

			mStyleAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same toggle as the style handler, applied to the "texture" group and mTextureTagList.
	 */
	private void setItemTextureSelected(View item, int position) {
		List<MaterialTagInfo> infoList = mTypeTagsInfo.getmTypeList()
				.get("texture").getmTypeList();
		if (infoList != null) {
			for (int i = 0; i < infoList.size(); i++) {
				MaterialTagInfo info = infoList.get(i);
				if (i == position) {
					if ("1".equals(info.getSelected())) {
						info.setSelected("0");
						mAllTagsList.remove(info.getId());
						mTextureTagList.remove(info.getId());
					} else {
						info.setSelected("1");
						mAllTagsList.add(info.getId());
						mTextureTagList.add(info.getId());
					}
					break;
				}
			}

			mTextureAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Same toggle as the style handler, applied to the "type" group and mTypeTagList.
	 */
	private void setItemTypeSelected(View item, int position) {
		List<MaterialTagInfo> infoList = mTypeTagsInfo.getmTypeList()
				.get("type").getmTypeList();
		if (infoList != null) {
			for (int i = 0; i < infoList.size(); i++) {
				MaterialTagInfo info = infoList.get(i);
				if (i == position) {
					if ("1".equals(info.getSelected())) {
						info.setSelected("0");
						mAllTagsList.remove(info.getId());
						mTypeTagList.remove(info.getId());
					} else {
						info.setSelected("1");
						mAllTagsList.add(info.getId());
						mTypeTagList.add(info.getId());
					}
					break;
				}
			}

			mTypeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the spinner and posts the third-level type id on a pool thread; HttpPostThread2
	 * delivers the reply to handForStyleTexture, which hides the spinner again.
	 */
	private void requestMaterialStyleTexture() {
		mLoadingView.setVisibility(View.VISIBLE);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("l3TypeId", mL3TypeId));

		AppLog.LOG(TAG, "yyyyyyyyyyyyyy get type of material, parameter is "
				+ nvps.toString());
		ThreadPoolUtils.execute(new HttpPostThread2(
				handForStyleTexture,
				"http://api.example/material/main/getReqTmplByType", nvps, 0));
	}
	
	// Collects the tags the server already marks as selected
	private void initTagsList(MaterialTypeTagsInfo info){
		// Ids are appended without clearing the lists first, so they add to any selection already
		// held; with a null info nothing changes.
		if(info != null){
			if (info.getmTypeList().get("type") != null) {
				for(MaterialTagInfo ainfo : info.getmTypeList().get("type").getmTypeList()){
					if("1".equals(ainfo.getSelected())) {
						mAllTagsList.add(ainfo.getId());
						mTypeTagList.add(ainfo.getId());
					}
				}
			}
			if (info.getmTypeList().get("style") != null) {
				for(MaterialTagInfo ainfo : info.getmTypeList().get("style").getmTypeList()){
					if("1".equals(ainfo.getSelected())) {
						mAllTagsList.add(ainfo.getId());
						mStyleTagList.add(ainfo.getId());
					}
				}
			}
			if (info.getmTypeList().get("texture") != null) {
				for(MaterialTagInfo ainfo : info.getmTypeList().get("texture").getmTypeList()){
					if("1".equals(ainfo.getSelected())) {
						mAllTagsList.add(ainfo.getId());
						mTextureTagList.add(ainfo.getId());
					}
				}
			}
		}
	}

	/**
	 * Posts the existing request id and the full selected-tag list; an empty selection is sent as
	 * the string "[]". The reply goes to handForUpdateRequest.
	 */
	private void updateMaterialRequest() {
		mLoadingView.setVisibility(View.VISIBLE);

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("id", mRequestId));
		
		JSONArray jay = new JSONArray(mAllTagsList);
		if (jay != null) {
			nvps.add(new BasicNameValuePair("tags", jay.toString()));
		}

		AppLog.LOG(TAG, "update request by id, parameter is " + nvps.toString());
		ThreadPoolUtils.execute(new HttpPostThread2(
				handForUpdateRequest,
				"http://api.example/material/main/updateRequest", nvps, 0));
	}

	/**
	 * Dispatches by view id: the header back arrow closes the screen without setting a result, the
	 * submit text starts submitRequest, and any other id is ignored.
	 */
	private class MyOnClickLietener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			int mID = view.getId();
			switch (mID) {
			case R.id.header_back:
				MaterialTagsSelectionActivity.this.finish();
				break;

			case R.id.submit_request:
				submitRequest();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Page start and resume tracking are paired with the matching calls in onPause so each visible
	 * stretch of this screen is recorded under TAG.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	/**
	 * Closes the page session opened in onResume; the page name must match TAG used there for the
	 * timing to pair up.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

}
