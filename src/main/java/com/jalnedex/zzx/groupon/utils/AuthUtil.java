/*
 * Persists login and location state through static helpers over two private SharedPreferences
 * files of the application instance. "login_user_info" holds the user id and name, the chat
 * account credentials and login type, a collection flag and per-conversation offer counts.
 * "city_location" holds the chosen city and a serialized cache of the user's group list. Every
 * store commits synchronously, and the string getters fall back to defaults, mostly the empty
 * string. isLoggedIn builds on getUserId, and clearAllInfo wipes only the login file, so the city
 * and the group cache outlive a logout.
 */
package com.jalnedex.zzx.groupon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.easeui.model.UserGroupInfo;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.BaseApplication;

import java.util.List;

/**
 * 用户相关工具类
 *
 */
public class AuthUtil {
	
	private final static  String TAG = AuthUtil.class.getSimpleName();

	/**
	 * commit() writes to disk before returning, so a getUserId or isLoggedIn call made right after
	 * this one sees the new id.
	 */
	public static void storeUserId(String userId) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).edit();
		editor.putString("user_id", userId);
		editor.commit();
	}
	public static String getUserId() {
		AppLog.LOG(TAG, "begin to getUserId");
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
		return sp.getString("user_id", "");
	}

	public static void storeUserName(String userName) {
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).edit();
		editor.putString("user_name", userName);
		editor.commit();
	}
	
	public static String getUserName() {
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
		return sp.getString("user_name", "");
	}
	
	/**
	 * No method in this class writes "user_photo" or "user_mobile", so through this class alone
	 * these two getters return the empty default.
	 */
	public static String getUserPhotoUrl(){
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
		return sp.getString("user_photo", "");
	}
	
	public static String getUserMobile(){
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
		return sp.getString("user_mobile", "");
	}
	
	/**
	 * Logged in means only that a non-empty user id is stored; after clearAllInfo, getUserId
	 * returns "" and this gives false.
	 */
	public static boolean isLoggedIn() {
		String userId = getUserId();
		AppLog.LOG(TAG, "begin to CommonUtiles.isEmpty , user id is " + userId);
		return !CommonUtiles.isEmpty(userId);
	}
	
	public static void setHelpStatusForCollection(String help){
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).edit();
		editor.putString("my_collection", help);
		editor.commit();
	}
	
	public static String getHelpStatusForCollection(){
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
		return sp.getString("my_collection", "");
	}
	
	public static void storeCityCode(String cityCode){
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("city_location", Context.MODE_PRIVATE).edit();
		editor.putString("city_code", cityCode);
		editor.commit();
	}
	
	public static void storeCityName(String cityName){
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("city_location", Context.MODE_PRIVATE).edit();
		editor.putString("user_city", cityName);
		editor.commit();
	}
	
	public static String getCityCode() {
		// The default applies only while no city code was ever stored in "city_location";
		// clearAllInfo does not touch this file.
		String citycode = BaseApplication.getInstance().getSharedPreferences("city_location", Context.MODE_PRIVATE).getString("city_code", "1101000000");
		return citycode;
	}
	
	public static String getCityName() {
		String cityname = BaseApplication.getInstance().getSharedPreferences("city_location", Context.MODE_PRIVATE).getString("user_city", "\u5317\u4eac");
		return cityname;
	}
	
	/**
	 * Account name and password are kept as plain strings in the login file, so clearAllInfo
	 * removes them together with the user id.
	 */
	public static void storeEMUserName(String username){
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).edit();
		editor.putString("huanxin_account_name", username);
		editor.commit();
	}

	public static void storeEMPassword(String password){
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).edit();
		editor.putString("huanxin_account_passwrod", password);
		editor.commit();
	}
	
	public static String getEMUserName(){
		String username = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).getString("huanxin_account_name", "");
		return username;
	}
	
	public static String getEMPassword(){
		String password = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).getString("huanxin_account_passwrod", "");
		return password;
	}
	
	public static void storeEMLoginType(boolean logintype){
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).edit();
		editor.putBoolean("huanxin_account_login_type", logintype);
		editor.commit();
	}
	
	/**
	 * Returns false until storeEMLoginType has written a value, and again after clearAllInfo.
	 */
	public static boolean getEMLoginType() {
		boolean logintype = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).getBoolean("huanxin_account_login_type", false);
		return logintype;
	}
	
	//clear All user info
	public static void clearAllInfo(){
		// Clears every key in "login_user_info", including the offer counts stored under
		// conversation ids, but leaves "city_location" and its group cache intact.
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * 当有新的报价信息时，记录在本地
	 * @param convesationId
	 * @param count
	 */
	public static void storeNewOffer(String convesationId, int count){
		AppLog.LOG(TAG, "a new material offer come, conversation id is " + convesationId);
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE).edit();
		// The conversation id itself is the key, in the same file as the fixed login keys, and a
		// later call replaces the count rather than adding to it.
		editor.putInt(convesationId, count);
		editor.commit();
	}
	/**
	 * 获取本地记录的新报价数量
	 * @param conversationId
	 * @return
	 */
	public static int getNewOffer(String conversationId){
		AppLog.LOG(TAG, "get a new material offer come, conversation id is " + conversationId);
		SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
		// Gives 0 for a conversation with no stored count.
		int count = sp.getInt(conversationId, 0);
		return count;
	}
	
	/**
	 * 缓存人人帮用户参加的人人帮列表
	 * @param list
	 */
	public static void storeSpecialGroupList(List<UserGroupInfo> list){
		// A null or empty list leaves the cache unchanged.
		if(list!=null&&list.size()>0){
			// The existing cache is read first so new groups are merged into it rather than
			// replacing it.
			List<UserGroupInfo> tmplist = getSpecialGroupList();
			if(tmplist!=null){
				boolean hasNew = false;
				for(UserGroupInfo info : list){
					boolean isEval = false;
					for(UserGroupInfo tmpinfo : tmplist){
						// Groups match by groupId and a cached entry is kept rather than replaced.
						// For example, cached [A,B] plus new [B,C] becomes [A,B,C] and is written
						// once; new [A] alone sets no hasNew and nothing is written. Because
						// tmplist grows during the loop, a group repeated in the input is added
						// only once.
						if(info.groupId.equals(tmpinfo.groupId)){
							isEval = true;
							break;
						}
					}
					if(!isEval){
						tmplist.add(info);
						hasNew = true;
					}
				}
				if(hasNew){
					// Written to "city_location", not the login file, so clearAllInfo does not
					// remove it.
					SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("city_location", Context.MODE_PRIVATE).edit();
					editor.putString("cache_key_special_group", CommonUtiles.Object2String(tmplist));
					editor.commit();
				}
			}else{
				SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("city_location", Context.MODE_PRIVATE).edit();
				// With no cache yet, the incoming list is stored as given, without removing
				// repeated groups.
				editor.putString("cache_key_special_group", CommonUtiles.Object2String(list));
				editor.commit();
			}
		}
	}
	
	/**
	 * 获取人人帮用户参加的人人帮列表的缓存
	 * @return
	 */
	public static List<UserGroupInfo> getSpecialGroupList(){
		List<UserGroupInfo> list = null;
		// Returns null, not an empty list, when nothing is cached; otherwise the string is turned
		// back into a list by CommonUtiles.String2Object and cast without a check.
		String specialStr = BaseApplication.getInstance().getSharedPreferences("city_location", Context.MODE_PRIVATE).getString("cache_key_special_group", "");
		if(!CommonUtiles.isEmpty(specialStr)){
			list = (List<UserGroupInfo>) CommonUtiles.String2Object(specialStr);
		}
		return list;
	}
	
}
