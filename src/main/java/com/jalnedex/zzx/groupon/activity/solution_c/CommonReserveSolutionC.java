/*
 * Static helper that opens the login-for-reservation screen for a C-type product, passing the
 * product type "C" and the given project id as intent extras.
 */
package com.jalnedex.zzx.groupon.activity.solution_c;

import android.content.Context;
import android.content.Intent;

import com.jalnedex.zzx.groupon.activity.LoginForReserveDesignActivity;

public class CommonReserveSolutionC {
    private static final String TAG = CommonReserveSolutionC.class
            .getSimpleName();

    public static void StartReserveCSolution(Context ctx, String id) {
        Intent intent = new Intent(ctx, LoginForReserveDesignActivity.class);
        intent.putExtra("product_type", "C");
        intent.putExtra("project_id", id);
        ctx.startActivity(intent);
    }
}
