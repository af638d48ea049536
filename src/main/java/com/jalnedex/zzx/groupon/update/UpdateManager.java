/*
 * Checks the server for a newer app version when the user asks. checkUpdateByManual builds the
 * request URL and runs an HttpGetThread on the shared pool. The reply arrives at handForVersion on
 * the main looper, where Toasts and dialogs can be shown. The handler reports errors, otherwise
 * compares data.versionName segment by segment with the installed versionName, and shows the
 * download dialog only when the server's version is greater.
 */
package com.jalnedex.zzx.groupon.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.jalnedex.zzx.groupon.thread.HttpGetThread;
import com.jalnedex.zzx.groupon.thread.ThreadPoolUtils;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;
import com.jalnedex.zzx.groupon.utils.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新：向服务器查询最新版本，比当前版本新时提示下载，否则提示已是最新版本。
 * 服务器返回 {"status":0,"data":{"versionName":..,"downloadUrl":..,"description":..}}
 */
public class UpdateManager {

	private static final String CHECK_VERSION_URL = "http://api.service.example/app/checkVersion?type=android";

	private Context mContext;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 用户手动检查更新，结果都会提示
	 */
	public void checkUpdateByManual() {
		// The base URL already carries "?type=android", and the appended parameters start with
		// "&", giving ...?type=android&platform=...&version=....
		StringBuffer url = new StringBuffer(CHECK_VERSION_URL);
		url.append(CommonUtiles.getHttpParameterForPlatformAndVersion().toString());
		ThreadPoolUtils.execute(new HttpGetThread(handForVersion, url.toString(), 0));
	}

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread even though the request ran
	 * on a pool thread. The handler is created with the instance, before any check can start.
	 */
	private Handler handForVersion = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			String result = CommonUtiles.getResponseData(mContext, msg);
			if (result == null) {
				return;
			}
			if (!JsonParser.isSuccess(result)) {
				String err = JsonParser.getErroMsg(result);
				Toast.makeText(mContext, CommonUtiles.isEmpty(err) ? "检查更新失败" : err, Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject data;
			try {
				data = new JSONObject(result).optJSONObject("data");
			} catch (JSONException e) {
				data = null;
			}
			// A missing or unparsable data object gives "", which compares as all-zero segments.
			// With a normal installed version this leads to the up-to-date toast instead of the
			// dialog.
			String serverVersion = data == null ? "" : data.optString("versionName");
			if (compareVersion(serverVersion, getCurrentVersion()) > 0) {
				showUpdateDialog(serverVersion, data.optString("description"), data.optString("downloadUrl"));
			} else {
				Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void showUpdateDialog(String version, String description, final String downloadUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("发现新版本V" + version);
		builder.setMessage(CommonUtiles.escapeEmptyStr(description));
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 由浏览器下载安装包
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
				// Needed because mContext may not be an Activity; starting an activity from
				// another kind of context without this flag throws.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		builder.setNegativeButton("以后再说", null);
		builder.create().show();
	}

	private String getCurrentVersion() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package yields "", which compares as 0, so any server version with a
			// positive segment offers an update.
			return "";
		}
	}

	/**
	 * 按"."分段逐段比较数字，如"1.10" > "1.9"；非数字的段按0算
	 */
	private static int compareVersion(String v1, String v2) {
		String[] a = CommonUtiles.escapeEmptyStr(v1).split("\\.");
		String[] b = CommonUtiles.escapeEmptyStr(v2).split("\\.");
		// The shorter version is padded with 0, so "2" equals "2.0" and "1.2.1" is greater than
		// "1.2".
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? CommonUtiles.parseInteger(a[i]) : 0;
			int y = i < b.length ? CommonUtiles.parseInteger(b[i]) : 0;
			if (x != y) {
				return x > y ? 1 : -1;
			}
		}
		return 0;
	}
}
