/*
 * Builds and fills the app's home screen: a banner carousel with page dots, a grid of shortcut
 * buttons, and leader, design-template and media sections. onActivityCreated sets up the cache and
 * views, then sendRequestForData posts the home-page request on a pool thread. handForData
 * receives the reply on the main thread, falls back to the cached copy, refills the shared lists
 * in place and notifies their adapters. It then rebuilds the banner pager from
 * PublicWay.homeBannerList. ImageHandler advances the pager every five seconds, and a touch-driven
 * poller pins a copy of each section title while the page scrolls.
 */
package com.jalnedex.zzx.groupon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.LeaderList2Activity;
import com.jalnedex.zzx.groupon.activity.MediaDetailActivity;
import com.jalnedex.zzx.groupon.activity.NewsMediaActivity;
import com.jalnedex.zzx.groupon.activity.ShowWebUrlActivity;
import com.jalnedex.zzx.groupon.activity.main_material.BuyFurnitureActivity;
import com.jalnedex.zzx.groupon.activity.main_material.BuyBuildingMaterialActivity;
import com.jalnedex.zzx.groupon.activity.solution_b.DesignList2Activity;
import com.jalnedex.zzx.groupon.activity.solution_c.PackageActivity;
import com.jalnedex.zzx.groupon.adapter.FirstPageLeaderAdapter;
import com.jalnedex.zzx.groupon.adapter.FirstPageMediaAdapter;
import com.jalnedex.zzx.groupon.adapter.ImageViewPageAdapter;
import com.jalnedex.zzx.groupon.adapter.ShortCutAdapter;
import com.jalnedex.zzx.groupon.im.activity.GrouponDetailActivity;
import com.jalnedex.zzx.groupon.model.BannerInfo;
import com.jalnedex.zzx.groupon.model.FirstPageInfo;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.model.MediaInfo;
import com.jalnedex.zzx.groupon.model.ShortCutInfo;
import com.jalnedex.zzx.groupon.model.TemplateDesignInfo;
import com.jalnedex.zzx.groupon.model.TokenAndCameraInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.ACache;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.BitmapUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.PublicWay;
import com.jalnedex.zzx.groupon.view.CustomeGridView;
import com.jalnedex.zzx.groupon.view.CustomeScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**首页*/
public class FirstPageFragment extends Fragment {
	/**
	 * Used both as the log tag and as the page name passed to MobclickAgent in onResume and
	 * onPause.
	 */
	private static final String TAG = FirstPageFragment.class.getSimpleName();
	/**
	 * Request code for the city picker, matched again in onActivityResult.
	 */
	private static final int CITY_SELECTION_ACTIVITY = 1;
	/**
	 * Set in onActivityResult's sibling onActivityCreated before any request is sent, because
	 * handForData reads and writes the "firstpage_data" entry through it.
	 */
	private ACache mCache;
	private ShortCutAdapter mShortCutAdapter;	
	private CustomeGridView mShortCutsGV;
	
	/**
	 * Only logs; all view and data setup waits for onActivityCreated, when the inflated view and
	 * host activity both exist.
	 */
	public FirstPageFragment() {
		AppLog.LOG(TAG, "new fragment instance. ");
	}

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
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.new_activity_firstpage, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Must come before sendRequestForData, since a reply can reach handForData, which
		// dereferences mCache, as soon as the request thread finishes.
		mCache = ACache.get(getActivity());
		
		// initView must run before sendRequestForData, which immediately uses mLoadingView and
		// mPullView.
		initView(getView());
		
