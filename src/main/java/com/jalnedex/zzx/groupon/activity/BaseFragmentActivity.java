/*
 * FragmentActivity base that, once per creation, records its class name as the top activity in the
 * "app_info" preferences. In the same step it routes a push-notification intent to the matching
 * screen. Unlike BaseActivity, routing runs only from onCreate, and the flag is not cleared while
 * routing.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.activity.main_material.MerchantOfferDetailActivity;
import com.jalnedex.zzx.groupon.activity.myself.NoticeDetailActivity;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

public class BaseFragmentActivity extends FragmentActivity {

    private static final String TAG = BaseFragmentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated from saved state the push flag is dropped first, so a restored activity
        // does not open the notification's screen again.
        if (savedInstanceState != null) {
            getIntent().removeExtra("XG_flag");
        }
        handPushMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent for later getIntent calls; routing is not rerun here or in
        // onResume.
        setIntent(intent);
    }

    // Records the top activity and opens the screen a push notification points to.
    private void handPushMessage() {
        AppLog.LOG("TAG", "enter base activity, onResume ");
        SharedPreferences.Editor editor = getSharedPreferences("app_info", MODE_PRIVATE).edit();
        editor.putString("top_activity_name", this.getComponentName().getClassName());
        editor.commit();
        String XGFlag = getIntent().getStringExtra("XG_flag");
        // Routing happens only when XG_flag is "1" and notifyId is non-empty.
        if ("1".equals(XGFlag)) {
            String type = getIntent().getStringExtra("type");
            String detail = getIntent().getStringExtra("notifyId");
            if (!CommonUtiles.isEmpty(detail)) {
                // Type "3" opens the project offer, "4" the merchant offer, and any other type the
                // notice detail with the notice's read URL.
                if (type.equals("3")) {
                    AppLog.LOG("TAG", "enter base activity, ProjectOfferActivity ");
                    Intent intent = new Intent(this, ProjectOfferActivity.class);
                    intent.putExtra("notifyId", detail);
                    intent.putExtra("acctId", AuthUtil.getUserId());
                    startActivity(intent);
                } else if (type.equals("4")) {

                    AppLog.LOG("TAG", "enter base activity, MerchantOfferDetailActivity ");
                    Intent intent = new Intent(this, MerchantOfferDetailActivity.class);

                    intent.putExtra("notifyId", detail);

                    intent.putExtra("acctId", AuthUtil.getUserId());
                    startActivity(intent);
                } else {
                    AppLog.LOG("TAG", "enter base activity, NoticeDetailActivity ");
                    Intent intent = new Intent(this, NoticeDetailActivity.class);
                    intent.putExtra("notice_action", type);
                    intent.putExtra("notice_url", "http://api.decor-service.example/notif/cgi/read_notif?notifId=" + detail + "&acctId=" + AuthUtil.getUserId());
                    startActivity(intent);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
