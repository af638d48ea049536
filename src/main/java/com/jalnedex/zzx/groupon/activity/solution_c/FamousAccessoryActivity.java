/*
 * Accessory list screen that loads its items from the server into a ListView inside a
 * pull-to-refresh layout. The first request and every pull refresh post to the same endpoint and
 * deliver to the same handler. That handler replaces the list contents, notifies the adapter and
 * resizes the ListView to fit its rows. A spinner covers the content until the first reply of any
 * kind arrives. The reserve button opens the C-type reservation flow with an empty project id.
 */
package com.jalnedex.zzx.groupon.activity.solution_c;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.OnlyRefreshViewListener;
import com.jalnedex.zzx.groupon.PullToRefreshLayout;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.activity.BaseActivity;
import com.jalnedex.zzx.groupon.adapter.AccessoryAdapter;
import com.jalnedex.zzx.groupon.model.GreenAccessoryInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class FamousAccessoryActivity extends BaseActivity {

    private static final String TAG = FamousAccessoryActivity.class
            .getSimpleName();
    private AccessoryAdapter mAccessoryAdapter;
    private ListView mAccessoryListView;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place on each successful
     * reply.
     */
    private List<GreenAccessoryInfo> mGreenAccessoryList = new ArrayList<GreenAccessoryInfo>();
    private PullToRefreshLayout mPullView;
    private ProgressBar mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉程序的title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_activity_green_accessory);
        // initView must run first because sendRequestForData uses the loading and refresh views
        // that it looks up.
        initView();
        sendRequestForData();
    }

    private void sendRequestForData() {
        // Hides the content behind the spinner until handForData receives any reply.
        mLoadingView.setVisibility(View.VISIBLE);
        mPullView.setVisibility(View.GONE);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The refresh listener gets the same handler, endpoint and empty parameter list, so a
        // pulled refresh lands in handForData just like the first load.
        mPullView.setOnRefreshListener(new OnlyRefreshViewListener(handForData,
                "http://api.appserver.example/project_public/getCAddedItems4M", nvps));
        ThreadPoolUtils.execute(new HttpPostThread2(handForData,
                "http://api.appserver.example/project_public/getCAddedItems4M", nvps, 0));
    }

    private void initView() {
        mLoadingView = (ProgressBar) findViewById(R.id.loading);
        mPullView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Only pull-to-refresh is used, so the load-more footer is hidden.
        findViewById(R.id.loadmore_view).setVisibility(View.GONE);

        mAccessoryListView = (ListView) findViewById(R.id.accessory_list);
        mAccessoryAdapter = new AccessoryAdapter(mGreenAccessoryList, this);
        mAccessoryListView.setAdapter(mAccessoryAdapter);

        MyOnClickListener myonclick = new MyOnClickListener();
        ImageView back = (ImageView) findViewById(R.id.accessory_back);
        back.setOnClickListener(myonclick);

        TextView reserve_btn = (TextView) findViewById(R.id.reserve_pacakge);
        reserve_btn.setOnClickListener(myonclick);
    }

    @SuppressWarnings("deprecation")
    Handler handForData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner is removed and the content shown for every message, error codes
            // included, so a failed load leaves an empty list instead of a spinner that never
            // ends.
            mLoadingView.setVisibility(View.GONE);
            mPullView.setVisibility(View.VISIBLE);
            String result = null;
            // Codes 404 and 100 show an error toast. Only 200 supplies the reply in obj, and any
            // other code leaves result null and returns.
            if (msg.what == 404) {
                Toast.makeText(
                        FamousAccessoryActivity.this,
                        FamousAccessoryActivity.this.getResources().getString(
                                R.string.url_address_error), Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.what == 100) {
                Toast.makeText(
                        FamousAccessoryActivity.this,
                        FamousAccessoryActivity.this.getResources().getString(
                                R.string.network_error), Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.what == 200) {
                result = (String) msg.obj;
            }

            if (result == null) {// 页面返回null,不处理
                return;
            } else {
                List<GreenAccessoryInfo> infoList = JsonParser.getInstnace()
                        .getGreenAccessoryInfoList(result);
                if (infoList != null) {
                    // Clearing first makes a refresh replace the items instead of appending to
                    // them; a null parse result leaves the previous items as they were.
                    mGreenAccessoryList.clear();
                    for (GreenAccessoryInfo info : infoList) {
                        mGreenAccessoryList.add(info);
                    }
                    mAccessoryAdapter.notifyDataSetChanged();
                    // Runs after the adapter is notified, so the height is measured from the new
                    // rows.
                    CommonUtiles.setListViewHeightBasedOnChildren(mAccessoryListView);
                }
            }
        }
    };// end for action of getting data

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int mID = view.getId();
            switch (mID) {
            case R.id.reserve_pacakge:
                // Passes an empty project id, so the reservation starts without a specific
                // project.
                CommonReserveSolutionC.StartReserveCSolution(
                        FamousAccessoryActivity.this, "");
                break;
            case R.id.accessory_back:
                FamousAccessoryActivity.this.finish();
                // Closes with the roll_down exit animation and no enter animation.
                FamousAccessoryActivity.this.overridePendingTransition(0,
                        R.anim.roll_down);
                break;
            default:
                break;
            }
        }
    }
}
