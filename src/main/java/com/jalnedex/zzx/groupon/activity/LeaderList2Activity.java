/*
 * Shows a list of leaders with sort buttons, a tag filter popup and an auto-advancing banner
 * pager. onCreate builds the views, the indicator dots and the banner pages from
 * PublicWay.acaseBannerList, then starts two background requests whose replies arrive on
 * handForCondition (filter tags) and handForData (leaders). Sort buttons, the popup's start
 * button, the retry view, the city picker result and an update broadcast all lead to
 * queryLeaderByFilterCondition, which reads the shared mSortOrder and tagList. Both handlers fall
 * back to an ACache copy when a request fails. ImageHandler drives the banner through delayed
 * messages that lifecycle and page-change callbacks start and stop.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.jalnedex.zzx.groupon.adapter.FilterPopMenuAdapter;
import com.jalnedex.zzx.groupon.adapter.ImageViewPageAdapter;
import com.jalnedex.zzx.groupon.adapter.Leader2Adapter;
import com.jalnedex.zzx.groupon.model.ConditionInfo;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.ACache;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.BitmapUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;
import com.jalnedex.zzx.groupon.utils.PublicWay;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LeaderList2Activity extends BaseActivity {

    /**
     * Request code for the city picker; onActivityResult acts only on results that carry it.
     */
    private final static int CITY_SELECTION_LEADER_ACTIVITY = 104;
    private static final String TAG = LeaderList2Activity.class.getSimpleName();
    private View mNoNetView, mMainView, mLoadDataView;
    private PullToRefreshLayout mPullView;
    private ListView mLeaderListView;
    private ProgressBar mLoadingView;
    /**
     * Backing list of Leader2Adapter; handForData clears or appends to this same object, so the
     * adapter never needs a new list.
     */
    private List<LeaderInfo> mLeaderList = new ArrayList<LeaderInfo>();
    /**
     * Shared with FilterPopMenuAdapter and refilled in place by handForCondition; each item's
     * active flag is "1" when selected and "0" otherwise.
     */
    private List<ConditionInfo> mConditionList = new ArrayList<ConditionInfo>();
    private TextView mCancelTV, mRecentScoreOrder, mProjectCountOrder, mServiceOrder,
            mQualityOrder, mLeaderInText, mResetTV, mStartTV;
    private Leader2Adapter mLeaderAdapter;
    private LinearLayout mConditionFilter, mTipsView;
    /**
     * Maps each CONDITION_TYPE category to the chosen tag id, so a category holds at most one id;
     * "-1" or an absent key means no filter for that category.
     */
    private HashMap<String, String> tagList = new HashMap<String, String>();
    private StickyGridHeadersGridView mConditionGV;
    private FilterPopMenuAdapter mAdapter;
    private PopupWindow mPopWindow;
    /**
     * Sent as sortType; the default "1" is the same value the recent-score button sets.
     */
    private String mSortOrder = "1";
    /**
     * The order of this array fixes the order of ids in the tags parameter, independent of HashMap
     * iteration order.
     */
    private static final String[] CONDITION_TYPE = {"品质类型", "辅料来源", "保障费用", "在施工地", "施工数量", "其他"};
    private ACache mCache;
    private ViewPager mViewPager;
    private ImageView[] tips;
    private ImageViewPageAdapter mViewPagerAdapter;
    /**
     * Banner pages; their count decides whether swiping and autoplay are active.
     */
    private List<View> mListViews = new ArrayList<View>();
    /**
     * ImageHandler is a static class and reaches the activity only through this weak reference, so
     * queued delayed messages do not hold it strongly.
     */
    private ImageHandler imagehandler = new ImageHandler(new WeakReference<LeaderList2Activity>(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, or the platform rejects the window feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_activity_leaders);
        mCache = ACache.get(this);
        // initView must run before the banner setup: initCirclePoints fills mTipsView, and the
        // pager listener later indexes the tips array.
        initView();
        initCirclePoints(PublicWay.acaseBannerList.size());
        initViewPager();
        // Both requests run on the thread pool; results come back through handForCondition and
        // handForData on the main thread.
        queryConditionFilter();
        queryLeaderByFilterCondition();
    }

    private void initView() {
        mTipsView = (LinearLayout) findViewById(R.id.viewGroup);
        mNoNetView = findViewById(R.id.no_network_content);
        mMainView = findViewById(R.id.main_refresh_view);
        mLeaderListView = (ListView) findViewById(R.id.Leaders_list);
        mLoadingView = (ProgressBar) findViewById(R.id.loading);
        mLeaderAdapter = new Leader2Adapter(mLeaderList, this);
        mLeaderListView.setAdapter(mLeaderAdapter);
        mLeaderListView.setFocusable(false);
        CommonUtiles.setListViewHeightBasedOnChildren(mLeaderListView);
        mLoadDataView = findViewById(R.id.no_loading_data);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("没有符合条件的工长");
        mRecentScoreOrder = (TextView) findViewById(R.id.recent_score_filter);
        mProjectCountOrder = (TextView) findViewById(R.id.project_count_filter);
        mServiceOrder = (TextView) findViewById(R.id.service_filter);
        mQualityOrder = (TextView) findViewById(R.id.quality_filter);
        mConditionFilter = (LinearLayout) findViewById(R.id.filter_condition);
        mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mLeaderInText = (TextView) findViewById(R.id.leader_info_text);
        mLeaderInText.setText(AuthUtil.getCityName());
        mViewPager = (ViewPager) findViewById(R.id.navigation_pager);
        CommonUtiles.setNavigationBarHeight(mViewPager, LeaderList2Activity.this);
        // Every category starts at "-1", so the first query sends an empty tags value.
        for (int i = 0; i < CONDITION_TYPE.length; i++) {
            tagList.put(CONDITION_TYPE[i], "-1");
        }
        // initFilterPopWin assigns mResetTV, mStartTV and mCancelTV, so it has to run before
        // setActionListener registers clicks on them.
        initFilterPopWin();
        setActionListener();
    }

    private void setActionListener() {
        // One listener serves every button; onClick dispatches on the view id.
        MyOnClickListener myonclick = new MyOnClickListener();
        mRecentScoreOrder.setOnClickListener(myonclick);
        mProjectCountOrder.setOnClickListener(myonclick);
        mServiceOrder.setOnClickListener(myonclick);
        mQualityOrder.setOnClickListener(myonclick);
        mConditionFilter.setOnClickListener(myonclick);
        mNoNetView.setOnClickListener(myonclick);
        mResetTV.setOnClickListener(myonclick);
        mStartTV.setOnClickListener(myonclick);
        mCancelTV.setOnClickListener(myonclick);
        findViewById(R.id.leader_info_layout).setOnClickListener(myonclick);
        findViewById(R.id.leader_back).setOnClickListener(myonclick);
    }

    @SuppressLint("NewApi")
    private void initCirclePoints(int size) {
        // One dot per banner; a size of zero gives an empty array and no dots.
        tips = new ImageView[size];
        mTipsView.removeAllViews();
        for (int i = 0; i < size; i++) {
            tips[i] = new ImageView(this);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setMargins(0, 0, CommonUtiles.dip2px(this, 5), 0);
            tips[i].setLayoutParams(ll);
            mTipsView.addView(tips[i]);
        }
        // The first dot is focused because the pager starts on page 0.
        for (int i = 0; i < tips.length; i++) {
            if (i == 0) {
                tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(this, R.drawable.page_indicator_focused));
            } else {
                tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(this, R.drawable.page_indicator_unfocused));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is RESULT_CANCELED, so a dismissed picker changes nothing.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case CITY_SELECTION_LEADER_ACTIVITY:
                String cityName = data.getStringExtra("city_name_selected");
                mLeaderInText.setText(cityName);
                // Re-runs the current sort and filter once a city has been chosen.
                queryLeaderByFilterCondition();
                break;
        }
    }

    private void queryConditionFilter() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("display", "1"));
        ThreadPoolUtils.execute(new HttpPostThread2(
                handForCondition, "http://api.decor-service.example/design_tag/getAllTag", nvps, 0));
    }

    Handler handForCondition = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starts from the cached tag list, so a failed request still fills the popup from the
            // last stored response.
            String result = mCache.getAsString("filter_condition");
            if (msg.what == 404) {
                Toast.makeText(LeaderList2Activity.this, getResources().getString(
                        R.string.url_address_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 100) {
                Toast.makeText(LeaderList2Activity.this, getResources().getString(
                        R.string.network_error), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 200) {
                // Only a 200 reply replaces the cached text with the fresh response.
                result = (String) msg.obj;
            }
            if (result == null) {
                return;
            } else {
                // Fresh and cached text are both written back under the same key with the same
                // lifetime.
                mCache.put("filter_condition", result, 31104000);
                List<ConditionInfo> list = JsonParser.getInstnace().
                        getConditionListForLeader(result);
                if (list != null) {
                    // Refilled in place because the popup adapter holds this list; a null parse
                    // returns early and keeps the old conditions.
                    mConditionList.clear();
                    for (ConditionInfo info : list) {
                        mConditionList.add(info);
                    }
                } else {
                    return;
                }
                return;
            }
        }
    };

    private void enterShoppingCar() {
        Intent intent = new Intent(this, ShoppingListActivity.class);
        startActivity(intent);
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            int mID = arg0.getId();
            switch (mID) {
                case R.id.recent_score_filter:
                    sortByRecentScore(arg0);
                    break;

                case R.id.quality_filter:
                    sortByQuality(arg0);
                    break;

                case R.id.service_filter:
                    sortByService(arg0);
                    break;

                case R.id.project_count_filter:
                    sortByProjectCount(arg0);
                    break;

                case R.id.filter_condition:
                    filterByCondition(arg0);
                    break;

                // Cancel closes without querying; selections stay in tagList, so the next start or
                // sort still applies them.
                case R.id.cancle_pop:
                    mPopWindow.dismiss();
                    break;

                case R.id.start_filter:
                    // The query reads tagList as it stands, then the popup closes.
                    queryLeaderByFilterCondition();
                    mPopWindow.dismiss();
                    break;

                case R.id.reset_filter:
                    // Reset clears selections but does not query; the popup stays open until start
                    // or cancel.
                    clearConditionListStatus();
                    break;

                case R.id.no_network_content:
                    // Tapping the no-network view retries the same query.
                    queryLeaderByFilterCondition();
                    break;

                case R.id.leader_info_layout:
                    Intent intent_myself = new Intent(LeaderList2Activity.this,
                            SelectionCityListActivity.class);
                    // The picked city returns through onActivityResult under this request code.
                    startActivityForResult(intent_myself, CITY_SELECTION_LEADER_ACTIVITY);
                    break;

                case R.id.leader_back:
                    LeaderList2Activity.this.finish();
                    break;

                default:
                    break;
            }
        }
    }

    private void initViewPager() {
        mListViews.clear();
        // With zero banners pageCount is also zero, so the loop below never runs.
        int count = PublicWay.acaseBannerList.size();
        int pageCount = count == 2 ? 4 : count; // two banners are added twice for the wrapping adapter
        for (int i = 0; i < pageCount; i++) {
            View viewgroup = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.new_item_viewpager_advertisement, null);
            ImageView iv = (ImageView) viewgroup.findViewById(R.id.template_image);
            // The tag stores the banner index; with two banners, pages 0..3 get tags 0,1,0,1 and
            // load their images from those same positions.
            viewgroup.setTag(i % count);
            viewgroup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                }
            });
            String imageUrl = PublicWay.acaseBannerList.get(i % count).getImageUrl();
            ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderOptions.getInstance()
                    .getImageLoaderOptions(), null);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            mListViews.add(viewgroup);
        }
        mViewPagerAdapter = new ImageViewPageAdapter(mListViews);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches when there is only one page, so a lone banner
                // cannot be swiped; otherwise the pager handles them.
                return (mListViews != null && mListViews.size() == 1);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // PAGE_CHANGED syncs ImageHandler.currentItem so autoplay continues from the page
                // the user reached; the dot index wraps by count, e.g. page 3 with two banners
                // lights dot 1.
                if (mListViews != null && mListViews.size() > 1) {
                    imagehandler.sendMessage(Message.obtain(imagehandler, ImageHandler.MSG_PAGE_CHANGED, arg0, 0));
                    if (mListViews.size() > 0) {
                        setImageBackground(arg0 % count);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // State 0 is idle and schedules the next tick after MSG_DELAY; state 1 is dragging
                // and sends KEEP_SILENT, which cancels the pending tick while a finger is down.
                // State 2 (settling) is ignored.
                if (mListViews == null || mListViews.size() != 1) {
                    switch (arg0) {
                        case 0:
                            imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
                            break;
                        case 1:
                            imagehandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
                            break;
                    }
                }
            }
        });
        // Schedules the first autoplay tick.
        imagehandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
    }

    /**
     * Runs banner autoplay on the main thread: currentItem is the page it believes is shown, and a
     * chain of delayed UPDATE_IMAGE messages advances it.
     */
    private static class ImageHandler extends Handler {

        protected static final int MSG_UPDATE_IMAGE = 1;
        protected static final int MSG_KEEP_SILENT = 2;
        protected static final int MSG_BREAK_SILENT = 3;
        protected static final int MSG_PAGE_CHANGED = 4;
        protected static final long MSG_DELAY = 5000;
        private WeakReference<LeaderList2Activity> weakReference;
        /**
         * Incremented by each tick and overwritten by PAGE_CHANGED with the page the user
         * selected.
         */
        private int currentItem = 0;

        protected ImageHandler(WeakReference<LeaderList2Activity> wk) {
            weakReference = wk;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LeaderList2Activity activity = weakReference.get();
            if (activity != null) {
                // Every message first cancels any pending tick; only UPDATE_IMAGE and BREAK_SILENT
                // post a new one, so KEEP_SILENT and PAGE_CHANGED leave autoplay stopped until
                // something reposts.
                if (activity.imagehandler.hasMessages(MSG_UPDATE_IMAGE)) {
                    activity.imagehandler.removeMessages(MSG_UPDATE_IMAGE);
                }
                switch (msg.what) {
                    case MSG_UPDATE_IMAGE:
                        // Advances one page with animation and queues the next tick, e.g.
                        // currentItem 2 becomes page 3, with the following move after MSG_DELAY
                        // milliseconds.
                        currentItem++;
                        activity.mViewPager.setCurrentItem(currentItem, true);
                        activity.imagehandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    case MSG_KEEP_SILENT:
                        break;
                    case MSG_BREAK_SILENT:
                        activity.imagehandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                    case MSG_PAGE_CHANGED:
                        // arg1 carries the page index passed from onPageSelected.
                        currentItem = msg.arg1;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Focuses only the dot at selectItems; an index outside the array leaves every dot unfocused.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(this, R.drawable.page_indicator_focused));
            } else {
                tips[i].setBackgroundDrawable(BitmapUtils.readBitmapDrawable(this, R.drawable.page_indicator_unfocused));
            }
        }
    }

    private void sortByRecentScore(View v) {
        // Each sort method sets its own sortType code, resets all four button colors, highlights
        // the tapped button and re-queries from page 1 with the current tags.
        mSortOrder = "1";
        cleanAllChildStyle();
        ((TextView) v).setTextColor(getResources().getColor(R.color.main_blue));
        queryLeaderByFilterCondition();
    }

    private void sortByProjectCount(View v) {
        mSortOrder = "5";
        cleanAllChildStyle();
        ((TextView) v).setTextColor(getResources().getColor(R.color.main_blue));
        queryLeaderByFilterCondition();
    }

    private void sortByService(View v) {
        mSortOrder = "4";
        cleanAllChildStyle();
        ((TextView) v).setTextColor(getResources().getColor(R.color.main_blue));
        queryLeaderByFilterCondition();
    }

    private void sortByQuality(View v) {
        mSortOrder = "3";
        cleanAllChildStyle();
        ((TextView) v).setTextColor(getResources().getColor(R.color.main_blue));
        queryLeaderByFilterCondition();
    }

    private void filterByCondition(View v) {
        // A second tap on the filter button closes the popup instead of reopening it.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The popup is shifted up by the anchor's screen y plus the status bar height; e.g. an
            // anchor at y=300 with a 50px status bar gives an offset of -350.
            int yOffset = location[1] + CommonUtiles.getStatusBarHeight(this);
            mPopWindow.showAsDropDown(v, 0, -yOffset);
            // The adapter is reinitialised and redrawn on every opening of the popup.
            mAdapter.initAdapterData();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initFilterPopWin() {
        View view = getLayoutInflater().inflate(R.layout.new_filter_pop, null, false);
        // Created focusable so the popup takes input while it is shown.
        mPopWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mConditionGV = (StickyGridHeadersGridView) view.findViewById(R.id.condition_list);
        // Shares mConditionList, so refills from handForCondition and the flag changes made by
        // setItemStyleSelected appear after notifyDataSetChanged.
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
        mCancelTV = (TextView) view.findViewById(R.id.cancle_pop);
    }

    public void setTagList(String name, String value) {
        // A second call for the same category replaces the earlier id, keeping one id per
        // category.
        tagList.put(name, value);
    }

    public void delTagInList(String name) {
        // An absent key is skipped by the query just like "-1".
        tagList.remove(name);
    }

    /**
     * Makes selection single-choice within a category: e.g. items 3, 4 and 5 share a category and
     * item 4 is tapped while inactive, so 4 becomes "1", 3 and 5 become "0", and tagList maps the
     * category to item 4's id; tapping 4 again sets it to "0" and removes the key. Relies on the
     * grid position equalling the item's index in mConditionList.
     */
    private void setItemStyleSelected(View view, int position) {
        TextView text = (TextView) view.findViewById(R.id.condition_name);
        String tagType = (String) text.getTag(); // 如：品质类型
        AppLog.LOG(TAG, "wwwwwwwwwwwwwwwwww tagType is " + tagType);
        ConditionInfo info;
        for (int i = 0; i < mConditionList.size(); i++) {
            info = mConditionList.get(i);
            // Only items of the tapped category change; selections in other categories stay as
            // they are.
            if (info.getDeco_DesignTag_Category().equals(tagType)) {
                if (i == position) {
                    // add click position to list if its style is not selected
                    if ("0".equals(info.getDeco_DesignTag_Active())) {
                        info.setDeco_DesignTag_Active("1");
                        // 把status改成“1”，利于后面的匹配
                        setTagList(info.getDeco_DesignTag_Category(), info.getDeco_DesignTag_Id());
                    } else {
                        info.setDeco_DesignTag_Active("0");
                        delTagInList(info.getDeco_DesignTag_Category());
                    }
                    // del click position to list if its style is selected
                } else {
                    info.setDeco_DesignTag_Active("0");
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void cleanAllChildStyle() {
        // Returns all four sort buttons to the default color before the caller highlights one.
        mRecentScoreOrder.setTextColor(getResources().getColor(R.color.title_color));
        mProjectCountOrder.setTextColor(getResources().getColor(R.color.title_color));
        mServiceOrder.setTextColor(getResources().getColor(R.color.title_color));
        mQualityOrder.setTextColor(getResources().getColor(R.color.title_color));
    }

    private void queryLeaderByFilterCondition() {
        // Always asks for the first page of ten; later pages come only through the pull-to-refresh
        // listener.
        mLoadingView.setVisibility(View.VISIBLE);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("sortType", mSortOrder));
        nvps.add(new BasicNameValuePair("pageSize", "10"));
        nvps.add(new BasicNameValuePair("pageNum", "1"));
        nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
        nvps.add(new BasicNameValuePair("wd", ""));
        // Joins the selected ids in CONDITION_TYPE order, skipping entries that
        // CommonUtiles.isEmpty rejects or that equal "-1"; e.g. 品质类型 → "12" and 其他 → "30" give
        // "12,30," before trimming.
        String tag = "";
        for (int i = 0; i < CONDITION_TYPE.length; i++) {
            if (CommonUtiles.isEmpty(tagList.get(CONDITION_TYPE[i])) || "-1".equals(tagList.get(CONDITION_TYPE[i]))) {
                continue;
            }
            tag += tagList.get(CONDITION_TYPE[i]) + ",";
        }
        AppLog.LOG(TAG, "tag is " + tag);
        if (!"".equals(tag)) {
            // Drops the trailing comma, so "12,30," becomes "12,30"; the filter title turns blue
            // whenever any tag is sent.
            int len = tag.length() - 1;
            tag = tag.substring(0, len);
            nvps.add(new BasicNameValuePair("tags", tag));
            TextView tv = (TextView) this.findViewById(R.id.filter_title);
            tv.setTextColor(getResources().getColor(R.color.main_blue));
        } else {
            nvps.add(new BasicNameValuePair("tags", ""));
            TextView tv = (TextView) this.findViewById(R.id.filter_title);
            tv.setTextColor(getResources().getColor(R.color.title_color));
        }
        // The refresh listener is rebuilt with this handler, URL and parameter list, so pulls
        // after this point reuse the current sort and filter.
        mPullView.setOnRefreshListener(new ListViewListener(handForData,
                "http://api.decor-service.example/leader_public/getLeaderList", nvps));
        AppLog.LOG(TAG, "******get leaders by filter condition is " + nvps);
        ThreadPoolUtils.execute(new HttpPostThread2(handForData, "http://api.decor-service.example/leader_public/getLeaderList", nvps, 0));
    }

    Handler handForData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mLoadingView.setVisibility(View.GONE);
            // Starts from the cached leader response so a failed request can still show the last
            // list.
            String result = mCache.getAsString("leader_list");
            if (msg.what == 404) {
                Toast.makeText(LeaderList2Activity.this, getResources().getString(
                        R.string.url_address_error), Toast.LENGTH_SHORT).show();
                // Errors force replace mode so the cached list replaces the shown rows instead of
                // being appended.
                msg.arg1 = 0;
            } else if (msg.what == 100) {
                Toast.makeText(LeaderList2Activity.this, getResources().getString(
                        R.string.network_error), Toast.LENGTH_SHORT).show();
                msg.arg1 = 0;
            } else if (msg.what == 200) {
                result = (String) msg.obj;
                // Only fresh responses are stored.
                mCache.put("leader_list", result, 31104000);
            }
            if (result == null) {
                // Reached only when the request failed and no cached copy exists, so the
                // no-network view replaces the main view.
                mNoNetView.setVisibility(View.VISIBLE);
                mMainView.setVisibility(View.GONE);
                return;
            } else {
                List<LeaderInfo> newList = JsonParser.getInstnace().getLeadersList(result);
                if (newList != null) {
                    // arg1 of 0 replaces the list and any other value appends; an appended empty
                    // page shows a toast and returns without touching the views.
                    if (msg.arg1 == 0) {
                        mLeaderList.clear();
                    } else {
                        if (newList.size() == 0) // 没有加载到新数据
                        {
                            Toast.makeText(LeaderList2Activity.this, "全部加载完毕", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    for (LeaderInfo info : newList) {
                        mLeaderList.add(info);
                        // Flags a new leader as selected when its leaderId matches one stored in
                        // PublicWay.leaderListMapStored for the current city; the inner loop stops
                        // at the first match.
                        String cityname = AuthUtil.getCityName();
                        List<LeaderInfo> list = PublicWay.leaderListMapStored.get(cityname);
                        if (list != null) {
                            for (LeaderInfo infoSelected : PublicWay.leaderListMapStored.get(cityname)) {
                                if (info.getLeaderId().equals(infoSelected.getLeaderId())) {
                                    info.setLeaderSelectedStatus(true);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    return;
                }
                // The no-data view is hidden first and shown again only if the list ends up empty.
                mLoadDataView.setVisibility(View.GONE);
                if (mLeaderList.size() == 0) {
                    mLoadDataView.setVisibility(View.VISIBLE);
                }
                mLeaderAdapter.notifyDataSetChanged();
                // Re-run after every data change so the list height reflects the new rows.
                CommonUtiles.setListViewHeightBasedOnChildren(mLeaderListView);
                mNoNetView.setVisibility(View.GONE);
                mMainView.setVisibility(View.VISIBLE);
                return;
            }
        }
    };

    private void clearConditionListStatus() {
        // Clears every active flag and puts each category back to "-1"; the query treats "-1" the
        // same as a removed key.
        for (ConditionInfo info : mConditionList) {
            info.setDeco_DesignTag_Active("0");
        }
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < CONDITION_TYPE.length; i++) {
            tagList.put(CONDITION_TYPE[i], "-1");
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action re-runs the current query.
            if (intent.getAction().equals("update_leader_list")) {
                queryLeaderByFilterCondition();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Removing before resending keeps resume from stacking two ticks; autoplay restarts only
        // when there is more than one page.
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
        // Stops autoplay while paused; other message types are left queued.
        imagehandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
    }
}
