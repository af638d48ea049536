/*
 * Lists design cases in a grid that the user can sort, filter by tag and pull to refresh, below a
 * banner pager that scrolls by itself. onCreate builds the views, the filter popup and the banner,
 * then starts two background HTTP posts: one for the available filter tags, answered in
 * handForCondition, and one for the first page of cases, answered in handForProjects. The sort
 * buttons, the popup's start button, a city pick and the no-network view all re-run the case
 * query, which reads the shared mSortType, mUserId and tagList. ImageHandler advances the banner
 * by posting delayed messages to itself; onPause stops it and onResume restarts it.
 */
package com.jalnedex.zzx.groupon.activity.solution_b;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.ListViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.activity.SelectionCityListActivity;
import com.jalnedex.zzx.groupon.adapter.DesignList2Adapter;
import com.jalnedex.zzx.groupon.adapter.FilterPopMenuAdapter;
import com.jalnedex.zzx.groupon.adapter.ImageViewPageAdapter;
import com.jalnedex.zzx.groupon.model.ConditionInfo;
import com.jalnedex.zzx.groupon.model.DesignProjectInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.ACache;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.BitmapUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.PublicWay;
import com.jalnedex.zzx.groupon.view.PullableCustomeGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设计页面
 */

public class DesignList2Activity extends BaseActivity {

