/*
 * Two-step chat sign-in. getHuanXinAccountAndPwd posts the app user's type and id on the thread
 * pool and hands the server's reply to the given Handler. The caller then passes the returned
 * credentials to loginHuanxinServer. On success the login sets up DemoHelper (account name,
 * profile, listener) and loads groups and conversations before closing the caller's screen; on
 * failure it only logs and closes. close runs closeActivity on the UI thread when the context is
 * an Activity.
 */
package com.jalnedex.zzx.groupon.im.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.listener.ICloseActivity;
import com.jalnedex.zzx.groupon.thread.HttpPostThread2;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.AuthUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录用户的聊天帐号：向服务器取帐号和密码（结果为 IMAccountInfo），再登录聊天服务器
 */
public class HuanXinAccountHelper {

	private static final String TAG = HuanXinAccountHelper.class.getSimpleName();

	/**
	 * 取聊天帐号；服务器的回复交给 handler
	 *
	 * @param userType 帐号类型，如 "public"
	 * @param accountId app 的用户id
	 */
	public static void getHuanXinAccountAndPwd(String userType, String accountId, Handler handler) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userType", userType));
		nvps.add(new BasicNameValuePair("accountId", accountId));
		AppLog.LOG(TAG, "get account of huanxin, parameter is " + nvps.toString());
		// The request runs on the shared thread pool, so this method returns before any reply
		// arrives and the result reaches the caller only through the handler.
		ThreadPoolUtils.execute(new HttpPostThread2(handler,
				"http://api.app-host.example/material/im/getEaseAccount", nvps, 0));
	}

	/**
	 * 登录聊天服务器并加载群和会话；结束后（成功或失败）关闭调用的页面（closeActivity 可为null）
	 */
	public static void loginHuanxinServer(final Context context, final String uname, String upwd, final ICloseActivity closeActivity) {
		AppLog.LOG(TAG, "login user is " + uname);
		EMChatManager.getInstance().login(uname, upwd, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Set first, so that an account switch drops the old pinned and muted caches
				// before anything later reads them.
				DemoHelper.getInstance().setCurrentUserName(uname);
				DemoHelper.getInstance().saveUserAvatarAndNickName();
				DemoHelper.getInstance().registerGroupAndContactListener();
				// Groups and conversations are loaded inside this callback, before close, so they
				// are already in memory when the caller's screen closes.
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				EMChatManager.getInstance().updateCurrentUserNick(AuthUtil.getUserName().trim());
				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
				close(context, closeActivity);
			}

			@Override
			public void onError(int code, String error) {
				AppLog.LOG(TAG, "login huanxin server failed, reason is " + error + " code is " + code);
				// app 帐号已登录成功，聊天登录失败不挡住页面
				close(context, closeActivity);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private static void close(Context context, final ICloseActivity closeActivity) {
		if (closeActivity == null) {
			return;
		}
		// For an Activity context the close is posted to its UI thread; for any other context it
		// runs on whatever thread delivered the login callback.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeActivity.closeActivity();
				}
			});
		} else {
			closeActivity.closeActivity();
		}
	}
}
