/*
 * Broadcast receiver for incoming calls. It does nothing unless the helper reports a logged-in
 * user. Otherwise it reads the sender and type extras from the intent and writes a debug log line.
 */
package com.jalnedex.zzx.groupon.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;
import com.jalnedex.zzx.groupon.im.helper.DemoHelper;

public class CallReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!DemoHelper.getInstance().isLoggedIn())
            return;

        //从广播中得到参数
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        EMLog.d("CallReceiver", "app received a incoming call");
    }

}
