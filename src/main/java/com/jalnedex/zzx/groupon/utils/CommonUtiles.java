/*
 * Static helpers used across screens, with no shared state except the saved device id in
 * SharedPreferences. isEmpty underlies escapeEmptyStr, getDeviceId and String2Object. parseInteger
 * and parseDouble swallow any exception, null input included, and return a fallback.
 * getResponseData decodes the what codes posted by the HTTP threads, formatDateTime serves both
 * date converters, and Object2String and String2Object round-trip Serializable objects through
 * Base64.
 */
package com.jalnedex.zzx.groupon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnedex.zzx.groupon.BaseApplication;
import com.jalnedex.zzx.groupon.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类：字符串、数值、日期、尺寸、网络返回和对象序列化
 */
public class CommonUtiles {

	private static final String PLATFORM = "app_groupon_Android";

	/**
	 * null、空白串以及文本"null"(不分大小写)都视为空。服务器的空字段经 optString 后常为"null"。
	 */
	public static boolean isEmpty(String input) {
		if (input == null) {
			return true;
		}
		String value = input.trim();
		// Example: "  NULL " trims to "NULL" and counts as empty, while "0" does not.
		return value.length() == 0 || "null".equalsIgnoreCase(value);
	}

	/**
	 * 为空时返回""，否则原样返回，用于界面显示
	 */
	public static String escapeEmptyStr(String input) {
		return isEmpty(input) ? "" : input;
	}

	/**
	 * dp转px，四舍五入
	 */
	public static int dip2px(Context context, double dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Density 1.5 and 15dp give 22.5 + 0.5 = 23 after the int cast.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 状态栏高度(px)，取系统资源status_bar_height，取不到时为0
	 */
	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	/**
	 * 顶部广告轮播栏按屏宽定高，宽高比2:1，图片以FIT_XY铺满
	 */
	public static void setNavigationBarHeight(ViewPager viewPager, Context context) {
		// A 1080px-wide screen gives 540px.
		int height = getScreenWidth(context) / 2;
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			lp.height = height;
		}
		viewPager.setLayoutParams(lp);
	}

