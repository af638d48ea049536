/*
 * Keeps the single Application object and the app's version name in static fields, then sets up
 * the image loader with its default configuration and the chat helper when the process starts.
 * logout clears the stored account, logs out of chat and asks for the shared public chat account,
 * whose reply goes to the caller's handler.
 */
package com.jalnedex.zzx.groupon;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.jalnedex.zzx.groupon.im.helper.DemoHelper;
import com.jalnedex.zzx.groupon.im.helper.HuanXinAccountHelper;
import com.jalnedex.zzx.groupon.utils.AuthUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存实例和版本号，初始化图片加载和聊天
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	/** 应用版本名，随每个请求发往服务器 */
	public static String appVersion = "";

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			// Reads versionName from the package manager; if the package cannot be found, the
			// version is left as an empty string.
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "";
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		DemoHelper.getInstance().init(this);
	}

	/**
	 * 退出登录：清除本地帐号，退出聊天，再取公共聊天帐号（结果交给handler）
	 */
	public static void logout(Handler handler) {
		AuthUtil.clearAllInfo();
		DemoHelper.getInstance().logout(null);
		HuanXinAccountHelper.getHuanXinAccountAndPwd("public", AuthUtil.getUserId(), handler);
	}
}
