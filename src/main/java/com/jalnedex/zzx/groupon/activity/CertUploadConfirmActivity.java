/*
 * Confirmation screen with two exits: one button broadcasts an order-refresh action and closes
 * this screen, the other opens the order detail for the id and code received in the intent. It
 * extends BaseActivity, so top-activity recording and push routing also run here.
 */
package com.jalnedex.zzx.groupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.activity.GrouponOrderDetailActivity;

public class CertUploadConfirmActivity  extends BaseActivity {

    private static final String TAG = CertUploadConfirmActivity.class.getSimpleName();

    /**
     * Order id and code from the intent, forwarded only on the show_order_list path.
     */
    private String mId,mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_cert_upload_confirm);
        mId = getIntent().getStringExtra("id");
        mCode = getIntent().getStringExtra("code");
        initView();
    }

    private void initView(){
        MyOnClickLietener myclick = new MyOnClickLietener();
        findViewById(R.id.type_save_btn).setOnClickListener(myclick);
        findViewById(R.id.show_order_list).setOnClickListener(myclick);
    }

    private class MyOnClickLietener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            int mID = view.getId();
            switch (mID) {
                case R.id.type_save_btn:
                    gotoOrderDetailActivity();
                    break;
                case R.id.show_order_list:
                    gotoOrderListActivity();
                    break;
                default:
                    break;
            }
        }
    }

    private void gotoOrderDetailActivity(){
        // Sends the refresh-order broadcast for any registered receivers, then finishes without
        // starting a screen.
        Intent intent = new Intent("com.jalnedex.zzx.groupon.refresh.order");
        sendBroadcast(intent);
        finish();
    }

    private void gotoOrderListActivity(){
        Intent intent = new Intent(this,GrouponOrderDetailActivity.class);
        // CLEAR_TOP reuses an existing GrouponOrderDetailActivity in the task and closes the
        // activities above it; this screen then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id",mId);
        intent.putExtra("code",mCode);
        startActivity(intent);
        finish();
    }

    /**
     * Page start and resume are paired with page end and pause in onPause, both under TAG.
     */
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
}
