/*
 * Base activity that, on every create and resume, saves its class name as the top activity in the
 * "app_info" preferences. On the same calls it routes a push-notification intent to the matching
 * screen. The push flag is removed at the first routing, so the onResume that follows onCreate
 * does not open the screen twice. onNewIntent replaces the stored intent so that the next onResume
 * routes a newly delivered notification. The class also offers a status-bar translucency toggle
 * and hides the soft keyboard on touches the activity itself receives.
 */
package com.jalnedex.zzx.groupon.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.activity.main_material.MerchantOfferDetailActivity;
import com.jalnedex.zzx.groupon.activity.myself.NoticeDetailActivity;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

public class BaseActivity extends Activity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.LOG(TAG,"show " + "ProjectOfferActivity" + ", handPushMessage  ");
        handPushMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handPushMessage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first intent and a newly delivered
        // push would never be seen by the following onResume.
        setIntent(intent);
    }

    // Records the top activity and opens the screen a push notification points to.
    private void handPushMessage() {
        AppLog.LOG("TAG", "enter base activity, onResume ");
        SharedPreferences.Editor editor = getSharedPreferences("app_info", MODE_PRIVATE).edit();
        // commit writes synchronously, so the name is stored before any screen is started below.
        editor.putString("top_activity_name", this.getComponentName().getClassName());
        editor.commit();
        String XGFlag = getIntent().getStringExtra("XG_flag");
        // Only intents whose XG_flag is "1" are routed, and only when notifyId is non-empty. Type
        // "3" opens the project offer, "4" the merchant offer, and anything else the notice detail
        // with the notice's read URL.
        if ("1".equals(XGFlag)) {
            // Removed before routing so later calls on the same intent, such as the onResume after
            // onCreate, skip it.
            getIntent().removeExtra("XG_flag");
            String type = getIntent().getStringExtra("type");
            String detail = getIntent().getStringExtra("notifyId");
            if (!CommonUtiles.isEmpty(detail)) {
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (this.getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
