/*
 * Shows the building-material page: a banner carousel built from PublicWay.buildingBannerList with
 * dot indicators, and a grid of categories loaded by an HTTP POST with typeCode 102. onCreate
 * builds the views, then the dots, then the pager pages, and then starts the category request. The
 * reply arrives in handForProductType, which refills mList and refreshes GridViewAdapter. The
 * carousel moves on by itself through ImageHandler messages; these pause while the user drags and
 * are cancelled in onPause. Picking a city reloads the categories, and tapping a category opens
 * either its sub-categories or a chat screen.
 */
package com.jalnedex.zzx.groupon.activity.main_material;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.activity.SelectionCityListActivity;
import com.jalnedex.zzx.groupon.adapter.ImageViewPageAdapter;
import com.jalnedex.zzx.groupon.im.activity.ChatLoginActivity;
import com.jalnedex.zzx.groupon.model.main_material.ItemInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.BitmapUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParserForMaterial;
import com.jalnedex.zzx.groupon.utils.PublicWay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/** 购买建材*/
public class BuyBuildingMaterialActivity extends BaseActivity {
	
	private static final String TAG = BuyBuildingMaterialActivity.class.getSimpleName();
	
	/**
	 * Request code that onActivityResult matches to recognise the reply from the city list.
	 */
	private static final int CITY_SELECTION_BUIDING_ACTIVITY = 100;
	private PullToRefreshLayout				mPullView;
	private ProgressBar						mLoadingView;
	private ViewPager						mViewPager;
	private LinearLayout					mTipsView;							//navigation
	/**
	 * Holds one indicator dot per banner, not per pager page; setImageBackground indexes it with
	 * position % count.
	 */
	private ImageView[]						tips;
	/**
	 * Pages given to the pager. With two banners it holds four pages, so its size can be larger
	 * than the banner count.
	 */
	private List<View>						mListViews = new ArrayList<View>();
	private ImageViewPageAdapter			mViewPagerAdapter;
	
	/**
	 * Holds the activity only weakly, so carousel messages delayed by up to five seconds do not
	 * keep a finished activity alive.
	 */
	private ImageHandler					imagehandler = new ImageHandler(new WeakReference<BuyBuildingMaterialActivity>(this));
	
	private GridView						mGridView;
	private GridViewAdapter					mAdapter;

	private TextView 						mMyselfInfotText;
	/**
	 * Category data shared by the grid adapter, the item click listener and the response handler.
	 * It is refilled in place, so the adapter keeps reading the same list object.
	 */
	private List<ItemInfo>					mList = new ArrayList<ItemInfo>();
	
