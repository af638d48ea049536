/*
 * Shows a package page with a banner carousel, a set of clickable entries that open other screens,
 * and service data fetched over HTTP. onCreate binds the views, builds the carousel from
 * PublicWay.ccaseBannerList, then starts the request; this order matters because the later steps
 * use views found by initView. The request thread reports back through handForData, which caches
 * the response, falls back to the cache on error, and fills mServiceList. ImageHandler
 * auto-advances the carousel every MSG_DELAY ms; page-change, scroll-state and lifecycle callbacks
 * restart or stop that timer so only one advance is queued at a time.
 */
package com.jalnedex.zzx.groupon.activity.solution_c;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.adapter.ImageViewPageAdapter;
import com.jalnedex.zzx.groupon.model.PackageInfo;
import com.jalnedex.zzx.groupon.model.ServiceInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.ACache;
import com.jalnedex.zzx.groupon.utils.BitmapUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.PublicWay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PackageActivity extends BaseActivity {
	
	private static final String TAG = PackageActivity.class.getSimpleName();
	private ViewPager mViewPager;
	private LinearLayout mTipsView;
	private ProgressBar mLoadingView;
	private PullToRefreshLayout mPullView;
	private ACache mCache;
	private PackageInfo mPackageInfo;
	private TextView mReservePackageTV;
	
	/**
	 * One inflated page per carousel slot; with two banners it holds four pages, so its size can
	 * exceed the banner count.
	 */
	private List<View> mListViews = new ArrayList<View>();
    /**
     * Indicator dots, one per distinct banner, rebuilt by initCirclePoints.
     */
    private ImageView[] tips;
	private ImageViewPageAdapter mViewPagerAdapter;
	/**
	 * Drives auto-scrolling; it holds this activity only through a weak reference, so delayed
	 * messages do not keep a finished activity reachable.
	 */
	private	ImageHandler imagehandler = new ImageHandler(new WeakReference<PackageActivity>(this));
	
	/**
	 * Filled by handForData from the parsed response and read by the click listener when opening
	 * the price screen.
	 */
	private List<ServiceInfo> mServiceList = new ArrayList<ServiceInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_activity_package);
		mCache = ACache.get(this);
		initView();
		initViewPager();
		//加载数据
		sendRequestForData();
	}

	/**
	 * Hides the content behind the spinner until handForData runs; the same handler, URL and empty
	 * parameter list also serve pull-to-refresh, so both paths share one result handler.
	 */
	private void sendRequestForData() {
		mLoadingView.setVisibility(View.VISIBLE);
		mPullView.setVisibility(View.GONE);
		String url = "http://api.homedecor.example/project_public/getCIndex4M";
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		mPullView.setOnRefreshListener(new OnlyRefreshViewListener(handForData,url,nvps));
		ThreadPoolUtils.execute(new HttpPostThread2(handForData,url,nvps,0));
	}
	
	
	 /**
	  * Runs on the main thread for every request result. On 404 or 100 it shows a toast and keeps
	  * the cached string; on 200 it replaces and re-caches it; any other code silently uses the
	  * cache. Nothing is parsed if neither source has data.
	  */
	 Handler handForData = new Handler() {
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
				mLoadingView.setVisibility(View.GONE);
	            mPullView.setVisibility(View.VISIBLE);
	            String result = mCache.getAsString("package_data");
	            if (msg.what == 404) {
	                Toast.makeText(PackageActivity.this, getResources().getString(R.string.url_address_error),
	                        Toast.LENGTH_SHORT).show();
	            } else if (msg.what == 100) {
	                Toast.makeText(PackageActivity.this, getResources().getString(R.string.network_error),
	                        Toast.LENGTH_SHORT).show();
	            } else if (msg.what == 200) {
	            	result = (String) msg.obj;
	            	// The lifetime 60*60*24*360 works out to 31,104,000, which is 360 days counted
	            	// in seconds.
	            	mCache.put("package_data",result,60 * 60 * 24 * 360);
	            } 
	            if (result != null) {
	            	mPackageInfo = JsonParser.getInstnace().getPackageInfo(result);
	            	if(mPackageInfo != null) {
	            		List<ServiceInfo> serviceList = mPackageInfo.getServiceList();
		            	// The list is cleared only after a successful parse, so a bad response
		            	// leaves the previous services in place.
		            	mServiceList.clear();
		            	for (ServiceInfo serviceInfo : serviceList) 
		            		mServiceList.add(serviceInfo);
	            	}
	            }
	            
	        }

	 };
	
	private void initView() {
		mViewPager = (ViewPager)findViewById(R.id.navigation_pager);
		mTipsView = (LinearLayout)findViewById(R.id.viewGroup);
		mLoadingView = (ProgressBar) findViewById(R.id.loading);
		mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		findViewById(R.id.loadmore_view).setVisibility(View.GONE);
		mReservePackageTV = (TextView) findViewById(R.id.reserve_pacakge);
		MyOnClickListener myonclick = new MyOnClickListener();
		((RelativeLayout)findViewById(R.id.guatantee4_field)).setOnClickListener(myonclick);
		((RelativeLayout)findViewById(R.id.guatantee1_field)).setOnClickListener(myonclick);
		mReservePackageTV.setOnClickListener(myonclick);
		findViewById(R.id.product_price2).setOnClickListener(myonclick);
		findViewById(R.id.product_price3).setOnClickListener(myonclick);
    }

	
	
    /**
     * Marks the dot at selectItems focused and every other dot unfocused; selectItems must already
     * be reduced modulo the banner count.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
            	tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(this,R.drawable.page_indicator_focused));
            } else {
            	tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(this,R.drawable.page_indicator_unfocused));
            }
        }
    }
    @SuppressLint("NewApi")
	private void initCirclePoints(int size) {
        tips = new ImageView[size];
        mTipsView.removeAllViews();
        for (int i = 0; i < size; i++) {
            tips[i] = new ImageView(this);
            android.widget.LinearLayout.LayoutParams ll = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setMargins(0, 0, CommonUtiles.dip2px(this,5), 0);
            tips[i].setLayoutParams(ll);
            mTipsView.addView(tips[i]);
        }
        for (int i=0;i<tips.length;i++) {
            if (i==0) {
            	tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(this,R.drawable.page_indicator_focused));
            } else {
            	tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(this,R.drawable.page_indicator_unfocused));
            }
        }
    }
	/**
	 * Builds the carousel pages, the indicator and the listeners that tie paging to ImageHandler,
	 * then starts the first delayed advance when there is more than one page.
	 */
	private void initViewPager() {
		mListViews.clear();
		int count = PublicWay.ccaseBannerList.size();
		int num = count;
		// Two banners become four pages, tagged 0,1,0,1 through i % count, so both the tags and
		// the images cycle over the two real banners.
		if (count == 2) {
			num = count + 2;
		}
		for (int i = 0; i < num; i++) {
			View viewgroup = LayoutInflater.from(getApplicationContext()).inflate(R.layout.new_item_viewpager_advertisement, null);
			ImageView iv = (ImageView) viewgroup.findViewById(R.id.template_image);
			viewgroup.setTag(i % count);
			viewgroup.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});
			String imageUrl = PublicWay.ccaseBannerList.get(i % count).getImageUrl();
			ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderOptions.getInstance().getImageLoaderOptions(),null);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			mListViews.add(viewgroup);
		}
		// Dots follow the real banner count, not the page count, so two banners still show two
		// dots.
		initCirclePoints(count);
		mViewPagerAdapter = new ImageViewPageAdapter(mListViews);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning true with exactly one page consumes the touch so that single
						// page cannot be swiped; otherwise the pager handles it.
						if (mListViews == null || mListViews.size() != 1) {
							return false;
						} else {
							return true;
						}
					}
				});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int arg0) {
						if (mListViews == null || mListViews.size() <= 1) {
							return;
						}
						// Tells the handler which page is now shown so the next auto-advance
						// continues from a page the user moved to by hand.
						imagehandler.sendMessage(Message.obtain(imagehandler,ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
						if (mListViews.size() > 0) {
							// Maps the page back to a banner dot; with two banners, page 3 gives 3
							// % 2 = 1.
							setImageBackground(arg0 % count);
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
						if (mListViews != null && mListViews.size() == 1) {
							return;
						}
						switch (arg0) {
							case ViewPager.SCROLL_STATE_IDLE:
								// When a swipe settles, auto-advance is scheduled again after
								// MSG_DELAY.
								imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,ImageHandler.MSG_DELAY);
								break;
							case ViewPager.SCROLL_STATE_DRAGGING:
								// While the user drags, this message makes the handler drop the
								// pending advance and not reschedule it, which pauses the
								// carousel.
								imagehandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
								break;
							default:
		                        break;
               			 }
					}
				});
		if (mListViews != null && mListViews.size() > 1) {
			imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,ImageHandler.MSG_DELAY);
        }
		mTipsView.setVisibility(View.VISIBLE);
	}
	
	 @Override
	    public void onResume() {
	        super.onResume();
	        MobclickAgent.onPageStart(TAG); //统计页面
	        MobclickAgent.onResume(this);          //统计时长
	        // Clears any pending advance before rescheduling so returning to the page never leaves
	        // two timers running.
	        imagehandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
	        if (mListViews.size() > 1) {
	            imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
	        }
	    }
	    @Override
	    public void onPause() {
	        super.onPause();
	        MobclickAgent.onPageEnd(TAG);
	        MobclickAgent.onPause(this);
	        // Stops auto-advancing while the activity is not visible; onResume restarts it.
	        imagehandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
	    }
	 
	 /**
	  * Every message first removes any queued MSG_UPDATE_IMAGE, so at most one advance is pending;
	  * only MSG_UPDATE_IMAGE and MSG_BREAK_SILENT queue a new one.
	  */
	 private static class ImageHandler extends Handler {

	        protected static final int MSG_UPDATE_IMAGE  = 1;
	        protected static final int MSG_KEEP_SILENT   = 2;
	        protected static final int MSG_BREAK_SILENT  = 3;
	        protected static final int MSG_PAGE_CHANGED  = 4;

	        protected static final long MSG_DELAY = 5000;

	        /**
	         * Last page index known to the handler, updated by MSG_PAGE_CHANGED and incremented on
	         * each advance.
	         */
	        private int currentItem = 0;

	        private WeakReference<PackageActivity> weakReference;

	        protected ImageHandler(WeakReference<PackageActivity> wk) {
	            weakReference = wk;
	        }
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);

	            PackageActivity activity = weakReference.get();
	            // A null referent means the activity was collected, so the message is dropped and
	            // no further advance is queued.
	            if (activity == null) {
	                //Activity已经回收，无需再处理UI了
	                return ;
	                }
	            //检查消息队列并移除未发送的消息
	            if (activity.imagehandler.hasMessages(MSG_UPDATE_IMAGE)) {
	            	activity.imagehandler.removeMessages(MSG_UPDATE_IMAGE);
	            }
	            switch (msg.what) {
	                case MSG_UPDATE_IMAGE:
	                    // Moves one page past the last recorded position and queues the next
	                    // advance, so the carousel keeps going until a drag, onPause or collection
	                    // of the activity stops it.
	                    currentItem++;
	                    activity.mViewPager.setCurrentItem(currentItem,true);
	                    //准备下次播放
	                    activity.imagehandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
	                    break;
	                case MSG_KEEP_SILENT:
	                    //只要不发送消息就暂停了
	                    break;
	                case MSG_BREAK_SILENT:
	                	activity.imagehandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
	                    break;
	                case MSG_PAGE_CHANGED:
	                    //记录当前的页号
	                    currentItem = msg.arg1;
	                    break;
	                default:
	                    break;
	                 }
	        }
	    }
	 
	 /**
	  * Routes each bound view's click to its target screen by view id.
	  */
	 private class MyOnClickListener implements View.OnClickListener {
			@Override
			public void onClick(View arg0) {
				int mID = arg0.getId();
				switch (mID) {
				case R.id.reserve_pacakge:
					CommonReserveSolutionC.StartReserveCSolution(PackageActivity.this,"");
					break;
				case R.id.product_price2:
					// Defaults to "1" and uses the second service's id only when at least two
					// services were loaded; for ids 7 and 9 it sends "9".
					String serviceid= "1";
					if (mServiceList != null && mServiceList.size() > 1) {
						serviceid = new StringBuilder(String.valueOf(mServiceList.get(1).getServiceId())).toString();
					}
					Intent intent_quality = new Intent(PackageActivity.this, BandPriceActivity.class);
					intent_quality.putExtra("service_id", serviceid);
					startActivity(intent_quality);
					break;
				case R.id.product_price3:
					Intent intent_workPackage = new Intent(PackageActivity.this, WorkPackageActivity.class);
					startActivity(intent_workPackage);
					break;
				case R.id.guatantee1_field:
					Intent intent_guatantee1 = new Intent(PackageActivity.this, FamousAccessoryActivity.class);
					startActivity(intent_guatantee1);
					break;
				case R.id.guatantee4_field:
					Intent intent_guatantee4 = new Intent(PackageActivity.this, ZeorIncreateActivity.class);
					startActivity(intent_guatantee4);
					break;
				default:
					break;
				}

			}
		}
	}