	/**
	 * 嵌在ScrollView中的ListView按全部子项的高度展开
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height with
			// no size limit.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three 100px rows with a 2px divider give 300 + 2 * 2 =
		// 304, and an empty adapter gives 0.
		int height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		} else {
			params.height = height;
		}
		listView.setLayoutParams(params);
	}

	/**
	 * 取HttpGetThread/HttpPostThread2回传的结果：200时返回响应内容(可能为null)，
	 * 404提示地址错误，100提示网络错误，二者都返回null
	 */
	public static String getResponseData(Context context, Message msg) {
		if (msg.what == 200) {
			return (String) msg.obj;
		}
		if (msg.what == 404) {
			Toast.makeText(context, context.getResources().getString(R.string.url_address_error),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 100) {
			Toast.makeText(context, context.getResources().getString(R.string.network_error),
					Toast.LENGTH_SHORT).show();
		}
		// Codes other than 200, 404 and 100 also return null, with no toast.
		return null;
	}

	/**
	 * GET请求追加的平台和版本参数，以"&"开头，接在已有参数之后
	 */
	public static StringBuffer getHttpParameterForPlatformAndVersion() {
		StringBuffer sb = new StringBuffer();
		sb.append("&platform=").append(PLATFORM);
		// BaseApplication.appVersion is read on each call, so a later change shows up in later
		// requests.
		sb.append("&version=").append(BaseApplication.appVersion);
		return sb;
	}

	/**
	 * 设备标识：ANDROID_ID；取不到时生成一个UUID并保存，之后一直用它
	 */
	public static String getDeviceId() {
		// Uses the application instance rather than a caller's Context, so callers need only reach
		// BaseApplication.
		Context context = BaseApplication.getInstance();
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
		id = sp.getString("device_id", "");
		if (isEmpty(id)) {
			// Removing the dashes leaves 32 hex characters.
			id = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, so the id is stored before it is returned and later
			// calls read back the same value.
			sp.edit().putString("device_id", id).commit();
		}
		return id;
	}

	public static boolean isMobileNO(String mobile) {
		// Eleven digits, starting with 1 and then a digit from 3 to 9: "13812345678" matches,
		// "12812345678" does not.
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 手机号中间四位打码，如13812345678显示为138****5678
	 */
	public static String getMaskMobile(String mobile) {
		// Null or anything shorter than 11 characters comes back unchanged; longer strings keep
		// everything from index 7 on.
		if (mobile == null || mobile.length() < 11) {
			return mobile;
		}
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	/**
	 * 从短信内容中取出验证码：第一段独立的4到6位数字，没有时返回""
	 */
	public static String getDynamicPassword(String smsBody) {
		if (smsBody == null) {
			return "";
		}
		// The look-behind and look-ahead stop a match inside a longer digit run, so "1234567"
		// yields nothing while "code 123456." yields "123456".
		Matcher m = Pattern.compile("(?<![0-9])([0-9]{4,6})(?![0-9])").matcher(smsBody);
		return m.find() ? m.group(1) : "";
	}

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static int parseInteger(String value) {
		try {
			// Null input throws inside the try and becomes 0, as do "12.5" and "abc".
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double parseDouble(String value, double defaultValue) {
		try {
			// Null or non-numeric input returns defaultValue.
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 字符串转double，空或非数字时为0
	 */
	public static double convertStringToDouble(String value) {
		return parseDouble(value, 0);
	}

	/**
	 * 评分保留一位小数(四舍五入)，如"4.25"显示为4.3；非数字原样返回
	 */
	public static String formatRating(String score) {
		try {
			// A null score throws inside the try and is returned as null.
			return new BigDecimal(score.trim()).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
		} catch (Exception e) {
			return score;
		}
	}

	/**
	 * 金额显示为"¥"加两位小数，优惠金额前加"-"
	 */
	public static void setBillValueForTextView(String value, TextView textView, boolean isDiscount) {
		// Non-numeric text shows as "¥0.00"; "8.5" with isDiscount gives "-¥8.50".
		String money = String.format("%.2f", convertStringToDouble(value));
		textView.setText((isDiscount ? "-¥" : "¥") + money);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss"取日期部分"yyyy-MM-dd"，无法解析时原样返回，null时为""
	 */
	public static String covertDateTimeToDate(String dateTime) {
		return formatDateTime(dateTime, "yyyy-MM-dd");
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss"取到分钟"yyyy-MM-dd HH:mm"，无法解析时原样返回，null时为""
	 */
	public static String covertDateTimeToDateHM(String dateTime) {
		return formatDateTime(dateTime, "yyyy-MM-dd HH:mm");
	}

	private static String formatDateTime(String dateTime, String pattern) {
		if (dateTime == null) {
			return "";
		}
		// A new SimpleDateFormat on each call, since its instances must not be shared across
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			// parse只读取开头与格式相符的部分，后面的秒数被忽略
			Date date = sdf.parse(dateTime);
			return sdf.format(date);
		} catch (ParseException e) {
			return dateTime;
		}
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 剩余毫秒数显示为"X天X小时X分X秒"
	 */
	public static String twoDateDistance(long millis) {
		// Negative input counts as 0. Example: 90061000 ms is 90061 s, which is 1 day with 3661 s
		// left, giving "1天1小时1分1秒".
		long seconds = Math.max(millis, 0) / 1000;
		long day = seconds / (24 * 3600);
		long hour = seconds % (24 * 3600) / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		return day + "天" + hour + "小时" + minute + "分" + second + "秒";
	}

	/**
	 * 可序列化对象转成Base64字符串，便于放入Intent或缓存；失败时返回null
	 */
	public static String Object2String(Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// An object that does not implement Serializable throws NotSerializableException here,
			// which ends as null.
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.close();
			// Base64.DEFAULT inserts line breaks; String2Object decodes with the same flag, so
			// they are accepted.
			return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Object2String的逆操作；为空或无法还原时返回null
	 */
	public static Object String2Object(String str) {
		// isEmpty also treats the text "null" as empty, so that input returns null without any
		// decoding.
		if (isEmpty(str)) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