    /**
     * Banner pages built by initViewPager. Touches are swallowed when it holds exactly one page,
     * and page-change handling only runs when it holds more than one.
     */
    private List<View> mListViews = new ArrayList<View>();
    private static final String TAG = DesignList2Activity.class.getSimpleName();
    /**
     * Filter categories. Their chosen tag ids are joined into the tags parameter in this order,
     * and each one is also a key of tagList.
     */
    private static final String[] CONDITION_TYPE = {"空间", "风格", "感觉", "面积", "个性标签"};
    /**
     * Request code that onActivityResult matches to know the reply came from the city picker.
     */
    private static final int CITY_SELECTION_DESIGN_ACTIVITY = 103;
    private PullableCustomeGridView mDesignGridView;
    private PullToRefreshLayout mPullView;
    private LinearLayout mConditionFilter;
    private TextView mDefaultSortTV;
    private TextView mLatestSortTV;
    private TextView mDesignInfoText;
    private View mNoNetView;
    private View mMainView;
    private ProgressBar mLoadingView;
    private ViewPager mViewPager;
    private LinearLayout mTipsView;
    private ImageView[] tips;
    /**
     * One indicator dot per banner, not per page. Dot 0 starts focused and setImageBackground
     * moves the focus.
     */
    private PopupWindow mPopWindow;
    private StickyGridHeadersGridView mConditionGV;
    private TextView mResetTV;
    private TextView mStartTV;
    private ImageViewPageAdapter mViewPagerAdapter;
    private DesignList2Adapter mDesignAdapter;
    private FilterPopMenuAdapter mAdapter;
    /**
     * Holds the activity only weakly, so queued carousel messages do not keep a finished activity
     * reachable.
     */
    private ImageHandler imagehandler = new ImageHandler(new WeakReference<DesignList2Activity>(
            DesignList2Activity.this));
    private ACache mCache;
    /**
     * Shared with mDesignAdapter. handForProjects clears it on refresh, appends to it on load, and
     * then notifies the adapter.
     */
    private List<DesignProjectInfo> mDesignList = new ArrayList<DesignProjectInfo>();
    private List<ConditionInfo> mConditionList = new ArrayList<ConditionInfo>();
    /**
     * Maps a category name to its chosen tag id, where "-1" means no tag is chosen. initView and
     * clearConditionListStatus fill it with "-1", and setItemStyleSelected writes the choices.
     */
    private HashMap<String, String> tagList = new HashMap<String, String>();
    /**
     * "1" is the default order and "2" is latest first; only the two sort buttons change it.
     */
    private String mSortType = "1";
    /**
     * Empty string when no user is stored; it is sent as the userId parameter on every case query.
     */
    private String mUserId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_activity_design_list);
        mCache = ACache.get(this);
        SharedPreferences userInfo = getSharedPreferences("login_user_info", MODE_PRIVATE);
        mUserId = userInfo.getString("user_id", "");
        // Must run first, because it creates mTipsView, mLoadingView and mPullView and seeds
        // tagList with "-1", and the calls below use all of these.
        initView();
        // Uses the banner count rather than the page count, so with two banners the four pages map
        // back onto two dots.
        initCirclePoints(PublicWay.bcaseBannerList.size());
        initViewPager();
        queryConditionFilter();
        // Both requests are in flight at once, and their replies can arrive in either order.
        queryDesignByFilterCondition();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled city pick leaves the shown city and the list unchanged.
        if(resultCode!=RESULT_CANCELED){
            switch (requestCode) {
                case CITY_SELECTION_DESIGN_ACTIVITY:
                    String cityName=data.getStringExtra("city_name_selected");
                    mDesignInfoText.setText(cityName);
                    // Reloads the first page with the current sort and tags.
                    queryDesignByFilterCondition();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 获取所有的筛选项
     */
    private void queryConditionFilter() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("display", "1"));
        // Runs on the shared thread pool; the reply is delivered to handForCondition.
        ThreadPoolUtils.execute(new HttpPostThread2(handForCondition, "http://api.homedesign.example/design_tag/getAllTag", nvps, 0));
    }

    /**
     * 根据筛选条件查询 设计列表
     */
    public void queryDesignByFilterCondition() {
        mLoadingView.setVisibility(View.VISIBLE);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("size", "10"));
        // start is fixed at 0, so every call here replaces the grid with the first ten cases.
        nvps.add(new BasicNameValuePair("start", "0"));
        nvps.add(new BasicNameValuePair("sort", mSortType));
        nvps.add(new BasicNameValuePair("userId", mUserId));
        String tag = "";
        // Joins the chosen ids in CONDITION_TYPE order and skips "-1". Example: if the first
        // category is "12", the third is "30" and the rest are "-1", tag becomes "12,30," and the
        // trailing comma is then cut to give "12,30".
        for (int i = 0; i < CONDITION_TYPE.length; i++) {
            if (!"-1".equals(tagList.get(CONDITION_TYPE[i]))) {
                tag = tag + tagList.get(CONDITION_TYPE[i]) + ",";
            }
        }
        // A non-empty tag string means a filter is active, so the filter title turns blue.
        // Otherwise an empty tags value is still sent and the title goes back to its normal color.
        if (!"".equals(tag)) {
            int len = tag.length();
            tag = tag.substring(0, len - 1);
            nvps.add(new BasicNameValuePair("tags", tag));
            ((TextView) findViewById(R.id.filter_title))
                    .setTextColor(getResources().getColor(R.color.main_blue));
        } else {
            nvps.add(new BasicNameValuePair("tags", ""));
            ((TextView) findViewById(R.id.filter_title))
                    .setTextColor(getResources().getColor(R.color.title_color));
        }

        AppLog.LOG(TAG, "query parameter is  " + nvps);
        // The refresh listener is replaced on every query, so pulling the list repeats the latest
        // sort and filter rather than the ones from onCreate.
        mPullView.setOnRefreshListener(new ListViewListener(handForProjects,
                "http://api.homedesign.example/design_template/getCaseList", nvps));
        ThreadPoolUtils.execute(new HttpPostThread2(handForProjects,
                "http://api.homedesign.example/design_template/getCaseList", nvps, 0));
    }

    private void initView() {
        mTipsView = (LinearLayout) findViewById(R.id.viewGroup);
        mNoNetView = findViewById(R.id.no_network_content);
        mMainView = findViewById(R.id.main_refresh_view);

        mDesignGridView = (PullableCustomeGridView) findViewById(R.id.design_list);
        mLoadingView = (ProgressBar) findViewById(R.id.loading);
        // The adapter is given mDesignList itself, which the handlers change before calling
        // notifyDataSetChanged.
        mDesignAdapter = new DesignList2Adapter(mDesignList, DesignList2Activity.this);
        mDesignGridView.setAdapter(mDesignAdapter);
        mDesignGridView.setFocusable(false);
        mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mConditionFilter = (LinearLayout) findViewById(R.id.filter_condition);

        mDefaultSortTV = (TextView) findViewById(R.id.default_sort);
        mLatestSortTV = (TextView) findViewById(R.id.latest_sort);
        mDesignInfoText=(TextView)findViewById(R.id.design_info_text);
        mDesignInfoText.setText(AuthUtil.getCityName());
        mViewPager = (ViewPager) findViewById(R.id.navigation_pager);
        CommonUtiles.setNavigationBarHeight(mViewPager, this);
        // 初始化条件
        for (int i = 0; i < CONDITION_TYPE.length; i++) {
            // Every category starts unselected, so the first query sends an empty tags value.
            tagList.put(CONDITION_TYPE[i], "-1");
        }
        initConditionView();

        // Must come after initConditionView, because mResetTV and mStartTV come from the popup
        // layout that it inflates.
        setActionListener();
    }

    private void setActionListener() {
        MyOnClickListener myonclick = new MyOnClickListener();
        mDefaultSortTV.setOnClickListener(myonclick);
        mLatestSortTV.setOnClickListener(myonclick);
        mConditionFilter.setOnClickListener(myonclick);
        mResetTV.setOnClickListener(myonclick);
        mStartTV.setOnClickListener(myonclick);
        mNoNetView.setOnClickListener(myonclick);
        findViewById(R.id.design_info_layout).setOnClickListener(myonclick);
        findViewById(R.id.design_back).setOnClickListener(myonclick);

    }

    /**
     * 清空所有的状态
     */
    private void clearConditionListStatus() {
        // Unmarks every tag and puts every category back to "-1" but does not re-query; the list
        // only changes when start_filter is tapped.
        for (ConditionInfo item : mConditionList) {
            item.setDeco_DesignTag_Active("0");
        }
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < CONDITION_TYPE.length; i++) {
            tagList.put(CONDITION_TYPE[i], "-1");
        }

    }

    private void filterByCondition(View v) {
        // The same button toggles the popup.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            int arr[] = new int[2];
            v.getLocationOnScreen(arr);
            // showAsDropDown places the popup below the anchor, and the negative offset then lifts
            // it by the anchor's on-screen top plus the status bar height.
            int yOffset = arr[1] + CommonUtiles.getStatusBarHeight(this);
            mPopWindow.showAsDropDown(v, 0, -yOffset);
            // 初始化adapter数据
            mAdapter.initAdapterData();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void closePopWindow() {
        mPopWindow.dismiss();
    }

    /**
     * 初始化底部圆点
     *
     * @param number 数量
     */
    private void initCirclePoints(int number) {
        // Rebuilds the dot row from scratch so repeated calls do not stack dots; zero banners
        // leaves the row empty.
        tips = new ImageView[number];
        mTipsView.removeAllViews();
        for (int i = 0; i < number; i++) {
            tips[i] = new ImageView(this);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Adds a 5dp gap to the right of each dot.
            ll.setMargins(0, 0, CommonUtiles.dip2px(this, 5.0), 0);
            tips[i].setLayoutParams(ll);
            mTipsView.addView(tips[i]);
        }
        for (int i = 0; i < tips.length; i++) {
            // The first dot is focused to match the pager's starting page.
            if (i == 0) {
                tips[i].setBackgroundDrawable(BitmapUtils
                        .readBitmapDrawable(this,
                                R.drawable.page_indicator_focused));
            } else {
                tips[i].setBackgroundDrawable(BitmapUtils
                        .readBitmapDrawable(this,
                                R.drawable.page_indicator_unfocused));
            }
        }
    }

    /**
     * 点击弹框，记录筛选项
     *
     * @param name  名字
     * @param value 值
     */
    public void setTagList(String name, String value) {
        // Overwrites any earlier choice for the same category, so each category carries at most
        // one tag id.
        tagList.put(name, value);
    }

    /**
     * Initial the Popupwindow.
     */
    private void initConditionView() {
        View view = getLayoutInflater().inflate(R.layout.new_filter_pop, null, false);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mConditionGV = (StickyGridHeadersGridView) view.findViewById(R.id.condition_list);
        // The adapter is built over mConditionList, which handForCondition later refills in place.
        mAdapter = new FilterPopMenuAdapter(this, mConditionList);
        mConditionGV.setAdapter(mAdapter);
        mConditionGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setItemStyleSelected(view, position);
            }
        });
        mResetTV = (TextView) view.findViewById(R.id.reset_filter);
        mStartTV = (TextView) view.findViewById(R.id.start_filter);
    }

    /**
     * Gives single choice per category. The tapped cell's name view carries its category as a tag;
     * every item in that category is unmarked, and only the item at position is marked and
     * recorded. Example: tapping a second style tag clears the first style tag but leaves space
     * tags alone.
     */
    private void setItemStyleSelected(View view, int position) {
        String tagType = (String) ((TextView) view.findViewById(R.id.condition_name)).getTag();
        for (int i = 0; i < mConditionList.size(); i++) {
            ConditionInfo info = mConditionList.get(i);
            if (info.getDeco_DesignTag_Category().equals(tagType)) {
                info.setDeco_DesignTag_Active("0");
                if (i == position) {
                    info.setDeco_DesignTag_Active("1");
                    setTagList(info.getDeco_DesignTag_Category(), info.getDeco_DesignTag_Id());
                }
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    private void initViewPager() {
        // Cleared so that a rebuild does not append to old pages.
        mListViews.clear();
        int count = PublicWay.bcaseBannerList.size();
        int pageCount = count == 2 ? 4 : count; // two banners are added twice for the wrapping adapter
        for (int i = 0; i < pageCount; i++) {
            View viewgroup = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.new_item_viewpager_advertisement, null);
            ImageView iv = (ImageView) viewgroup.findViewById(R.id.template_image);
            // Maps the page to its banner index. With two banners, pages 0 to 3 get 0, 1, 0, 1.
            viewgroup.setTag(i % count);
            viewgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });
            // Picks the banner by i % count, so repeated pages show the same image.
            String imageUrl = PublicWay.bcaseBannerList.get(i % count).getImageUrl();
            ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderOptions.getInstance().getImageLoaderOptions(),
                    null);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            mListViews.add(viewgroup);
        }
        mViewPagerAdapter = new ImageViewPageAdapter(mListViews);
        mViewPager.setAdapter(mViewPagerAdapter);

        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch when there is exactly one page stops the user swiping.
                if (mListViews != null && mListViews.size() == 1) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                if (mListViews != null && mListViews.size() > 1) {
                    // Tells the handler which page is showing, so auto-advance continues from it
                    // rather than from an old index.
                    imagehandler.sendMessage(Message.obtain(imagehandler, ImageHandler.MSG_PAGE_CHANGED,
                            arg0, 0));
                    if (mListViews.size() > 0) {
                        // arg0 % count maps the page back to its dot; with two banners, page 3
                        // lights dot 1.
                        setImageBackground(arg0 % count);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                if (mListViews == null || mListViews.size() != 1) {
                    switch (arg0) {
                        // 拖动时暂停轮播，停止后重新开始
                        case 1:
                            // The silent message does nothing itself. Handling any message first
                            // removes pending advances, and that is what pauses the carousel
                            // during a drag.
                            imagehandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                            break;
                        case 0:
                            // State 0 means idle: the advance is scheduled again after the usual
                            // delay.
                            imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
                                    ImageHandler.MSG_DELAY);
                            break;
                    }
                }
            }
        });
        // Starts the carousel with the first advance after MSG_DELAY.
        imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
    }

    /**
     * Focuses the dot at selectItems and unfocuses all others; an index outside the array leaves
     * every dot unfocused.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundDrawable(BitmapUtils
                        .readBitmapDrawable(this,
                                R.drawable.page_indicator_focused));
            } else {
                tips[i].setBackgroundDrawable(BitmapUtils
                        .readBitmapDrawable(this,
                                R.drawable.page_indicator_unfocused));
            }

        }
    }

    /**
     * 轮播图
     */
    private static class ImageHandler extends Handler {

        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;
        /**
         * Delay between automatic advances, in milliseconds as taken by sendEmptyMessageDelayed.
         */
        protected static final long MSG_DELAY = 5000L;
        /**
         * Page index the next advance moves on from. Each advance adds one, and MSG_PAGE_CHANGED
         * overwrites it with the page the user reached.
         */
        private int currentItem = 0;
        private WeakReference<DesignList2Activity> weakReference;

        protected ImageHandler(WeakReference<DesignList2Activity> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DesignList2Activity activity = weakReference.get();
            // Once the activity is gone, the message is dropped and nothing is re-posted, so the
            // loop ends.
            if (activity == null) {
                return;
            }
            // Clears queued advances before handling any message, so at most the one re-posted
            // below stays pending.
            if (activity.imagehandler.hasMessages(MSG_UPDATE_IMAGE)) {
                activity.imagehandler.removeMessages(MSG_UPDATE_IMAGE);
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    currentItem++;
                    // Advances one page with animation and re-posts itself, so the carousel keeps
                    // running until a message or onPause removes it.
                    activity.mViewPager.setCurrentItem(currentItem, true);
                    activity.imagehandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_KEEP_SILENT:
                    break;
                case MSG_BREAK_SILENT:
                    activity.imagehandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
                case MSG_PAGE_CHANGED:
                    // arg1 carries the selected page from onPageSelected.
                    currentItem = msg.arg1;
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * 设置点击监听
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            int mID = arg0.getId();
            switch (mID) {
                case R.id.design_back:
                    finish();
                    break;
                case R.id.start_filter:
                    // 根据条件查询 设计列表
                    queryDesignByFilterCondition();
                    // Closes the popup only after the query has been started with the current
                    // choices.
                    mPopWindow.dismiss();
                    break;
                case R.id.reset_filter:
                    // Leaves the popup open and does not reload; the user still has to tap start.
                    clearConditionListStatus();
                    break;
                case R.id.design_info_layout:
                    Intent intent_myself = new Intent(DesignList2Activity.this, SelectionCityListActivity.class);
                    // The pick comes back through onActivityResult with this request code.
                    startActivityForResult(intent_myself, CITY_SELECTION_DESIGN_ACTIVITY);
                    break;
                case R.id.default_sort:
                    // Each sort tap recolors both labels and reloads from the first page.
                    mDefaultSortTV.setTextColor(getResources().getColor(R.color.main_blue));
                    mLatestSortTV.setTextColor(getResources().getColor(R.color.black));
                    mSortType = "1";
                    queryDesignByFilterCondition();
                    break;
                case R.id.latest_sort:
                    mDefaultSortTV.setTextColor(getResources().getColor(R.color.black));
                    mLatestSortTV.setTextColor(getResources().getColor(R.color.main_blue));
                    mSortType = "2";
                    queryDesignByFilterCondition();
                    break;
                case R.id.filter_condition:
                    filterByCondition(arg0);
                    break;
                case R.id.no_network_content:
                    // Retries both requests, since either may have failed.
                    queryConditionFilter();
                    queryDesignByFilterCondition();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 查询设计案列的Handler 这里分为刷新和加载 msg.arg1 用来标识 0=刷新 1=加载
     */
    Handler handForProjects = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            mLoadingView.setVisibility(View.GONE);
            // Starts from the cached reply, so after a 404 or 100 toast the last saved response is
            // still shown.
            String result = mCache.getAsString("design_projects");
            if (msg.what == 404) {
                Toast.makeText(DesignList2Activity.this,
                        getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 100) {
                Toast.makeText(DesignList2Activity.this, getResources().getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            } else if (msg.what == 200) {
                result = (String) msg.obj;
                // Only a successful reply refreshes the cache.
                mCache.put("design_projects", result, 31104000);
            }
            AppLog.LOG(TAG, "query list of design is " + result);
            if (result != null) {
                List<DesignProjectInfo> newList = JsonParser.getInstnace().getDesignProjectList(result);
                if (newList != null) {
                    if (msg.arg1 == 0) {
                        // 0表示刷新，1表示加载
                        mDesignList.clear();
                    } else {
                        // On load-more, an empty page means nothing is left; it returns before the
                        // list or the views are touched.
                        if (newList.size() == 0) {
                            Toast.makeText(DesignList2Activity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // New items are appended after a refresh has cleared the list, or after the
                    // existing items on load-more.
                    mDesignList.addAll(newList);
                    mDesignAdapter.notifyDataSetChanged();
                    mNoNetView.setVisibility(View.GONE);
                    mMainView.setVisibility(View.VISIBLE);
                }

            } else {
                // With neither a reply nor a cache there is nothing to show, so the no-network
                // view replaces the main view.
                mNoNetView.setVisibility(View.VISIBLE);
                mMainView.setVisibility(View.GONE);
            }
        }

    };

    /**
     * 处理查询筛选条件的Handler
     */
    Handler handForCondition = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A cached reply is used when the request fails.
            String result = mCache.getAsString("filter_condition");
            if (msg.what == 404) {
                Toast.makeText(DesignList2Activity.this,
                        getResources().getString(R.string.url_address_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 100) {
                Toast.makeText(DesignList2Activity.this, getResources().getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            } else if (msg.what == 200) {
                result = (String) msg.obj;
            }
            if (result != null) {
                // Stores whatever result is used, including a cached one read above. With neither
                // a reply nor a cache the handler stops and the condition list stays as it was.
                mCache.put("filter_condition", result, 31104000);
            } else {
                return;
            }
            List<ConditionInfo> list = JsonParser.getInstnace().getConditionListForDesign(result);
            if (list != null) {
                // Refilled in place, so the list object given to the popup adapter stays the one
                // updated; no notification is sent here, and filterByCondition notifies when the
                // popup opens.
                mConditionList.clear();
                for (ConditionInfo infob : list) {
                    mConditionList.add(infob);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Removing first keeps at most one advance queued, because onCreate has already posted one
        // before the first onResume.
        imagehandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
        imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
        // Stops the carousel while the activity is hidden; no new advance is posted until
        // onResume.
        imagehandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
    }
}
