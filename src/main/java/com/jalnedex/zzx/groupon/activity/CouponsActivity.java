/*
 * Lists the user's coupons, fetched from the backend by an HTTP POST. requestCouponsData submits
 * an HttpPostThread2 to the thread pool. It also gives the pull-to-refresh layout the same
 * handler, URL and userId/mobile parameters, so the first load and every refresh report back
 * through hand. hand parses successful replies into mCouponsList, which is the list the adapter
 * was built on. It then notifies the adapter and toggles the empty, no-network and loading views.
 */
package com.jalnedex.zzx.groupon.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.CouponAdapter;
import com.jalnedex.zzx.groupon.model.CouponsInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的优惠卷
 */
public class CouponsActivity extends Activity {

    private static final String TAG = CouponsActivity.class.getSimpleName();
    private ListView mListView;
    private CouponAdapter mAdapter;
    private ProgressBar mLoadingView;
    private View mNoLoadingData;
    /**
     * Handed to CouponAdapter by reference and only changed in place with clear and addAll, so the
     * adapter keeps seeing the same list object.
     */
    private List<CouponsInfo> mCouponsList = new ArrayList<CouponsInfo>();

    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coupons);
        // Must run before setAdapter because it assigns mListView; swapping the order would call
        // setAdapter on null.
        setActionListener();
        mAdapter = new CouponAdapter(mCouponsList, this);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.loadmore_view).setVisibility(View.GONE);
        requestCouponsData();
    }

    private void requestCouponsData() {
        mUrl = "http://api.app-backend.example/coupon/getMyCouponList";
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("userId", AuthUtil.getUserId()));
        nvps.add(new BasicNameValuePair("mobile", AuthUtil.getUserMobile()));
        ((PullToRefreshLayout) findViewById(R.id.refresh_view))
                .setOnRefreshListener(new OnlyRefreshViewListener(hand, mUrl, nvps));
        // The request runs on a pool thread, and its outcome arrives later as a message to hand
        // rather than as a return value.
        ThreadPoolUtils.execute(new HttpPostThread2(hand, mUrl, nvps, 0));
    }

    private void setActionListener() {
        mLoadingView = (ProgressBar) findViewById(R.id.loading);
        mNoLoadingData = findViewById(R.id.no_loading_data);
        ((TextView) mNoLoadingData.findViewById(R.id.title))
                .setText(getResources().getString(R.string.no_coupons));
        ImageView backbtn = (ImageView) findViewById(R.id.myproject_back);
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // RESULT_OK is reported to the caller every time back is pressed, whatever
                // happened on this screen.
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(0, R.anim.roll_down);
            }
        });
        mListView = (ListView) findViewById(R.id.myproject_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Built when the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread and may touch views directly. what 404 and 100 show an error toast, and 200 carries
     * the response body in obj. Any other code also leaves result null.
     */
    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = null;
            if (msg.what == 404) {
                Toast.makeText(CouponsActivity.this,
                        CouponsActivity.this.getResources().getString(R.string.url_address_error), Toast.LENGTH_LONG)
                        .show();
            } else if (msg.what == 100) {
                Toast.makeText(CouponsActivity.this,
                        CouponsActivity.this.getResources().getString(R.string.network_error), Toast.LENGTH_LONG)
                        .show();
            } else if (msg.what == 200) {
                result = (String) msg.obj;
            }
            // A null result, meaning any code other than 200, shows the no-network panel and hides
            // the empty-data panel.
            if (result != null) {
                List<CouponsInfo> newList = JsonParser.getInstnace().getCouponsList(result);
                // An empty or unparsed reply shows the empty panel but leaves coupons already in
                // the list on screen.
                if (newList != null && newList.size() > 0) {
                    // An arg1 of 0 replaces the list and any other value appends. With two coupons
                    // shown and a reply of three, 0 leaves three, while 1 gives five.
                    if (msg.arg1 == 0) {
                        mCouponsList.clear();
                    }
                    mCouponsList.addAll(newList);
                    mAdapter.notifyDataSetChanged();
                    mNoLoadingData.setVisibility(View.GONE);
                } else {
                    mNoLoadingData.setVisibility(View.VISIBLE);
                }
                findViewById(R.id.no_network_content).setVisibility(
                        View.GONE);
            } else {
                findViewById(R.id.no_network_content).setVisibility(View.VISIBLE);
                mNoLoadingData.setVisibility(View.GONE);
            }
            // The spinner is hidden after every message, whether it reports success or failure.
            mLoadingView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page start/end and resume/pause are paired so Umeng analytics can time each visit to
        // this screen.
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
