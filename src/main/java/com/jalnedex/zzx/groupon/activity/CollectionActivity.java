/*
 * Shows the user's collections as tabs, with a one-time help overlay on top. A ViewPager fed by
 * CollectionViewPagerAdapter is bound to a TabPageIndicator. onCreate must inflate the layout
 * before initView looks up views, and initView must assign mHelpView before onCreate sets its
 * visibility. Dismissing the overlay is stored through AuthUtil as the value "1", so once it is
 * tapped it stays hidden on later launches. The back button and the overlay share one listener
 * that switches on view id.
 */
package com.jalnedex.zzx.groupon.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.CollectionViewPagerAdapter;
import com.jalnedex.zzx.groupon.utils.AuthUtil;

/**
 * 我的收藏项目
 */
public class CollectionActivity extends BaseFragmentActivity {

    private static final String TAG = CollectionActivity.class.getSimpleName();
    private RelativeLayout mHelpView;

    private ViewPager mTabViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_activity_collection);
        initView();
        // Any stored value other than "1", including null, shows the overlay; putting the literal
        // first avoids calling equals on null.
        if ("1".equals(AuthUtil.getHelpStatusForCollection())) {
            mHelpView.setVisibility(View.GONE);
        } else {
            mHelpView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        ImageView backbtn = (ImageView) findViewById(R.id.collection_back);
        mHelpView = (RelativeLayout) findViewById(R.id.help_filed);
        mTabViewPager = (ViewPager) findViewById(R.id.project_detail_pager);
        CollectionViewPagerAdapter lvpAdaper = new CollectionViewPagerAdapter(getSupportFragmentManager());
        mTabViewPager.setAdapter(lvpAdaper);
        TabPageIndicator tabindicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabindicator.setViewPager(mTabViewPager);
        MyOnClickLietener myonclick = new MyOnClickLietener();
        backbtn.setOnClickListener(myonclick);
        mHelpView.setOnClickListener(myonclick);
    }


    private class MyOnClickLietener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            switch (viewId) {
                case R.id.collection_back:
                    finish();
                    // An enter animation of 0 leaves the screen underneath still while this one
                    // leaves with roll_down.
                    overridePendingTransition(0, R.anim.roll_down);
                    break;
                case R.id.help_filed:
                    mHelpView.setVisibility(View.GONE);
                    AuthUtil.setHelpStatusForCollection("1");
                    break;
            }
        }
    }

    /**
     * Looks the loading view up by id on every call instead of caching it; true shows it and false
     * removes it from layout.
     */
    public void setProgressBar(boolean isShow) {
        if (isShow) {
            findViewById(R.id.loading).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.loading).setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start/end and resume/pause are paired across onResume and onPause so Umeng
        // analytics can time each visit to this screen.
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
