/*
 * Shows an audit's detail screen: fragment pages supplied by AuditPagerAdapter, with tabs from a
 * TabPageIndicator bound to the same ViewPager, under a header titled with the audit's name. The
 * AuditInfo arrives as a string extra that CommonUtiles.String2Object turns back into an object.
 * The back image closes the screen with a roll-down exit animation.
 */
package com.jalnedex.zzx.groupon.activity.solution_b;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.adapter.AuditPagerAdapter;
import com.jalnedex.zzx.groupon.model.AuditInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

public class NewAuditDetailActivity extends FragmentActivity {

    private static final String TAG = NewAuditDetailActivity.class.getSimpleName();
    private ViewPager mTabViewPager;
    private AuditPagerAdapter mAdaper;
    private TabPageIndicator mTabindicator;
    private TextView mHeaderTitle;
    private ImageView mBack;
    private AuditInfo mAuditInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_activity_audit_detail2);
        initView();
    }

    private void initView() {
        mTabViewPager = (ViewPager) findViewById(R.id.audit_pager);
        mAdaper = new AuditPagerAdapter(getSupportFragmentManager());
        mTabViewPager.setAdapter(mAdaper);
        mHeaderTitle = (TextView) findViewById(R.id.header_title);
        mTabindicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        // Bound after the pager has its adapter, since the indicator builds its tabs from the
        // pager's adapter.
        mTabindicator.setViewPager(mTabViewPager);
        mBack = (ImageView) findViewById(R.id.audit_back);
        MyOnClickLietener listener = new MyOnClickLietener();
        mBack.setOnClickListener(listener);
        // The "audit_item" extra must hold a serialized AuditInfo; its name becomes the header
        // title.
        mAuditInfo = (AuditInfo) CommonUtiles.String2Object(getIntent().getStringExtra("audit_item"));
        mHeaderTitle.setText(mAuditInfo.getName());
    }

    private class MyOnClickLietener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            int mID = arg0.getId();
            switch (mID) {
                case R.id.audit_back:
                    finish();
                    // Called right after finish, so the closing screen plays the roll-down exit
                    // animation and the next screen has no enter animation.
                    overridePendingTransition(0, R.anim.roll_down);
                    break;

                default:
                    break;
            }
        }

    }

}