		sendRequestForData();
	}
	
	/**
	 * Shows the spinner and hides the pull-to-refresh content until handForData swaps them back.
	 * It sends the request at once on a pool thread and also installs a refresh listener that
	 * sends the same URL and parameters to the same handler. Every response therefore flows
	 * through one path, whether it comes from the first load, a pull, a city change or
	 * refreshMainView.
	 */
	private void sendRequestForData() {		
		mLoadingView.setVisibility(View.VISIBLE);
		mPullView.setVisibility(View.GONE);
		
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("configVer", "v2.5"));	
		// The parameter list built above is handed to both the listener and the thread, so a pull
		// repeats the first request exactly.
		OnlyRefreshViewListener listener = new OnlyRefreshViewListener(handForData, "http://api.homeapp.example/home_page/mobile1", nvps);
		mPullView.setOnRefreshListener(listener);
		ThreadPoolUtils.execute(new HttpPostThread2(handForData, "http://api.homeapp.example/home_page/mobile1", nvps, 0));
	}
	
	/**
	 * Looks up every view, builds the adapters over the fragment's own list fields and installs
	 * all click handlers. The adapters keep references to these lists, so later data must be
	 * written into the same list objects rather than new ones, which is what handForData does with
	 * clear and addAll.
	 */
	private void initView(View rootView) {
		mViewPager = (ViewPager) rootView.findViewById(R.id.navigation_pager);
		CommonUtiles.setNavigationBarHeight(mViewPager, getActivity());
		
		mLeaderListView = (ListView) rootView.findViewById(R.id.leader_list);
		mTemplateGridView = (CustomeGridView) rootView.findViewById(R.id.template_list);
		mTipsView = (LinearLayout) rootView.findViewById(R.id.viewGroup);
		mCitySelectionLayout = (LinearLayout) rootView.findViewById(R.id.first_info_layout);
		
		// Each section has two title views: the one in the scrolling content and a pinned copy.
		// scrollViewListener shows or hides the pinned copy by comparing the two views' positions
		// on screen.
		mLeaderTitleStopView = rootView.findViewById(R.id.line_seprate3_stop);
		mDesignTitleStopView = rootView.findViewById(R.id.line_seprate_stop);
		mMediaTitleStopView = rootView.findViewById(R.id.line_seprate4_stop);
		
		mLeaderTitleView = rootView.findViewById(R.id.line_seprate3);
		mDesignTitleView = rootView.findViewById(R.id.line_seprate);
		mMediaTitleView = rootView.findViewById(R.id.line_seprate4);
		
		mShortCutsGV = (CustomeGridView) rootView.findViewById(R.id.shortcut_list);
		mShortCutAdapter = new ShortCutAdapter(getActivity(), mShortCutList);
		mShortCutsGV.setAdapter(mShortCutAdapter);
		mShortCutsGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position indexes mShortCutList, the same list the adapter shows, so rows and
				// click targets stay aligned.
				ShortCutInfo info = mShortCutList.get(arg2);
				// Type "W" opens a web page, with the item's URL and title passed as the
				// "push_url" and "push_title" extras; every other type goes through
				// handleShortCutClicked.
				if ("W".equals(info.getType())) {
					Intent webInfoIntent = new Intent(getActivity(), ShowWebUrlActivity.class);
					webInfoIntent.putExtra("push_url", info.getWeburl());
					webInfoIntent.putExtra("push_title", info.getTitle());
					startActivity(webInfoIntent);
				}
				else {
					handleShortCutClicked(info.getType());
				}
				
				
			}
		});
		
		mFirstInfoText = (TextView) rootView.findViewById(R.id.first_info_text);
		// Initial city label; onActivityResult and refreshMainView overwrite it later.
		mFirstInfoText.setText(AuthUtil.getCityName());
		mLoadingView = (ProgressBar) rootView.findViewById(R.id.loading);
		mScrollView = (CustomeScrollView) rootView.findViewById(R.id.template_scrollview);
		mPullView = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
		// The load-more footer is hidden for good; this page only supports pull-to-refresh, not
		// paging.
		rootView.findViewById(R.id.loadmore_view).setVisibility(View.GONE);
		mMediaListView = (ListView) rootView.findViewById(R.id.media_list);
		
		MyOnClickListener myonclick = new MyOnClickListener();
		
		mCitySelectionLayout.setOnClickListener(myonclick);
		rootView.findViewById(R.id.more_leaders).setOnClickListener(myonclick);
		rootView.findViewById(R.id.more_design).setOnClickListener(myonclick);
		rootView.findViewById(R.id.more_news).setOnClickListener(myonclick);
		rootView.findViewById(R.id.more_leaders_stop).setOnClickListener(myonclick);
		rootView.findViewById(R.id.more_design_stop).setOnClickListener(myonclick);
		rootView.findViewById(R.id.more_news_stop).setOnClickListener(myonclick);
		rootView.findViewById(R.id.first_info_layout).setOnClickListener(myonclick);
		
		// The leader list is still empty here, so the height helper runs again in handForData once
		// rows exist.
		mLeaderAdapter = new FirstPageLeaderAdapter(mLeaderList, getActivity());
		mLeaderListView.setAdapter(mLeaderAdapter);
		mLeaderListView.setFocusable(false);
		CommonUtiles.setListViewHeightBasedOnChildren(mLeaderListView);
		mDesignAdapter = new GridViewAdapter();
		mTemplateGridView.setAdapter(mDesignAdapter);
		
		mTemplateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped template's project id as "project_id"; the position indexes
				// mTemplateList, which GridViewAdapter also reads.
				Intent intent = new Intent(getActivity(), com.jalnedex.zzx.groupon.activity.solution_b.ProjectDetail2Activity.class);
				intent.putExtra("project_id", mTemplateList.get(position).getProject_id());
				startActivity(intent);
				
			}
		});
		
		mMediaAdapter = new FirstPageMediaAdapter(mMediaList, getActivity());
		mMediaListView.setAdapter(mMediaAdapter);
		
		mMediaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), MediaDetailActivity.class);
				// Opens the tapped media item by its news URL under the "media_url" extra.
				intent.putExtra("media_url", mMediaList.get(position).getNewsUrl());
				startActivity(intent);
				
			}
		});
		
		scrollViewListener();
	}
	
	/**
	 * Gives the dot at selectItems the focused drawable and every other dot the unfocused one.
	 * Does nothing until initCirclePoints has created tips. An index outside the array simply
	 * leaves every dot unfocused.
	 */
	private void setImageBackground(int selectItems) {
		if (tips != null) {
			for (int i = 0; i < tips.length; i++) {
				if (i == selectItems) {
					tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(getActivity(), R.drawable.page_indicator_focused));
				} else {
					tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(getActivity(), R.drawable.page_indicator_unfocused));
				}
			}
		}
	}
	
	@SuppressLint("NewApi") 
	private void initCirclePoints(int size) {
		if (getActivity() == null)
			return;
		
		tips = new ImageView[size];
		mTipsView.removeAllViews();
		for (int i = 0; i < size; i++) {
			tips[i] = new ImageView(getActivity());
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, CommonUtiles.dip2px(getActivity(), 5), 0);
			tips[i].setLayoutParams(ll);
			mTipsView.addView(tips[i]);
		}
		
		for (int i = 0; i < tips.length; i++) {
			if (i == 0) {
				tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(getActivity(), R.drawable.page_indicator_focused));
			} else {
				tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(getActivity(), R.drawable.page_indicator_unfocused));
			}
		}
	}
	
	/**
	 * The header link and its pinned copy share one case, so "more" opens the same list from
	 * either place. The city area is started for a result so the choice comes back to
	 * onActivityResult.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			int mID = arg0.getId();
			switch(mID) {
			case R.id.more_leaders:
			case R.id.more_leaders_stop:
				startActivity(new Intent(getActivity(), com.jalnedex.zzx.groupon.activity.LeaderList2Activity.class));
				break;
			case R.id.more_design:
			case R.id.more_design_stop:
				startActivity(new Intent(getActivity(), com.jalnedex.zzx.groupon.activity.solution_b.DesignList2Activity.class));
				break;
				
			case R.id.more_news:
			case R.id.more_news_stop:
				Intent intent_news = new Intent(getActivity(), NewsMediaActivity.class);
				startActivity(intent_news);
				break;
				
			case R.id.first_info_layout:
				Intent intent = new Intent(getActivity(), com.jalnedex.zzx.groupon.activity.SelectionCityListActivity.class);
				// Called on the fragment rather than the activity, so the result is delivered to
				// this fragment's onActivityResult with CITY_SELECTION_ACTIVITY.
				startActivityForResult(intent, CITY_SELECTION_ACTIVITY);
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		if (resultCode != activity.RESULT_CANCELED) {
			switch (requestCode) {
			case CITY_SELECTION_ACTIVITY:
				mLoadingView.setVisibility(View.VISIBLE);
				String cityName = data.getStringExtra("city_name_selected");
				mFirstInfoText.setText(cityName);
				
				sendRequestForData();
				
				Intent intent = new Intent("update_leader_list");
		        getActivity().sendBroadcast(intent);
		        
				break;
			}
		}
	}

	/**
	 * Always returns false, reporting the key as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Posts an empty parameter list to the camera list endpoint. The reply arrives in
	 * handForAccessToken.
	 */
	private void requestTokenAndCameraInfo() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		ThreadPoolUtils.execute(new HttpPostThread2(handForAccessToken,
				"http://api.homeapp.example/camera/getOpenHouseList", nvps, 0));
	}
	
	/**
	 * Reuses a single dialog across calls and makes it non-cancelable, so it stays up until
	 * hideProgressDialog dismisses it.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
		}
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("正在进入样板间直播，稍后......");
		mProgressDialog.show();
	}
	
	private void hideProgressDialog() {
		mProgressDialog.dismiss();
	}

	
	private ProgressDialog mProgressDialog;
	private ImageViewPageAdapter mViewPagerAdapter;
	private ListView mMediaListView;
	private LinearLayout mCitySelectionLayout;
	private ProgressBar mLoadingView;
	private CustomeGridView mTemplateGridView;
	private ListView mLeaderListView;
	private LinearLayout mTipsView;
	private CustomeScrollView mScrollView;
	private ViewPager mViewPager;
	private TextView mFirstInfoText;
	private PullToRefreshLayout mPullView;	
	
	View mLeaderTitleView;
	View mDesignTitleView;
	View mMediaTitleView;
	
	View mLeaderTitleStopView;
	View mDesignTitleStopView;
	View mMediaTitleStopView;
	
	/**
	 * Holds the fragment only through a weak reference, so delayed carousel messages do not keep a
	 * destroyed fragment in memory.
	 */
	private ImageHandler imagehandler = new ImageHandler(new WeakReference<FirstPageFragment>(this));
	/**
	 * Banner pages built by initViewPager. A size of exactly 1 disables both swiping and
	 * auto-advance.
	 */
	private List<View> mListViews = new ArrayList<View>();
	private List<LeaderInfo> mLeaderList = new ArrayList<LeaderInfo>();
	private List<TemplateDesignInfo> mTemplateList = new ArrayList<TemplateDesignInfo>();
	private List<MediaInfo> mMediaList = new ArrayList<MediaInfo>();
	private List<TokenAndCameraInfo> mTokenAndCameraInfoList = new ArrayList<TokenAndCameraInfo>();
	private List<ShortCutInfo> mShortCutList = new ArrayList<ShortCutInfo>();
	
	
	/**
	 * Handles what codes 404 and 100 as address and network errors, each shown as a toast, and 200
	 * as success with the response string in obj. The progress dialog is dismissed first, whatever
	 * the outcome. On success the parsed list replaces the contents of mTokenAndCameraInfoList; a
	 * null parse leaves the old contents in place.
	 */
	Handler handForAccessToken = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			hideProgressDialog();
			
			String result = null;
			if (msg.what == 404) {
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
						getResources().getString(R.string.url_address_error),
						Toast.LENGTH_SHORT).show();
				
			}
			else if (msg.what == 100) {
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
						getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}
			else if (msg.what == 200) {
				result = (String) msg.obj;
			}
			
			if (result != null) {
				AppLog.LOG(TAG, "video result is " + result);
				List<TokenAndCameraInfo> list = JsonParser.getInstnace().getTokenAndCameraInfo(result);
				
				if (list != null) {
					mTokenAndCameraInfoList.clear();
					for (TokenAndCameraInfo info: list) {
						mTokenAndCameraInfoList.add(info);
					}
					
					TokenAndCameraInfo info = mTokenAndCameraInfoList.get(0);
				}
			}
		}
		
	};
	
	private FirstPageInfo mFirstPageInfo;
	private FirstPageLeaderAdapter mLeaderAdapter;
	private GridViewAdapter mDesignAdapter;
	private FirstPageMediaAdapter mMediaAdapter;
	private ImageView[] tips;
	
	/**
	 * Restores the content view first, whatever the outcome. result starts as the cached
	 * "firstpage_data", so a 404 or 100 reply still renders the last good response after the
	 * toast. A 200 reply replaces it and is written back to the cache. Each of the four lists is
	 * replaced only when its parsed list is non-null, so a section missing from the reply keeps
	 * its previous rows.
	 */
	Handler handForData = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			mLoadingView.setVisibility(View.GONE);
			mPullView.setVisibility(View.VISIBLE);
			
			// A null here with a failed request means nothing is rendered and the previous lists
			// stay as they were.
			String result = mCache.getAsString("firstpage_data");
			if (msg.what == 404) {
				Toast.makeText(BaseApplication.getInstance()
						.getApplicationContext(),
						BaseApplication.getInstance().getResources().getString(R.string.url_address_error),
						Toast.LENGTH_SHORT).show();

			} else if (msg.what == 100) {
				Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
						BaseApplication.getInstance().getResources().getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 200) {
				result = (String) msg.obj;
				// cache for 360 days (in seconds)
				mCache.put("firstpage_data", result, 31104000);
			}

			if (result != null) {
				mFirstPageInfo = JsonParser.getInstnace().getFirstPageInfo(result);

				if (mFirstPageInfo != null) {
					List<LeaderInfo> leaderList = mFirstPageInfo.getmLeaderList();
					List<MediaInfo> mediaList = mFirstPageInfo.getmMediaList();
					List<TemplateDesignInfo> designList = mFirstPageInfo.getmTemplateList();
					List<ShortCutInfo> shortCutList = mFirstPageInfo.getmShortCutList();
					
					if (leaderList != null) {
						mLeaderList.clear();
						mLeaderList.addAll(leaderList);
					}
					
					if (mediaList != null) {
						mMediaList.clear();
						mMediaList.addAll(mediaList);
					}
					
					if (designList != null) {
						mTemplateList.clear();
						mTemplateList.addAll(designList);
					}
					
					if (shortCutList != null) {
						mShortCutList.clear();
						mShortCutList.addAll(shortCutList);
						AppLog.LOG(TAG, "size of shotcut list is " + mShortCutList.size());
					}
					
					// Each adapter is notified after all four lists are refilled. The two ListView
					// heights are recomputed after their notify calls so they measure the new
					// rows.
					mMediaAdapter.notifyDataSetChanged();
					CommonUtiles.setListViewHeightBasedOnChildren(mMediaListView);
					
					mLeaderAdapter.notifyDataSetChanged();
					CommonUtiles.setListViewHeightBasedOnChildren(mLeaderListView);
					
					mDesignAdapter.notifyDataSetChanged();
					
					mShortCutAdapter.notifyDataSetChanged();
					
					// The banner data comes from the shared static PublicWay.homeBannerList, not
					// from mFirstPageInfo. The dots and pager are rebuilt on every successful
					// parse, then a "show_banner" broadcast goes out through the application
					// context.
					initCirclePoints(PublicWay.homeBannerList.size());
					initViewPager();
					
					Intent intent = new Intent("show_banner");
			        BaseApplication.getInstance().sendBroadcast(intent);
				}
			}
		}
		
	};

	
	@Override
	public void onPause() {
		super.onPause();
		
		// Paired with onPageStart in onResume, so each visible period of this fragment is tracked
		// as one page view.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart(TAG);
	}
	
	/**
	 * Reads mTemplateList directly rather than keeping its own copy, so handForData's in-place
	 * refill plus notifyDataSetChanged is enough to refresh it. getItem returns null, and callers
	 * such as the grid click handler index mTemplateList themselves.
	 */
	public class GridViewAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;

		GridViewAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}
		

		@Override
		public int getCount() {
			return mTemplateList == null ? 0 : mTemplateList.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles convertView and its ViewHolder tag, inflating and tagging a new cell only when
		 * there is none. Example label: house type "A2" with area 90 shows as "A2 90㎡".
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;

			if (view == null) {
				view = inflater.inflate(R.layout.new_item_grid_template, parent,
						false);
				ViewHolder holder = new ViewHolder();
				assert view != null;
				holder.imageView = (ImageView) view.findViewById(R.id.image);
				holder.templateName = (TextView) view.findViewById(R.id.template_name);
				holder.designStyle = (TextView) view.findViewById(R.id.design_style);
				view.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) view.getTag();

			TemplateDesignInfo info = mTemplateList.get(position);
			
			holder.designStyle.setText(info.getDesignTitle());
			holder.templateName.setText(info.getHouseType() + " " + info.getHouseArea() + "㎡");
			
			// A fixed query string is appended to every thumbnail URL before it is loaded.
			String url = info.getThumbnail() + "?imageView2/1/w/400/h/300";
			
			ImageLoader.getInstance().displayImage(url, holder.imageView, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);

			return view;
		}
	}

	/**
	 * Drives the banner auto-scroll on the main thread. currentItem only grows on MSG_UPDATE_IMAGE
	 * and is resynced from user swipes by MSG_PAGE_CHANGED. Example: on page 3 the user swipes to
	 * page 4, PAGE_CHANGED sets currentItem to 4, the idle state then queues UPDATE, and five
	 * seconds later the pager moves to page 5.
	 */
	private static class ImageHandler extends Handler {
		protected static final int MSG_UPDATE_IMAGE = 1;
		protected static final int MSG_KEEP_SILENT = 2;
		protected static final int MSG_BREAK_SILENT = 3;
		protected static final int MSG_PAGE_CHANGED = 4;
		// 轮播间隔时间
		protected static final long MSG_DELAY = 5000;

		// 使用弱引用避免Handler泄露.这里的泛型参数可以不是Activity，也可以是Fragment等
		private WeakReference<FirstPageFragment> weakReference;
		private int currentItem = 0;

		protected ImageHandler(WeakReference<FirstPageFragment> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			FirstPageFragment activity = weakReference.get();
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
	
	/**
	 * Caches a grid cell's child views in its tag so getView avoids repeated findViewById calls.
	 */
	static class ViewHolder {
		ImageView imageView;
		TextView templateName;
		TextView designStyle;
	}
	
	/**
	 * Builds one page per banner, binding page i to banner i % count. With exactly two banners it
	 * builds four pages, so tags run 0,1,0,1. Each page's tag holds its banner index, so a
	 * duplicated page opens the same banner as its original. With zero banners the loop does
	 * nothing, and the modulo is never evaluated.
	 */
	private void initViewPager() {
		mListViews.clear();
		int count = PublicWay.homeBannerList.size();
		int num = count;
		
		if (count == 2)
			num = count+2;//增加两页，使其达到4页
		for (int i = 0; i < num; i++) {
			final View viewgroup = LayoutInflater.from(
					BaseApplication.getInstance()).inflate(
					R.layout.new_item_viewpager_advertisement, null);
			ImageView iv = (ImageView) viewgroup
			.findViewById(R.id.template_image);
			// Stored as the banner index, not the page index, for use in gotoNextActivity.
			viewgroup.setTag(i % count);
			viewgroup.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					gotoNextActivity((Integer) arg0.getTag());
				}
			});
			
			String imageUrl = PublicWay.homeBannerList.get(i % count).getImageUrl();
			AppLog.LOG(TAG, "yyyyyyyyyyyyyy image url is " + imageUrl);
			ImageLoader.getInstance().displayImage(imageUrl, iv,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			mListViews.add(viewgroup);
		}
	
		mViewPagerAdapter = new ImageViewPageAdapter(mListViews);
		mViewPager.setAdapter(mViewPagerAdapter);
		// Returning true consumes every touch when there is only one page, which blocks swiping.
		// Otherwise the pager handles touches normally.
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mListViews != null && mListViews.size() == 1;
			}
		});
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// States 1, 2 and 0 are dragging, settling and idle. Dragging pauses auto-play and
				// idle re-arms it, so the next advance always comes a full five seconds after the
				// user lets go.
				if (mListViews != null && mListViews.size() == 1) {
					return;
				}
				switch (arg0) {
				case 1:// 手势滑动中，暂停轮播
					imagehandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
					break;
				case 2:// 界面切换中
					break;
				case 0:// 滑动结束，即切换完毕或者加载完毕
					// 开始下次计时
					imagehandler.sendEmptyMessageDelayed(
							ImageHandler.MSG_UPDATE_IMAGE,
							ImageHandler.MSG_DELAY);
					break;
				}
			}
	
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
	
			@Override
			public void onPageSelected(int arg0) {
				// Maps the selected page to a dot index. With more than two banners it is arg0 %
				// pageCount. With two banners spread over four pages, indices 2 and 3 fold back to
				// 0 and 1; for example arg0 = 7 gives 7 % 4 = 3, then 1. The final branch covers a
				// single banner.
				if (mListViews != null && mListViews.size() > 1) {
					imagehandler.sendMessage(Message.obtain(imagehandler,
							ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
					if (PublicWay.homeBannerList.size() > 2) {
						setImageBackground(arg0 % mListViews.size());
					} else if (mListViews.size() > 2) {
						int num = arg0 % mListViews.size();
						if (num >= 2)
							num = num - 2;
						
						setImageBackground(num);
					} else {
						setImageBackground(arg0 % mListViews.size());
					}
					
				}
			}
		});
		// The first timer starts only when there is more than one page. Repeated rebuilds can
		// queue extra timers, but ImageHandler drops the rest once one fires.
		if (mListViews != null && mListViews.size() > 1) {
			imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
					ImageHandler.MSG_DELAY);
		}
		// Made visible here, after the dots exist, so the indicator row appears only once banners
		// are bound.
		mTipsView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only banners of type "T" navigate, opening the group-buying detail with their "group_id".
	 * Other types, or a null entry, do nothing when tapped.
	 */
	private void gotoNextActivity(int position) {
		BannerInfo info = PublicWay.homeBannerList.get(position);
		
		if (info != null) {
			String type = info.getType();
			if ("T".equals(type)) {
				Intent intent_tuan = new Intent(getActivity(), GrouponDetailActivity.class);
				intent_tuan.putExtra("group_id", info.getGroupId());
				startActivity(intent_tuan);
			}
		}
	}
	
	/**
	 * Tracks scrolling by polling, not by a scroll callback. Each move or lift posts a message 5
	 * ms later, and the handler keeps re-posting every 5 ms while scrollY differs from lastY, so a
	 * fling is followed until it settles. Each pass checks the leader, design and media titles in
	 * that order: a title at or above its pinned copy shows that copy and hides the other two. A
	 * later section therefore wins; if both leader and design have passed, design ends up pinned.
	 */
	private void scrollViewListener() {
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			private int lastY = 0;
			// Used as the message what code so the handler ignores any other messages.
			private int touchEventId = -9983761;
			private int[] locationLeaderTitle = new int[2];
			private int[] locationLeaderTitleStop = new int[2];
			private int[] locationDesignTitle = new int[2];
			private int[] locationDesignTitleStop = new int[2];
			
			private int[] locationMediaTitle = new int[2];
			private int[] locationMediaTitleStop = new int[2];
			
			@SuppressLint("HandlerLeak")
			Handler handler = new Handler() {
				@Override
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (msg.what == touchEventId) {
						if (lastY != mScrollView.getScrollY()) {
							// keep polling until the scroll position settles
							handler.sendMessageDelayed(
									handler.obtainMessage(touchEventId,
											mScrollView), 5);
							int scrollY = mScrollView.getScrollY();
							lastY = scrollY;
							
							if (mLeaderTitleView.getVisibility() == View.VISIBLE) {
								mLeaderTitleView.getLocationOnScreen(locationLeaderTitle);
								mLeaderTitleStopView.getLocationOnScreen(locationLeaderTitleStop);
								
								if (locationLeaderTitle[1] <= locationLeaderTitleStop[1]) {
									mLeaderTitleStopView.setVisibility(View.VISIBLE);
									
									mDesignTitleStopView.setVisibility(View.GONE);
									mMediaTitleStopView.setVisibility(View.GONE);
								} else {
									mLeaderTitleStopView.setVisibility(View.GONE);
								}
							}
							
							if (mDesignTitleView.getVisibility() == View.VISIBLE) {
								mDesignTitleView.getLocationOnScreen(locationDesignTitle);
								mDesignTitleStopView.getLocationOnScreen(locationDesignTitleStop);
								
								if (locationDesignTitle[1] <= locationDesignTitleStop[1]) {
									mDesignTitleStopView.setVisibility(View.VISIBLE);
									
									mLeaderTitleStopView.setVisibility(View.GONE);
									mMediaTitleStopView.setVisibility(View.GONE);
								} else {
									mDesignTitleStopView.setVisibility(View.GONE);
								}
							}
							
							if (mMediaTitleView.getVisibility() == View.VISIBLE) {
								mMediaTitleView.getLocationOnScreen(locationMediaTitle);
								mMediaTitleStopView.getLocationOnScreen(locationMediaTitleStop);
								
								if (locationMediaTitle[1] <= locationMediaTitleStop[1]) {
									mMediaTitleStopView.setVisibility(View.VISIBLE);
									
									mLeaderTitleStopView.setVisibility(View.GONE);
									mDesignTitleStopView.setVisibility(View.GONE);
								} else {
									mMediaTitleStopView.setVisibility(View.GONE);
								}
							}
						}
					}
				}
			};

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, v), 5);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, v), 5);
				}
				// Returning false leaves the scroll view to handle the touch and scroll normally.
				return false;
			}
		});
	}
	
	/**
	 * Maps shortcut types "A", "B", "J", "F" and "Z" to their list or shopping screens. Any other
	 * type, or null, is silently ignored.
	 */
	public void handleShortCutClicked(String type) {
		if ("A".equals(type)) {
			startActivity(new Intent(getActivity(), LeaderList2Activity.class));
		} else if ("B".equals(type)) {
			startActivity(new Intent(getActivity(), DesignList2Activity.class));
		} else if ("J".equals(type)) {
			startActivity(new Intent(getActivity(), BuyBuildingMaterialActivity.class));
		} else if ("F".equals(type)) {
			startActivity(new Intent(getActivity(), BuyFurnitureActivity.class));
		} else if ("Z".equals(type)) {
			startActivity(new Intent(getActivity(), PackageActivity.class));
		}
	}
	
	/**
	 * Reloads the city label and page data without the city picker. It needs initView and
	 * onActivityCreated to have run first, because it uses the views and, through handForData,
	 * mCache.
	 */
	public void refreshMainView() {
		// refresh city name
		mFirstInfoText.setText(AuthUtil.getCityName());
		
		// refresh first page data
		sendRequestForData();
	}
}
