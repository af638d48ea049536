/*
 * Shows the furniture category grid with a rotating banner pager above it. onCreate builds the
 * views, creates one dot and at least one page per banner from PublicWay.furnitureBannerList, and
 * posts a catalog request whose reply reaches handForProductType, which refills mList and redraws
 * GridViewAdapter. ImageHandler drives automatic banner rotation through delayed messages, and the
 * pager callbacks tell it the current page and pause or resume it. onResume and onPause start and
 * stop the rotation. Tapping a category opens its sub-category screen or a chat login screen, and
 * picking a city through SelectionCityListActivity reloads the categories.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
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

/**
 * 家具列表页面
 * 
 */
public class BuyFurnitureActivity extends BaseActivity {
	private static final String TAG = BuyFurnitureActivity.class.getSimpleName();
	/**
	 * Request code passed to startActivityForResult for the city list and matched again in
	 * onActivityResult.
	 */
	private static final int CITY_SELECTION_fURNITURE_ACTIVITY = 101;
	private GridView mGridView;
	private GridViewAdapter mAdapter;
	private ProgressBar mLoadingView;
	/**
	 * Shared by the grid adapter and the item click listener, which both read this field, so the
	 * data is swapped in place rather than by assigning a new list.
	 */
	private List<ItemInfo> mList;
	private PullToRefreshLayout mPullView;
	private ViewPager mViewPager; // 广告栏
	private LinearLayout mTipsView;
	private List<View> mListViews = new ArrayList<View>();
	private ImageViewPageAdapter mViewPagerAdapter;
	/**
	 * Built during field initialisation, so it already exists when onCreate posts the first
	 * rotation step.
	 */
	private ImageHandler imagehandler = new ImageHandler(
			new WeakReference<BuyFurnitureActivity>(this));
	/**
	 * One dot per banner; sized in initCirclePoints and then updated by onPageSelected through
	 * setImageBackground.
	 */
	private ImageView[] tips;
	private TextView mBuyInfoText;

