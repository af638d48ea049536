/*
 * Shows a list of news items fetched by a POST with no form fields. The fetch runs when the screen
 * opens and again on pull-to-refresh, which reuses the same handler, URL and parameter list.
 * handData parses each reply into mMediaList, which the adapter reads. It then switches between
 * the list, an empty-data view and a no-network view. Tapping a row opens MediaDetailActivity with
 * that item's news URL.
 */
package com.jalnedex.zzx.groupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.jalnedex.zzx.groupon.adapter.FirstPageMediaAdapter;
import com.jalnedex.zzx.groupon.model.MediaInfo;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/*
 * Read the news and media information display activity
 */

public class NewsMediaActivity extends BaseFragmentActivity {

    private static final String TAG = NewsMediaActivity.class.getSimpleName();

    private FirstPageMediaAdapter mMediaAdapter;

    /**
     * The adapter holds this same list, so it is only ever cleared and appended to.
     */
    private List<MediaInfo> mMediaList = new ArrayList<MediaInfo>();

    private ListView mMediaListView;

    private View mNoLoadingData;

    private ProgressBar mLoadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_activity_news);

        initView();
        requestNewsData();
    }

    private void initView() {
        ImageView backbtn = (ImageView) findViewById(R.id.news_back);

        mLoadingView = (ProgressBar) findViewById(R.id.loading);
        mNoLoadingData = findViewById(R.id.no_loading_data);

        // The empty-data view has its own title TextView, which is filled here with the no_coupons
        // string.
        TextView tv = (TextView) mNoLoadingData.findViewById(R.id.title);
        tv.setText(this.getResources().getString(R.string.no_coupons));

        mMediaListView = (ListView) findViewById(R.id.news_list);
        mMediaAdapter = new FirstPageMediaAdapter(mMediaList, this);
        mMediaListView.setAdapter(mMediaAdapter);

        mMediaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent intent = new Intent(NewsMediaActivity.this,
                        MediaDetailActivity.class);
                // position indexes mMediaList directly, so rows and list items map one to one.
                intent.putExtra("media_url", mMediaList.get(position).getNewsUrl());
                startActivity(intent);
            }

        });

        MyOnClickLietener myonclick = new MyOnClickLietener();
        backbtn.setOnClickListener(myonclick);
    }

    private class MyOnClickLietener implements View.OnClickListener {
        public void onClick(View view) {
            int mID = view.getId();

            switch (mID) {
            case R.id.news_back:
                finish();
                // Called right after finish, so the closing screen leaves with the roll_down
                // animation and the screen below gets no enter animation.
                NewsMediaActivity.this.overridePendingTransition(0,
                        R.anim.roll_down);
                break;
            }

        }
    }

    private void requestNewsData() {
        String url = "http://api.homedecor.example/home_page/getNews";
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        PullToRefreshLayout mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // Refreshes are passed the same handler, so their replies are handled exactly like the
        // first load.
        mPullToRefreshLayout.setOnRefreshListener(new OnlyRefreshViewListener(
                handData, url, nvps));

        // handData replaces the rows only when a reply's arg1 is 0 and appends otherwise.
        ThreadPoolUtils.execute(new HttpPostThread2(handData, url, nvps, 0));
    }

    Handler handData = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String result = null;

            // Only what 200 yields a body. 404 and 100 each show a toast, and every non-200 code
            // leaves result null, which leads to the no-network view below.
            if (msg.what == 404) {
                Toast.makeText(
                        NewsMediaActivity.this,
                        NewsMediaActivity.this.getResources().getString(
                                R.string.url_address_error), Toast.LENGTH_LONG)
                        .show();

            } else if (msg.what == 100) {
                Toast.makeText(
                        NewsMediaActivity.this,
                        NewsMediaActivity.this.getResources().getString(
                                R.string.network_error), Toast.LENGTH_LONG)
                        .show();

            } else if (msg.what == 200) {
                result = (String) msg.obj;
            }

            if (result != null) {
                List<MediaInfo> newList = JsonParser.getInstnace()
                        .getNewsMediaList(result);

                // An empty or unparsable reply shows the empty-data view but keeps any rows
                // already listed.
                if (newList == null || newList.size() <= 0) {
                    mNoLoadingData.setVisibility(View.VISIBLE);
                } else {
                    // With 10 rows shown and 5 new items, arg1 0 leaves 5 rows and any other arg1
                    // leaves 15.
                    if (msg.arg1 == 0) {
                        mMediaList.clear();
                    }

                    for (MediaInfo info : newList) {
                        mMediaList.add(info);
                    }

                    mMediaAdapter.notifyDataSetChanged();
                    mNoLoadingData.setVisibility(View.GONE);
                }

                findViewById(R.id.no_network_content)
                        .setVisibility(View.GONE);
            } else {
                // Shown for every failed reply, with the empty-data view hidden so the two never
                // appear together.
                findViewById(R.id.no_network_content)
                        .setVisibility(View.VISIBLE);
                mNoLoadingData.setVisibility(View.GONE);
            }

            // The loading spinner is hidden after any reply, success or failure.
            mLoadingView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page and session timing calls, paired with the matching calls in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
