/*
 * Shows one conversation's demand summary (owner name, photo, type and the first tag) above a
 * tabbed pager of offer-list fragments, and sends the fragments' mark and unmark requests to the
 * server. onCreate reads the conversation id from the intent, builds the views and the pager, then
 * posts the id to fetch the demand. The reply reaches handler, which parses it into info and calls
 * undateView. onAttachFragment keeps the attached list fragments by class name so that a
 * successful mark or unmark reply can refresh each of them. The listener getters hand the same
 * conversation id back to the fragments.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseFragmentActivity;
import com.jalnedex.zzx.groupon.adapter.MaterialOfferViewPagerAdapter;
import com.jalnedex.zzx.groupon.im.domain.MyDemandInfo;
import com.jalnedex.zzx.groupon.listener.IMaterialOfferListCollectionFragmentListener;
import com.jalnedex.zzx.groupon.listener.IMaterialOfferListFragmentListener;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 已集标的收集列表 包含已收集列表 全部列表
 */
public class MaterialOfferedListAndCollectionListActivity extends BaseFragmentActivity implements IMaterialOfferListFragmentListener {
	/**
	 * Used as the log tag and as the page name for the MobclickAgent page start and end calls.
	 */
	private static final String TAG = MaterialOfferedListAndCollectionListActivity.class.getSimpleName();
	
	private ImageView myPhoto;
	private TextView myName;
	private TextView mTypeValue,mInterestName, mInterestValue;

	/**
	 * Taken from the "conversation_id" intent extra, and null if that extra is absent. It is sent
	 * as groupId and returned by both getGroupId and getMerchantId.
	 */
	private String conversationId;
	/**
	 * Stays null until the handler receives a non-null response, and undateView does nothing while
	 * it is null.
	 */
	private MyDemandInfo info;
	
	private ViewPager mTabViewPager;
	