	// 获取二级类目数据
	Handler handForProductType = new Handler() {
		// Receives the catalog reply both from the first load and from pull-to-refresh. On a null
		// result the grid keeps its current items, and the loading spinner is hidden in every
		// case.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = CommonUtiles.getResponseData(
					BuyFurnitureActivity.this, msg);
			if (result != null) {
				List<ItemInfo> list = JsonParserForMaterial
						.getInstnace_2().parseSubCategoryList(result);
				if (list != null) {
					// A null parse leaves the old items in place, but the adapter is still told to
					// redraw.
					mList.clear();
					mList.addAll(list);
					for (ItemInfo info: list) {
						AppLog.LOG(TAG, "active status is " + info.getActivie());
					}
				}
				AppLog.LOG(TAG, "get material data , size of list is  " + mList.size());
				mAdapter.notifyDataSetChanged();
			}
			mLoadingView.setVisibility(View.GONE);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buy_furniture);
		// Created before initView because the adapter built there reads mList in getCount.
		mList = new ArrayList<ItemInfo>();
		initView();
		// The dots and the pages both come from furnitureBannerList, so there is one dot per banner.
		// An empty banner list gives no dots and an empty pager.
		initCirclePoints(PublicWay.furnitureBannerList.size()); // 初始白点
		initViewPager(); // 初始广告栏
		getProductCategory(); // 获取二级类目数据
	}

	private void initView() {
		mLoadingView = (ProgressBar) findViewById(R.id.loading);
		mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		// The load-more footer is hidden, so the pull view only refreshes.
		findViewById(R.id.loadmore_view).setVisibility(View.GONE);
		mViewPager = (ViewPager) findViewById(R.id.navigation_pager);
		CommonUtiles.setNavigationBarHeight(mViewPager, BuyFurnitureActivity.this);
		mTipsView = (LinearLayout) findViewById(R.id.viewGroup);
		mGridView = (GridView) findViewById(R.id.funiture_list);
		mAdapter = new GridViewAdapter();
		mGridView.setAdapter(mAdapter);
		mBuyInfoText = (TextView) findViewById(R.id.buy_info_text);
		mBuyInfoText.setText(AuthUtil.getCityName());
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position maps straight to an mList index, because getView draws
				// mList.get(position).
				ItemInfo info = mList.get(position);
				// Items with children open SubCategoryActivity with the whole item. Leaf items go
				// to ChatLoginActivity with the fixed type code, the item id and an empty JSON
				// array "[]" as tags.
				if (info.getChildItemList().size() > 0) { // 二级子类目
					Intent intent = new Intent(BuyFurnitureActivity.this,
							SubCategoryActivity.class);
					intent.putExtra("parent_data", info);
					intent.putExtra("furniture_buillding", "101");
					startActivity(intent);
				} else { // 三级类目
					Intent intent = new Intent(BuyFurnitureActivity.this,
							ChatLoginActivity.class);
					intent.putExtra("l1TypeId", "101");
					intent.putExtra("typeId", info.getId());
					intent.putExtra("tags", new JSONArray().toString());
					startActivity(intent);
				}
			}
		});

		MyOnClickListener myonclick = new MyOnClickListener();
		findViewById(R.id.buy_info_layout).setOnClickListener(myonclick); // 城市切换
		findViewById(R.id.furniture_back).setOnClickListener(myonclick); // 返回

	}
	/**
	 * 设置页面轮播号码数量
	 **/
	private void initCirclePoints(int size) {
		// The dots are rebuilt from scratch, and removeAllViews keeps repeated calls from stacking
		// them. Each dot gets a 5dp right margin, and the first starts focused to match page 0. A
		// size of 0 leaves an empty array, which onPageSelected checks before using it as a
		// modulus.
		tips = new ImageView[size];
		mTipsView.removeAllViews();
		int i;
		for (i = 0; i < size; i++) {
			tips[i] = new ImageView(this);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, CommonUtiles.dip2px(this, 5), 0);
			tips[i].setLayoutParams(ll);
			mTipsView.addView(tips[i]);
		}
		for (i = 0; i < tips.length; i++) {
			if (i == 0) {
				tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(
						this, R.drawable.page_indicator_focused));
			} else {
				tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(
						this, R.drawable.page_indicator_unfocused));
			}
		}
	}

	private void initViewPager() {
		mListViews.clear();
		int count = PublicWay.furnitureBannerList.size();
		// With count 0, pageCount is 0 and the loop never runs, so i % count is never evaluated.
		int pageCount = count == 2 ? 4 : count; // two banners are added twice for the wrapping adapter
		for (int i = 0; i < pageCount; i++) {
			View viewgroup = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.new_item_viewpager_advertisement, null);
			ImageView iv = (ImageView) viewgroup
					.findViewById(R.id.template_image);
			// The tag holds the banner index. For example, with two banners the pages 0..3 get
			// tags 0,1,0,1 and load images 0,1,0,1.
			viewgroup.setTag(i % count);
			viewgroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			String imageUrl = PublicWay.furnitureBannerList.get(i % count).getImageUrl();
			ImageLoader.getInstance().displayImage(imageUrl, iv,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(),
					null);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			mListViews.add(viewgroup);
		}
		mViewPagerAdapter = new ImageViewPageAdapter(mListViews);
		mViewPager.setAdapter(mViewPagerAdapter);// 设置viewpager的adapter
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Tells the handler the new page so the next automatic step continues from it. The
				// dot index wraps with modulo: page 3 with two dots lights dot 1.
				imagehandler.sendMessage(Message.obtain(imagehandler,
						ImageHandler.MSG_PAGE_CHANGED, position, 0));
				if (tips.length > 0) {
					setImageBackground(position % tips.length);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Dragging pauses rotation, because the handler removes the pending step and posts
				// none. Returning to idle posts a fresh delayed step.
				if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					imagehandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
				} else if (state == ViewPager.SCROLL_STATE_IDLE) {
					imagehandler.sendEmptyMessage(ImageHandler.MSG_BREAK_SILENT);
				}
			}
		});
		// Rotation starts only with two or more banners. onResume later removes this message and
		// posts its own, so only one step stays pending.
		if (count > 1) {
			imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
					ImageHandler.MSG_DELAY);
		}
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With exactly one page, every touch is consumed, so the pager cannot be swiped.
				if (mListViews != null && mListViews.size() == 1) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Lights the dot at selectItems and dims every other dot.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(
						this, R.drawable.page_indicator_focused));
			} else {
				tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(
						this, R.drawable.page_indicator_unfocused));
			}
		}
	}

	public class GridViewAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		GridViewAdapter() {
			inflater = LayoutInflater.from(BuyFurnitureActivity.this);
		}

		@Override
		public int getCount() {
			// Reports zero rows while mList is null.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; the click listener reads mList directly instead of calling this.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row caches its child views in a ViewHolder stored as its tag. Recycled rows
			// read that holder back, so every field below is reset on each bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.category_item_layout,
						parent, false);
				holder = new ViewHolder();
				holder.categoryImgIV = (ImageView) convertView
						.findViewById(R.id.category_img);
				holder.categoryNameTV = (TextView) convertView
						.findViewById(R.id.category_name);
				holder.unreleaseTV = (TextView) convertView
						.findViewById(R.id.unrelease_tag);
				holder.brandCount = (TextView) convertView
						.findViewById(R.id.category_comment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ItemInfo item = mList.get(position);
			holder.categoryNameTV.setText(item.getName());
			// A fixed query suffix is appended to the icon URL before loading.
			String headerUrl = item.getIcon() + "?imageView2/1/w/100/h/100";
			ImageLoader.getInstance().displayImage(headerUrl,
					holder.categoryImgIV,
					ImageLoaderOptions.getInstance().getImageLoaderOptions());
			// The count is embedded in the label; for example, 12 gives "在线12个品牌".
			holder.brandCount.setText("在线" + item.getBrandCount() + "个品牌");
			return convertView;
		}

		protected class ViewHolder {
			public ImageView categoryImgIV;
			public TextView categoryNameTV;
			public TextView unreleaseTV;// 暂未发布
			public TextView brandCount;// 多少个品牌
		}
	}

	/**
	 * 异步处理广告位栏
	 */
	private static class ImageHandler extends Handler {

		/**
		 * 请求更新显示的View。
		 */
		protected static final int MSG_UPDATE_IMAGE = 1;
		/**
		 * 请求暂停轮播。
		 */
		protected static final int MSG_KEEP_SILENT = 2;
		/**
		 * 请求恢复轮播。
		 */
		protected static final int MSG_BREAK_SILENT = 3;
		/**
		 * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使下一个视图偏移到旧位置。
		 */
		protected static final int MSG_PAGE_CHANGED = 4;
		// 轮播间隔时间
		protected static final long MSG_DELAY = 5000;
		// 使用弱引用避免Handler泄露
		private WeakReference<BuyFurnitureActivity> weakReference;
		/**
		 * The page index the handler last knew of. Each automatic step increases it, and
		 * MSG_PAGE_CHANGED overwrites it with the page the pager reports.
		 */
		private int currentItem = 0;

		protected ImageHandler(WeakReference<BuyFurnitureActivity> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BuyFurnitureActivity activity = weakReference.get();
			if (activity == null) {
				// Activity已经回收，无需再处理UI了
				return;
			}
			// 检查消息队列并移除未发送的消息，这主要是避免在复杂环境下消息出现重复等问题。
			if (activity.imagehandler.hasMessages(MSG_UPDATE_IMAGE)) {
				activity.imagehandler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				// Example: with page 2 shown, the step scrolls smoothly to page 3 and posts the
				// next step 5000 ms later. The pager's page-selected callback then sends
				// MSG_PAGE_CHANGED with 3.
				currentItem++;
				activity.mViewPager.setCurrentItem(currentItem, true);
				// 准备下次播放
				activity.imagehandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
						MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				// 只要不发送消息就暂停了
				break;
			case MSG_BREAK_SILENT:
				activity.imagehandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
						MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// 记录当前的页号，避免播放的时候页面显示不正确。
				currentItem = msg.arg1;
				break;
			default:
				break;
			}
		}
	}
	// 选择城市
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code other than 0 (RESULT_CANCELED) shows the chosen city name and requests
		// the category list again.
		if (resultCode != 0) {
			switch (requestCode) {
			case CITY_SELECTION_fURNITURE_ACTIVITY:
				String cityName = data.getStringExtra("city_name_selected");
				mBuyInfoText.setText(cityName);
				getProductCategory();
				break;
			}
		}
	}

	/**
	 * 获取二级品类信息接口
	 */
	private void getProductCategory() {
		// The spinner stays visible until handForProductType hides it. The refresh listener gets
		// the same handler, endpoint and parameters, so pull-to-refresh repeats this request. The
		// first load runs on the thread pool.
		mLoadingView.setVisibility(View.VISIBLE);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("typeCode", "101"));
		mPullView.setOnRefreshListener(new OnlyRefreshViewListener(handForProductType,"http://api.materials.example/material/catalog/getSimpleTypeTree", nvps));
		AppLog.LOG(TAG, "yyyyyyyyyyyyyyyyyyy, getProductCategory is " + nvps.toString());
		ThreadPoolUtils.execute(new HttpPostThread2(handForProductType,"http://api.materials.example/material/catalog/getSimpleTypeTree", nvps, 0));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// Removing first leaves at most one pending step even when onCreate already posted one.
		// With two banners, mListViews holds four pages, which passes the size check.
		imagehandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
		if (mListViews.size() > 1) {
			imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
					ImageHandler.MSG_DELAY);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		// Stops automatic rotation while the screen is paused. onResume restarts it.
		imagehandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
	}
	



	/**
	 * Back finishes the screen. The city row opens the city list for a result under
	 * CITY_SELECTION_fURNITURE_ACTIVITY.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int mID = v.getId();
			switch (mID) {
			case R.id.furniture_back: 
				finish();
				break;
			case R.id.buy_info_layout: // 进入城市列表
				Intent intent_myself = new Intent(BuyFurnitureActivity.this,SelectionCityListActivity.class);
				startActivityForResult(intent_myself,CITY_SELECTION_fURNITURE_ACTIVITY);
				break;

			default:
				break;
			}
		}
	}
	
}
