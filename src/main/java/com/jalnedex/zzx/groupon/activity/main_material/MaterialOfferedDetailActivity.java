/*
 * Shows the detail page for one material, offer or order. It reads ids from the launching intent
 * and builds the views. It then posts one detail request, picking the endpoint by which ids are
 * present, and handleFoOfferDetail parses the reply into mOrderInfo. updateView fills the header,
 * the image pager with its dots, and the three tab fragments, which are reached through listeners
 * bound in onAttachFragment. Fragments attached after the reply get the same data there, and the
 * collect button posts mark or unmark requests whose handlers flip isCollected.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseFragmentActivity;
import com.jalnedex.zzx.groupon.activity.ImageSwipeActivity;
import com.jalnedex.zzx.groupon.adapter.ImageViewPageAdapter;
import com.jalnedex.zzx.groupon.adapter.MaterialViewPagerAdapter;
import com.jalnedex.zzx.groupon.im.activity.ChatActivity;
import com.jalnedex.zzx.groupon.listener.IMaterialFragmentListener;
import com.jalnedex.zzx.groupon.model.ImageInfo;
import com.jalnedex.zzx.groupon.model.main_material.MaterialOptionInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderOfferInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MaterialOfferedDetailActivity extends BaseFragmentActivity{
	private static final String TAG = MaterialOfferedDetailActivity.class
			.getSimpleName();
	private TextView mNameView;
	private TextView m3kjPriceView;
	private TextView mOriginalPriceTextView;
	private ImageView mMerchantLogoView;

	private View mCollectionView;
	private ImageView mCollectionImgView;
	private TextView mCollectionTextView;

	private View mCallView;
	private View mChatSingleView;
	private ProgressBar mImgLoadingView;
	private LinearLayout mTipsView;
	
	/**
	 * Page views of the image pager. The touch listener reads its size to lock swiping on a single
	 * page, and the page-change listener reads it to decide whether to move the dots.
	 */
	private List<View> mListViews = new ArrayList<View>();
	
	private String mMaterialId;
	private String mMaterialOrderId;
	private String mMaterialOfferId;
	private String mMerchantId;
	private ViewPager mViewPager;
	/**
	 * Holds one URL per distinct image, at most 20, without the repeats added for a two-image
	 * pager. It is passed whole to ImageSwipeActivity.
	 */
	private ArrayList<String> mImageUrlList = new ArrayList<String>();
	/**
	 * Dot views, one per image (or one for the placeholder). Page positions are mapped onto them
	 * with a modulo, so its length must match the image count.
	 */
	private ImageView[] tips;
	private ViewPager mTabViewPager;// fragment 容器
	/**
	 * These three listeners are set only in onAttachFragment, matched by the fragment's simple
	 * class name. They stay null until that fragment attaches, so every call on them is
	 * null-checked.
	 */
	private IMaterialFragmentListener detailListener;
	private IMaterialFragmentListener serviceListener;
	private IMaterialFragmentListener mallListener;
	
	/**
	 * Taken from the server in updateView, then changed only when a mark or unmark request
	 * succeeds, not when the button is tapped.
	 */
	private boolean isCollected = false;
	/**
	 * Null until a successful detail reply is parsed. The handler assigns the parse result even
	 * when it is null, so a later failed parse clears it.
	 */
	private RequestOrderOfferInfo mOrderInfo ;
	
	private String mGroupId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.LOG(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_offer_material_detail2);
		mMerchantId = getIntent().getStringExtra("merchant_id");
		mMaterialOfferId = getIntent().getStringExtra("material_offer_id");
		mMaterialId = getIntent().getStringExtra("material_id");
		mMaterialOrderId = getIntent().getStringExtra("material_order_id");
		mGroupId = getIntent().getStringExtra("from_group_id");
		// initView must run before the request because the reply handler writes into the views and
		// pagers it sets up.
		initView();
		// With no order id the offer or material detail is fetched; otherwise the order endpoint
		// is used. All three post to the same handler, so the rest of the page does not depend on
		// which one was chosen.
		if(CommonUtiles.isEmpty(mMaterialOrderId)){
			getMaterialOfferDetail();
		}else{
			getMaterialsOrderListServer();
		}
	}

	private void initView() {
		ImageView backbtn = (ImageView) findViewById(R.id.material_back);
		mNameView = (TextView) findViewById(R.id.product_name);
		m3kjPriceView = (TextView) findViewById(R.id.material_actual_price);
		mOriginalPriceTextView = (TextView) findViewById(R.id.material_orignal_price);
		mMerchantLogoView = (ImageView) findViewById(R.id.merchant_logo);
		mCollectionView = findViewById(R.id.collection_field);
		// The collect button needs an offer id, because that id is what mark and unmark send. It
		// is hidden unless both the offer id and the group id are present.
		if(CommonUtiles.isEmpty(mMaterialOfferId) || CommonUtiles.isEmpty(mGroupId)){
			mCollectionView.setVisibility(View.GONE);
		}
		mCollectionImgView = (ImageView) findViewById(R.id.collection_img);
		mCollectionTextView = (TextView) findViewById(R.id.collection_title);
		
		mCallView = findViewById(R.id.call_field);
		mChatSingleView = findViewById(R.id.chat_field);
		mViewPager = (ViewPager) findViewById(R.id.image_pager);
		mImgLoadingView = (ProgressBar) findViewById(R.id.image_loading);
		mTipsView = (LinearLayout) findViewById(R.id.viewGroup);
		mTabViewPager = (ViewPager) findViewById(R.id.detail_pager);
		// The fragments this adapter creates come back through onAttachFragment, which binds them
		// as the three listeners.
		MaterialViewPagerAdapter lvpAdaper = new MaterialViewPagerAdapter(
				getSupportFragmentManager());
		mTabViewPager.setAdapter(lvpAdaper);
		TabPageIndicator tabindicator = (TabPageIndicator)findViewById(R.id.indicator); 
		tabindicator.setViewPager(mTabViewPager);
		MyOnClickLietener myonclick = new MyOnClickLietener();
		backbtn.setOnClickListener(myonclick);
		
		mCallView.setOnClickListener(myonclick);
		mChatSingleView.setOnClickListener(myonclick);
		mCollectionView.setOnClickListener(myonclick);
		// Installs only the touch and page listeners; pages and dots are built later, when the
		// reply arrives, by initImageViewPagerData.
		initImageViewPager();
	}

	private class MyOnClickLietener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			int mID = arg0.getId();
			switch (mID) {
			case R.id.material_back: // 返回
				finish();
				break;
			case R.id.collection_field:
				// The toast appears as soon as the request is queued. The button's icon and text
				// change only when the reply handler reports success.
				if(isCollected){ //取消收藏
					cancelCollectionOfferedMaterial(mMaterialOfferId);
					// The shared toast field is reused, and an icon is inserted at index 0 of the
					// toast's LinearLayout so it sits before the message text.
					toast = Toast.makeText(getApplicationContext(), "取消收藏成功！", Toast.LENGTH_SHORT);  
			          
			        //设置toast显示的位置  
			        toast.setGravity(Gravity.CENTER,0,0);  
			          
			        //获取toast当前显示的LinearLayout  
			        LinearLayout toastView = (LinearLayout) toast.getView();  
			        //设置toast的背景  
			        toastView.setBackgroundDrawable(getResources().getDrawable(R.color.toast_black));  
			        ImageView image = new ImageView(MaterialOfferedDetailActivity.this.getApplicationContext());   
			        image.setImageResource(R.drawable.material_offer_detail_uncollect);
			        //添加图像到LinearLayout当中  
			        toastView.addView(image, 0);  
			        //最后才显示  
			        toast.show(); 
				}else{
					collectOfferedMaterail(mMaterialOfferId);
					toast = Toast.makeText(getApplicationContext(), "添加收藏成功！", Toast.LENGTH_SHORT);  
			          
			        //设置toast显示的位置  
			        toast.setGravity(Gravity.CENTER,0,0);  
			          
			        //获取toast当前显示的LinearLayout  
			        LinearLayout toastView = (LinearLayout) toast.getView();  
			        //设置toast的背景  
			        toastView.setBackgroundDrawable(getResources().getDrawable(R.color.toast_black));  
			        ImageView image = new ImageView(MaterialOfferedDetailActivity.this.getApplicationContext());   
			        image.setImageResource(R.drawable.material_offer_detail_collect);
			        //添加图像到LinearLayout当中  
			        toastView.addView(image, 0);  
			        //最后才显示  
			        toast.show(); 
				}
				break;
			case R.id.call_field: // 打电话
			  // Dials only when the loaded data has a merchant phone. ACTION_DIAL opens the dialer
			  // with the number filled in rather than placing the call.
			  if(mOrderInfo != null && mOrderInfo.getMerchantInfo() != null && !CommonUtiles.isEmpty(mOrderInfo.getMerchantInfo().getTel()) ){
				  Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mOrderInfo.getMerchantInfo().getTel()));
				  startActivity(intent);
			  }
				break;
			case R.id.chat_field:{ // 单聊 ， 跳转到聊天界面
				// The chat id is "merchant_" plus the merchant id, e.g. id 42 gives "merchant_42".
				// The activity finishes after starting the chat, so going back does not return
				// here.
				final String username = "merchant_"+mMerchantId;
				startActivity( new Intent(MaterialOfferedDetailActivity.this, ChatActivity.class)
	                .putExtra("userId", username).putExtra("chatType", 1)
	                .putExtra("groupName", username)
					.putExtra("first_time_chat", "1")
					.putExtra("from_group_id", mGroupId));
				finish();
				break;
				}
			default:
				break;
			}
		}

	}
	
	private void updateView() {
		// Nothing happens before a reply has been parsed. The handler calls this only after
		// mOrderInfo is set to a non-null value.
		if(mOrderInfo == null){
			return ;
		}
		if(mOrderInfo.getMerchantInfo() != null && mOrderInfo.getMerchantInfo().getLogo() != null ){
			// The logo URL gets a fixed thumbnail query appended before loading. The detail images
			// later use the same pattern with a larger size.
			String imageUrl = mOrderInfo.getMerchantInfo().getLogo()+"?imageView2/1/w/200/h/200"; 
			
			ImageLoader.getInstance().displayImage(imageUrl, mMerchantLogoView, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
		}
		if(!CommonUtiles.isEmpty(mOrderInfo.getName())){
			// The title is the merchant name in brackets followed by the item name, e.g. "[M]
			// Tile". The bracket part is skipped when there is no merchant info.
			StringBuilder materialName = new StringBuilder();
			if(mOrderInfo.getMerchantInfo() != null ){
				materialName.append("[");
				materialName.append(mOrderInfo.getMerchantInfo().getName());
				materialName.append("] ");
			}
			materialName.append(mOrderInfo.getName());
			mNameView.setText(materialName.toString());
		}
		// The current price gets a yuan sign prefix; the original price below is shown as
		// received.
		if(!CommonUtiles.isEmpty(mOrderInfo.getPrice())){
			m3kjPriceView.setText("￥"+mOrderInfo.getPrice());
		}
		if(!CommonUtiles.isEmpty(mOrderInfo.getOriginPrice())){
			mOriginalPriceTextView.setText(mOrderInfo.getOriginPrice());
		}
		if(mOrderInfo.getImgList() != null){
			initImageViewPagerData(mOrderInfo.getImgList());
		}
		// A bad tags string is logged and tagJson stays null. The fragments then receive null for
		// it.
		JSONObject tagJson = null;
		if( !CommonUtiles.isEmpty(mOrderInfo.getTags()) ){
			try {
				tagJson = new JSONObject(mOrderInfo.getTags());
			} catch (Exception e) {
				AppLog.LOG(TAG, "getTagJson "+e.getMessage());
			}
		}
		MaterialOptionInfo optionInfo = mOrderInfo.getmTemplateOptionInfo();
		// The three fragments are updated only when template option info exists, and only those
		// already attached. Fragments that attach later get the same data from onAttachFragment.
		if(optionInfo != null){
			if(detailListener != null){
				detailListener.updateDetail(mOrderInfo.getSize(), mOrderInfo.getModel(), tagJson, mOrderInfo.getmTemplateOptionInfo().getTags());
			}
			if(serviceListener != null){
				AppLog.LOG(TAG, "serviceListener");
				serviceListener.updateService(mOrderInfo.getPostSales(), tagJson, optionInfo.getTags());
			}
			if(mallListener != null){
				mallListener.updateMall(mOrderInfo.getMerchantInfo());
			}
		}
		
		isCollected = mOrderInfo.isCollectStatus();
		updateCollectionView();
	}
	
	/**
	 * Sends the same flags as the order request. Only the id parameter and the endpoint differ,
	 * chosen by whether an offer id was passed.
	 */
	private void getMaterialOfferDetail() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		 //1 取商品 信息， 传入的参数是 商品的id
		nvps.add(new BasicNameValuePair("withMerchant",1+""));
		nvps.add(new BasicNameValuePair("clientType","public"));
		nvps.add(new BasicNameValuePair("withDictData",1+""));
		
		//materialOfferId is empty, query by material id
		if(CommonUtiles.isEmpty(mMaterialOfferId) ){
			nvps.add(new BasicNameValuePair("id",mMaterialId));
			AppLog.LOG(TAG, "material detail, parameter is "+ nvps.toString());
			ThreadPoolUtils.execute(new HttpPostThread2(handleFoOfferDetail,
					"http://api.shop-server.example/material/main/getMaterialById", nvps, 0));
		}else{
			//offered material detail
			AppLog.LOG(TAG, "material offer detail, parameter is "+ nvps.toString());
			nvps.add(new BasicNameValuePair("id",mMaterialOfferId));
			ThreadPoolUtils.execute(new HttpPostThread2(handleFoOfferDetail,
					"http://api.shop-server.example/material/main/getOfferMaterialById", nvps, 0));
		}
	}
	/**
	 * Called from onCreate only when an order id was passed. Its reply is handled by
	 * handleFoOfferDetail, like the offer and material requests.
	 */
	public void getMaterialsOrderListServer() {
		 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		 //取订单 具体信息， 传入的参数是 订单 id
		 nvps.add(new BasicNameValuePair("withMerchant",1+""));
		 nvps.add(new BasicNameValuePair("clientType","public"));
		 nvps.add(new BasicNameValuePair("withDictData",1+""));
		 nvps.add(new BasicNameValuePair("id",mMaterialOrderId));
		 
		 AppLog.LOG(TAG, "material detail order, parameter is "+ nvps.toString());
		 ThreadPoolUtils.execute(new HttpPostThread2(handleFoOfferDetail,
					"http://api.shop-server.example/material/tuan/getOrderMaterialById", nvps, 0));
	}
	
	private void updateCollectionView() {
		if(isCollected) {
			mCollectionImgView.setImageDrawable( getResources().getDrawable(R.drawable.material_offer_detail_collect));
			mCollectionTextView.setText("已收藏");
		}else{
			mCollectionImgView.setImageDrawable( getResources().getDrawable(R.drawable.material_offer_detail_uncollect));
			mCollectionTextView.setText("收藏");
		}
		
	}

	/**
	 * Handler() binds to the looper of the thread that builds the activity, so replies are handled
	 * on the UI thread. A null result from getResponseData is ignored; a failure reply shows the
	 * server's error message.
	 */
	Handler handleFoOfferDetail = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = CommonUtiles.getResponseData(MaterialOfferedDetailActivity.this, msg);
			AppLog.LOG(TAG, "the detail of material offer is "+ result);
			if(result != null){
				if(JsonParserForMaterial.isSuccess(result)){
					mOrderInfo = JsonParserForMaterial.getInstnace_2().parserMaterialOfferDetail(result);
					if( mOrderInfo != null){
						AppLog.LOG(TAG, "mOrderInfo is not null ");
						updateView();
					}
				}else{
					Toast.makeText(MaterialOfferedDetailActivity.this, 
						JsonParserForMaterial.getErroMsg(result), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	// 这里用于加载 detail图片
	private void initImageViewPagerData(List<ImageInfo> list) {
		// Both lists are cleared because each reply rebuilds the pager from scratch.
		mImageUrlList.clear();
		mListViews.clear();
		// count is 1 for the placeholder when there are no images, and is capped at 20. For
		// example, 25 images give 20 pages and 20 dots, and images 21 to 25 are never shown.
		int count = 1;
		if(list != null && list.size() != 0){
			count = list.size();
			if(count > 20 ){
				count = 20;
			}
		}
		// The dots are created with the same count as the images, so setImageBackground() can index
		// tips by image position.
		initCirclePoints(count);
		// With count 2, pages 0 to 3 take images 0, 1, 0, 1 through i % count, and their tags
		// follow the same pattern.
		int pageCount = count == 2 ? 4 : count; // two images are added twice for the wrapping adapter
		for (int i = 0; i < pageCount; i++) {
			View viewgroup = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.new_item_viewpager_material, null);
			ImageView iv = (ImageView)viewgroup.findViewById(R.id.template_image);
			// The tag is the image's index. It equals its index in mImageUrlList, because both are
			// filled in the same loop order.
			viewgroup.setTag(i % count);
			// 999 marks the placeholder page shown when there are no images
			if(list == null || list.size() == 0) {
				viewgroup.setTag(999);
			}
			viewgroup.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							AppLog.LOG(TAG, "tag "+arg0.getTag());
							// Tapping a real page opens the swipe viewer at the tag's index. The
							// placeholder page has no image list to open, so its taps are ignored.
							if( (Integer)arg0.getTag() != 999){
								Intent intent = new Intent(MaterialOfferedDetailActivity.this,
										ImageSwipeActivity.class);
								intent
										.putExtra(
												"com.jalnedex.zzx.groupon.IMAGE_LIST",
												mImageUrlList);
								intent
										.putExtra(
												"com.jalnedex.zzx.groupon.IMAGE_POSITION",
												(Integer) arg0.getTag());
								startActivity(intent);
								overridePendingTransition(
										android.R.anim.fade_in,
										android.R.anim.fade_out);
							}
						}
					});
			if(list != null && list.size() != 0){
				// i % count never exceeds count - 1. Pages past the first pass reuse earlier
				// images.
				String imageUrl = list.get(i % count).getImageUrl()+"?imageView2/1/w/800/h/800";
				ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
				String imageurl = list.get(i % count).getImageUrl();
				// Only the first pass adds URLs, so mImageUrlList has exactly count entries even
				// when pages repeat.
				if (i < count) {
					mImageUrlList.add(imageurl);
				}
			}else{
				iv.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
			}
			mListViews.add(viewgroup);
		}
		// A new adapter is set on every rebuild. The loading spinner is hidden after the pages are
		// in place, including when only the placeholder is shown.
		mViewPager.setAdapter(new ImageViewPageAdapter(mListViews));
		mImgLoadingView.setVisibility(View.GONE);
	}
	
	/**
	 * Rebuilds the dot row: one dot per image, the first focused, with a 5dp gap on the right.
	 */
	private void initCirclePoints(int size) {
		// Clearing first keeps a rebuild from adding a second row of dots.
		mTipsView.removeAllViews();
		tips = new ImageView[size];
		for (int i = 0; i < size; i++) {
			tips[i] = new ImageView(this);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, CommonUtiles.dip2px(this, 5), 0);
			tips[i].setLayoutParams(ll);
			mTipsView.addView(tips[i]);
		}
		for (int i = 0; i < tips.length; i++) {
			if (i == 0) {
				tips[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	
	}
	
	private void initImageViewPager() {
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch, so a single page cannot be swiped. With more
				// pages, or before any pages exist, it returns false and the ViewPager handles the
				// gesture.
				return mListViews != null && mListViews.size() == 1;
			}
		});
		mViewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Dots move only when there is more than one page, which also means
				// initImageViewPagerData has run and tips is set. Page 3 of a four-page pager
				// built from two images maps to dot 3 % 2 = 1.
				if (mListViews != null && mListViews.size() > 1
						&& mListViews.size() > 0) {
					setImageBackground(arg0 % tips.length);
				}
				int pagerindex = mListViews.size();

			}
		});
		
	}
	
	/**
	 * Focuses exactly the dot at selectItems and unfocuses all the others. Callers pass an index
	 * already reduced below tips.length.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page and duration tracking started here is ended in onPause, so the two calls stay
		// paired.
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		String fragmentName = fragment.getClass().getSimpleName();
		AppLog.LOG(TAG, "fragmentName:" + fragmentName);

		// Binding depends on the exact simple class name. Any other fragment attaches without
		// being bound to a listener.
		if (fragmentName.equals("MaterialDetailFragment")) {
			detailListener = (IMaterialFragmentListener) fragment;
		} else if (fragmentName.equals("MaterialServiceFragment")) {
			serviceListener = (IMaterialFragmentListener) fragment;
		}else if(fragmentName.equals("MaterialMallFragment")){
			mallListener = (IMaterialFragmentListener)fragment;
		}
		// Replays the loaded data to a fragment that attaches after the reply. Without this it
		// would stay empty, because updateView runs only once per reply. Unlike updateView, the
		// mall update here does not require option info.
		if(mOrderInfo != null){
			MaterialOptionInfo optionInfo = mOrderInfo.getmTemplateOptionInfo();
			JSONObject tagJson = null;
			if( !CommonUtiles.isEmpty(mOrderInfo.getTags()) ){
				try {
					tagJson = new JSONObject(mOrderInfo.getTags());
				} catch (Exception e) {
					AppLog.LOG(TAG, "getTagJson "+e.getMessage());
				}
			}
			if(detailListener != null && optionInfo != null){
				detailListener.updateDetail(mOrderInfo.getSize(), mOrderInfo.getModel(), tagJson, optionInfo.getTags());
			}
			if(serviceListener != null && optionInfo != null){
				AppLog.LOG(TAG, "serviceListener");
				serviceListener.updateService(mOrderInfo.getPostSales(), tagJson, optionInfo.getTags());
			}
			if(mallListener != null){
				mallListener.updateMall(mOrderInfo.getMerchantInfo());
			}
		}

		super.onAttachFragment(fragment);
	}
	
	/**
	 * Shared by both collect branches; each tap replaces it with a new toast.
	 */
	private Toast toast = null; 
	
	public void cancelCollectionOfferedMaterial(String id) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The request sends the single offer id under the "ids" name.
		nvps.add(new BasicNameValuePair("ids", id));
		ThreadPoolUtils.execute(new HttpPostThread2(handForCancelCollect,
				"http://api.shop-server.example/material/main/unmarkOfferMaterials", nvps, 0));
	}

	public void collectOfferedMaterail(String id) {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("ids", id));
		
		// Its reply goes to handForCollect, which marks the item collected only on success.
		ThreadPoolUtils.execute(new HttpPostThread2(handForCollect,
				"http://api.shop-server.example/material/main/markOfferMaterials", nvps, 0));
	}

	// UI refresh

	Handler handForCollect = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Failure or a null response leaves isCollected unchanged, so the button keeps its
			// previous look.
			String result = CommonUtiles.getResponseData(MaterialOfferedDetailActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is "+result);
			if(result != null){
				if(JsonParserForMaterial.isSuccess(result)){
					isCollected = true;
					updateCollectionView();
				}
			}
		}
	};

	Handler handForCancelCollect = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Mirrors handForCollect: it clears isCollected and refreshes the button only when the
			// server reports success.
			String result = CommonUtiles.getResponseData(MaterialOfferedDetailActivity.this, msg);
			AppLog.LOG(TAG, "get material data , result is "+ result);
			if(result != null){
				if(JsonParserForMaterial.isSuccess(result)){
					isCollected = false;
					updateCollectionView();
				}
			}
		}
	};

}