	/**
	 * Filled in by onAttachFragment and null until the matching fragment attaches, so both reply
	 * handlers check each listener before using it.
	 */
	IMaterialOfferListCollectionFragmentListener mCollectionFrgmentListener = null;
	IMaterialOfferListCollectionFragmentListener mAllFrgmentListener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_collection_offers);

		conversationId = getIntent().getStringExtra("conversation_id");
		AppLog.LOG(TAG, "conversation id is " + conversationId);
		// initView has to run before the request so that the views undateView writes to already
		// exist when the reply arrives.
		initView();
		getUserRequestFromServer();
	}

	private void initView() {
		ImageView backbtn = (ImageView) findViewById(R.id.material_back);
		
		myPhoto = (ImageView) findViewById(R.id.my_photo);
		myName = (TextView) findViewById(R.id.my_name);
		mTypeValue = (TextView) findViewById(R.id.type_value);
		mInterestName = (TextView)findViewById(R.id.interest_name);
		mInterestValue = (TextView) findViewById(R.id.interest_value);
		
		mTabViewPager = (ViewPager) findViewById(R.id.detail_pager);
		// Fragments attached through this adapter's fragment manager are reported to
		// onAttachFragment, which is how the list listeners get registered.
		MaterialOfferViewPagerAdapter lvpAdaper = new MaterialOfferViewPagerAdapter(getSupportFragmentManager());
		mTabViewPager.setAdapter(lvpAdaper);
		TabPageIndicator tabindicator = (TabPageIndicator) findViewById(R.id.indicator);
		// Comes after setAdapter because the indicator reads its tabs from the pager's adapter.
		tabindicator.setViewPager(mTabViewPager);		
		MyOnClickLietener myonclick = new MyOnClickLietener();
		backbtn.setOnClickListener(myonclick);

		
	}
	
	/**
	 * 获取请求详细消息
	 */
	public void getUserRequestFromServer() {
		// 使用当前界面传入的会话id请求
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("groupId", conversationId));
		AppLog.LOG(TAG, "this is myDemand nvps " + nvps);
		// The response is delivered to handler.
		ThreadPoolUtils.execute(new HttpPostThread2(handler, "http://api.app-server.example/material/main/getRequestByGroupIdV2", nvps, 0));
	}
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the main
	 * looper and may touch views. A null result leaves every view unchanged.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = CommonUtiles.getResponseData(MaterialOfferedListAndCollectionListActivity.this, msg);
			AppLog.LOG(TAG, "this is result value"+result);
			if (result != null) {
				info = JsonParserForMaterial.getMyDemandInfo(result);
				AppLog.LOG(TAG, "this is result value"+String.valueOf(info));
				undateView();
			}
		}
	};

	//更新view
	public void undateView() {
		if(info != null) {
			myName.setText(info.getOwner());
			mTypeValue.setText(info.getType());
			
			// A fixed query suffix is added to the owner's photo URL before ImageLoader loads it
			// into myPhoto.
			String photourl = info.getOwnerPhoto() + "?imageView2/1/w/100/h/100";
			ImageLoader.getInstance().displayImage(photourl, myPhoto,
				ImageLoaderOptions.getInstance().getImageLoaderOptions());
			/** 显示标签数组 */
			List<MyDemandInfo.TagsStrInfo> tags = info.getTagsStr();
			AppLog.LOG(TAG, "this is tags"+tags);
			// Only the first tag is shown, because the loop breaks after one item. For tags [A,
			// B], only A's cat and val appear. A non-null empty list leaves both interest fields
			// as they were.
			if(tags != null){
				Iterator<MyDemandInfo.TagsStrInfo> iterator = tags.iterator();
				while(iterator.hasNext()){
					MyDemandInfo.TagsStrInfo tag = iterator.next();
					mInterestName.setText(tag.getCat());
					// A tag with an empty value shows a prompt to discuss the demand in the
					// conversation.
					if(CommonUtiles.isEmpty(tag.getVal())){
						mInterestValue.setText("暂无需求描述，请在会话中沟通");
					}else
						mInterestValue.setText(tag.getVal());
					break;
				}
			}else{
				mInterestName.setText("意向");
				mInterestValue.setText("暂无需求描述，请在会话中沟通");
			}
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		
		// Fragments are matched by their simple class name, so renaming either fragment class
		// stops it being registered. The cast assumes each class implements the collection
		// listener interface.
		String fragmentName = fragment.getClass().getSimpleName();
		AppLog.LOG(TAG, "fragmentName:" + fragmentName);
		if ("MaterialOfferListCollectionFragment".equals(fragmentName)) {
			mCollectionFrgmentListener = (IMaterialOfferListCollectionFragmentListener) fragment;
		} else if ("MaterialOfferListAllFragment".equals(fragmentName)) {
			mAllFrgmentListener = (IMaterialOfferListCollectionFragmentListener) fragment;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the page end and pause calls in onPause so that Umeng times this page.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Only the back button uses this listener, and any other id falls through the switch.
	 */
	private class MyOnClickLietener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			int mID = arg0.getId();
			switch (mID)
			{
			case R.id.material_back:
				finish();
				break;
			}
			
		}
		
	}

	@Override
	public String getGroupId() {
		return conversationId;
	}

	@Override
	public String getMerchantId() {
		return conversationId;
	}
	
	/**
	 * Handles the mark reply. Only a non-null result that JsonParserForMaterial.isSuccess accepts
	 * triggers a refresh of every registered list.
	 */
	Handler handForCollect = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = CommonUtiles.getResponseData(MaterialOfferedListAndCollectionListActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is " + result);
			if (result != null) {
				if (JsonParserForMaterial.isSuccess(result)) {
					if(mCollectionFrgmentListener != null) {
						mCollectionFrgmentListener.refreshListView();						
					}
					
					if(mAllFrgmentListener != null) {
						mAllFrgmentListener.refreshListView();
					}
				}
			}
		}
	};
	
	/**
	 * Sends the id as the "ids" parameter, and the reply is handled by handForCollect.
	 */
	public void collectOfferedMaterail(String id) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("ids", id));
		ThreadPoolUtils.execute(new HttpPostThread2(handForCollect, "http://api.app-server.example/material/main/markOfferMaterials", nvps, 0));
	}
	
	/**
	 * Handles the unmark reply with the same success check and refresh as handForCollect.
	 */
	Handler handForCancelCollect = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = CommonUtiles.getResponseData(MaterialOfferedListAndCollectionListActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is " + result);
			if (result != null) {
				if (JsonParserForMaterial.isSuccess(result)) {
					if(mCollectionFrgmentListener != null) {
						mCollectionFrgmentListener.refreshListView();						
					}
					
					if(mAllFrgmentListener != null) {
						mAllFrgmentListener.refreshListView();
					}
				}
			}
		}
	};
	
	/**
	 * Same request shape as collectOfferedMaterail, sent to the unmark endpoint and answered
	 * through handForCancelCollect.
	 */
	public void cancelCollectionOfferedMaterial(String id) {
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("ids", id));
		ThreadPoolUtils.execute(new HttpPostThread2(handForCancelCollect, "http://api.app-server.example/material/main/unmarkOfferMaterials", nvps, 0));
	}
	

}