	private String							mId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buy_building_material);
		
		// initView must run first, because the dot and pager setup below use mTipsView and
		// mViewPager, which it looks up.
		initView();
		initCirclePoints(PublicWay.buildingBannerList.size());
		initViewPager();
		
		getProductCategory();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result other than cancel is handled. For the city list it shows the chosen name and
		// requests the categories again.
		if(resultCode != RESULT_CANCELED){
			switch (requestCode) {
				case CITY_SELECTION_BUIDING_ACTIVITY://如果是地区选择返回的信息
					String cityName = data.getStringExtra("city_name_selected");
					mMyselfInfotText.setText(cityName);

					getProductCategory();
				break;
				default:
				break;
			}
		}
	}
	private void initView()
	{
		mLoadingView = (ProgressBar)findViewById(R.id.loading);
		mPullView = (PullToRefreshLayout)findViewById(R.id.refresh_view);
		
		// The load-more footer is hidden, so the pull layout is used only for pull-to-refresh.
		findViewById(R.id.loadmore_view).setVisibility(View.GONE);
		
		mViewPager = (ViewPager) findViewById(R.id.navigation_pager);
		CommonUtiles.setNavigationBarHeight(mViewPager, this);
		mTipsView = (LinearLayout) findViewById(R.id.viewGroup);
		
		mGridView = (GridView) findViewById(R.id.building_list);
		mAdapter = new GridViewAdapter();
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemInfo info = mList.get(position);
				// A category with children opens SubCategoryActivity with the whole item. A leaf
				// category goes to ChatLoginActivity with type 102, its id and an empty tag array
				// "[]".
				if(info.getChildItemList().size()>0){
					Intent intent = new Intent(BuyBuildingMaterialActivity.this, SubCategoryActivity.class);
					intent.putExtra("parent_data", info);
					intent.putExtra("furniture_buillding", "102");
					startActivity(intent);
				}else{
					Intent intent = new Intent(BuyBuildingMaterialActivity.this, ChatLoginActivity.class);
					intent.putExtra("l1TypeId", "102");
					intent.putExtra("typeId", info.getId());
					intent.putExtra("tags", new JSONArray().toString());
					startActivity(intent);
				}
			}
			
		});
		mMyselfInfotText = (TextView) findViewById(R.id.myself_info_text);
		mMyselfInfotText.setText(AuthUtil.getCityName());
		
		MyOnClickListener myonclick = new MyOnClickListener();
		findViewById(R.id.myself_info_layout).setOnClickListener(myonclick);
		findViewById(R.id.building_back).setOnClickListener(myonclick);
		
	}
	private class MyOnClickListener implements OnClickListener
	{
		@Override
		public void onClick(View arg0)
		{
			// Dispatches by view id: the city area opens the city list for a result, and the back
			// button closes this screen.
			int mID = arg0.getId();
			switch (mID) {
				case R.id.myself_info_layout:
					Intent intent_myself = new Intent(BuyBuildingMaterialActivity.this, SelectionCityListActivity.class);
					BuyBuildingMaterialActivity.this.startActivityForResult(intent_myself, CITY_SELECTION_BUIDING_ACTIVITY);
				break;
				case R.id.building_back:
					BuyBuildingMaterialActivity.this.finish();
				break;
				default:
				break;
			}
		}
	}
	
	private void initCirclePoints(int size) {

		
		tips = new ImageView[size];
		
		// Clearing first stops repeated calls from stacking extra dots.
		mTipsView.removeAllViews();
		for (int i = 0; i < size; i++) {
			tips[i] = new ImageView(this);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, CommonUtiles.dip2px(this, 5), 0);
			tips[i].setLayoutParams(ll);
			mTipsView.addView(tips[i]);
		}

		// The first dot starts focused to match the pager's first page, 0.
		for (int i = 0; i < tips.length; i++) {
            if (i == 0) {
                tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(BuyBuildingMaterialActivity.this,
                        R.drawable.page_indicator_focused));
            } else {

                tips[i].setBackgroundDrawable(BitmapUtils
                        .readBitmapDrawable(BuyBuildingMaterialActivity.this, R.drawable.page_indicator_unfocused));
            }
        }
	}

	private void initViewPager()
	{
		mListViews.clear();
		int count = PublicWay.buildingBannerList.size();
		// Example: 2 banners give 4 pages tagged 0,1,0,1, and 3 banners give 3 pages. With 0
		// banners the loop does not run, so i % count never divides by zero.
		int pageCount = count == 2 ? 4 : count; // two banners are added twice for the wrapping adapter
		for (int i = 0; i < pageCount; i++) {

			View viewgroup = LayoutInflater.from(getApplicationContext()).inflate(R.layout.new_item_viewpager_advertisement, null);
			ImageView iv = (ImageView) viewgroup.findViewById(R.id.template_image);
			viewgroup.setTag(Integer.valueOf(i % count));
			viewgroup.setOnClickListener(new OnClickListener() {  
                @Override  
                public void onClick(View v) {  
                    
                }   
            });
			String imageUrl = PublicWay.buildingBannerList.get(i % count).getImageUrl();
			ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);

			iv.setScaleType(ScaleType.FIT_XY);

			mListViews.add(viewgroup);
		}
		
		mViewPagerAdapter = new ImageViewPageAdapter(mListViews);
		
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch when there is only one page, so a single
				// banner cannot be swiped.
				return mListViews != null && mListViews.size() == 1;
			}});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// position % count maps a page to its banner dot. For example, page 3 of 4 with 2
				// banners lights dot 1. The position is then sent to ImageHandler, so auto-advance
				// continues from the page the user reached.
				if (mListViews.size() > 0) {
					setImageBackground(position % count);
				}
				imagehandler.sendMessage(Message.obtain(imagehandler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Dragging pauses the carousel, and returning to idle restarts it after MSG_DELAY.
				switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					imagehandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
					break;
				case ViewPager.SCROLL_STATE_IDLE:
					imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_BREAK_SILENT, ImageHandler.MSG_DELAY);
					break;
				default:
					break;
				}
			}
		});
		// Auto-advance starts only when there is more than one banner.
		if (count > 1) {
			imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
		}
	}
	
	/**
	 * Focuses exactly the dot at selectItems and unfocuses every other dot.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(BuyBuildingMaterialActivity.this,
                        R.drawable.page_indicator_focused));
            } else {
                tips[i].setBackgroundDrawable(BitmapUtils
                        .readBitmapDrawable(BuyBuildingMaterialActivity.this, R.drawable.page_indicator_unfocused));
            }
        }
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// Removing before re-posting leaves a single pending advance, because onCreate may already
		// have queued one. The check counts pages, which equals the banner count except in the
		// two-banner case.
		imagehandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
		if (mListViews.size() > 1) {
			imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		// Stops auto-advance while the screen is not in the foreground; onResume schedules it
		// again.
		imagehandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
	}
	
	
	private static class ImageHandler extends Handler {

		protected static final int	MSG_UPDATE_IMAGE	= 1;

		protected static final int	MSG_KEEP_SILENT		= 2;

		protected static final int	MSG_BREAK_SILENT	= 3;

		protected static final int	MSG_PAGE_CHANGED	= 4;

		// 轮播间隔时间
		protected static final long	MSG_DELAY			= 5000;

		/**
		 * Last known page index. MSG_PAGE_CHANGED overwrites it, and MSG_UPDATE_IMAGE increments
		 * it and moves the pager there with animation.
		 */
		private int currentItem = 0;

		private WeakReference<BuyBuildingMaterialActivity> weakReference;

		protected ImageHandler(WeakReference<BuyBuildingMaterialActivity> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BuyBuildingMaterialActivity activity = weakReference.get();
			if (activity == null) {
				// Activity已经回收，无需再处理UI了
				return;
			}
			// 检查消息队列并移除未发送的消息
			if (activity.imagehandler.hasMessages(MSG_UPDATE_IMAGE)) {
				activity.imagehandler.removeMessages(MSG_UPDATE_IMAGE);
			}
			// Because every message first clears any pending MSG_UPDATE_IMAGE, only
			// MSG_UPDATE_IMAGE and MSG_BREAK_SILENT leave a new advance scheduled. After
			// MSG_KEEP_SILENT or MSG_PAGE_CHANGED the carousel waits until one of those two
			// arrives.
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				currentItem++;
				activity.mViewPager.setCurrentItem(currentItem, true);
				// 准备下次播放
				activity.imagehandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				// 只要不发送消息就暂停了
				break;
			case MSG_BREAK_SILENT:
				activity.imagehandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// 记录当前的页号
				currentItem = msg.arg1;
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * This handler is created as a field during construction on the UI thread, so replies are
	 * handled there and can update views directly.
	 */
	Handler	handForProductType = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When getResponseData gives null, the list is left as it was and only the spinner is
			// hidden.
			String result = CommonUtiles.getResponseData(BuyBuildingMaterialActivity.this,msg);
      		if(result != null){		
      			List<ItemInfo> list = JsonParserForMaterial.getInstnace_2().parseSubCategoryList(result);
      			
      			// A null parse keeps the previous categories instead of emptying the grid.
      			if(list != null)
      			{
      				mList.clear();
      				mList.addAll(list);
      			}
      			AppLog.LOG(TAG, "get material data , size of list is  "+mList.size());
      			mAdapter.notifyDataSetChanged();
      			
      		}
      		// Runs for every reply, successful or not, so the spinner shown in getProductCategory
      		// does not stay on screen.
      		mLoadingView.setVisibility(View.GONE);
		}
	};
	
	/* 初始化类别信息 */
	private void getProductCategory() {
		// The request sends only typeCode 102. The same handler, URL and parameters also go to the
		// pull-to-refresh listener, so pulling repeats this load and its reply also ends up in
		// handForProductType.
		mLoadingView.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        
        nvps.add(new BasicNameValuePair("typeCode", "102"));
        
        mPullView.setOnRefreshListener(new OnlyRefreshViewListener(handForProductType, "http://api.material-shop.example/material/catalog/getSimpleTypeTree", nvps));
      
    	// Runs the POST on the shared thread pool, passing handForProductType so the result comes
    	// back to it.
    	ThreadPoolUtils.execute(new HttpPostThread2(handForProductType,  "http://api.material-shop.example/material/catalog/getSimpleTypeTree", nvps, 0));
	}
	
	/** 适配器*/
	public class GridViewAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;

		GridViewAdapter(){
			inflater = LayoutInflater.from(BuyBuildingMaterialActivity.this);
		}
		
		@Override
		public int getCount() {
			// Reports zero rows when mList is null, so the grid shows nothing instead of failing.
			return mList==null?0:mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder =null;
			// A row is inflated only when no recycled view is given. A recycled row reuses the
			// ViewHolder stored in its tag.
			if(convertView==null)
			{
				convertView = inflater.inflate(R.layout.category_item_layout, parent,false);  
				
				holder = new ViewHolder();
				holder.categoryImgIV  = (ImageView)convertView.findViewById(R.id.category_img);
				holder.categoryNameTV =(TextView)convertView.findViewById(R.id.category_name);
				holder.unreleaseTV =(TextView)convertView.findViewById(R.id.unrelease_tag);
				holder.brandCount  = (TextView) convertView.findViewById(R.id.category_comment);
				convertView.setTag(holder);
			}
			else
			{
				holder =(ViewHolder)convertView.getTag();
			}
			ItemInfo item = mList.get(position);
			holder.categoryNameTV.setText(item.getName());
			// Appends a fixed sizing query of width and height 100. For example, icon "a.png"
			// becomes "a.png?imageView2/1/w/100/h/100".
			String headerUrl = item.getIcon() + "?imageView2/1/w/" + 100 + "/h/" + 100;
			ImageLoader.getInstance().displayImage(headerUrl, holder.categoryImgIV, ImageLoaderOptions.getInstance().getImageLoaderOptions());
			// Shows the brand count inside fixed text; for example, 3 gives "在线3个品牌".
			holder.brandCount.setText("在线"+item.getBrandCount()+"个品牌");
			return convertView;
		}
		/**
		 * Caches a row's child views so getView does not look them up again when the row is
		 * recycled.
		 */
		protected  class ViewHolder {  
		    public ImageView 			categoryImgIV;  
		    public TextView 			categoryNameTV;
		    public TextView				unreleaseTV;
		    public TextView				brandCount;
		} 
	}
}
