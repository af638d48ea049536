/*
 * Caches strings in named groups, with each group stored as its own SharedPreferences file of the
 * application instance. A registry file, OBJECT_CACHE_LIST, records each group name as a key with
 * value "1". put writes the value and then registers its group, and clearCache walks the registry
 * and clears every recorded group. A group written some other way is therefore cleared only if
 * recordGroup was called for it.
 */
package com.jalnedex.zzx.groupon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnedex.zzx.groupon.BaseApplication;

import java.util.Iterator;
import java.util.Map;

/**
 * 缓存工具类，按组缓存字符串数据
 *
 */
public class CacheUtil {
	
	//全部缓存的集合的key
	private static final String OBJ_CACHE_LIST = "OBJECT_CACHE_LIST";
	
	/**
	 * 向缓存中放入数据
	 * @param context
	 * @param group 缓存组key
	 * @param key  缓存key
	 * @param value 缓存value
	 */
	public static void put(Context context,String group,String key,String value){
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(group, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
		putGroup2CacheList(context, group);
	}
	/**
	 * 从缓存中取出数据
	 * @param context
	 * @param group
	 * @param key
	 * @return
	 */
	public static String get(Context context,String group,String key){
		SharedPreferences sp = null;
    	// Only get checks for a null context or group, returning ""; the other methods open files
    	// through the application instance whatever context is passed.
    	if(context == null || group == null)
    		return "";
    	else{
    		Context mContext = BaseApplication.getInstance();
    		sp = mContext.getSharedPreferences(group, Context.MODE_PRIVATE);
    	}
    	return sp.getString(key, "");
	}
	/**
	 * 清除指定组缓存
	 * @param context
	 * @param group
	 */
	public static void clear(Context context,String group){
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(group, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * 判断cache组是否缓存到全部集合中，没有的话加入全部集合
	 * @param group
	 */
	private static void putGroup2CacheList(Context context,String group){
		String value = get(BaseApplication.getInstance(),OBJ_CACHE_LIST,group);
    	// Any value other than "1", including "" for a group never seen, leads to recordGroup;
    	// once a group is recorded, later puts skip that extra commit.
    	if(!"1".equals(value)){
    		recordGroup(context,group);
    	}
	}
	
	/**
	 * 将缓存组记录到全部缓存集合中
	 * @param context
	 * @param group 缓存组的key
	 */
	public static void recordGroup(Context context,String group){
		SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences(OBJ_CACHE_LIST, Context.MODE_PRIVATE).edit();
		editor.putString(group, "1");
		editor.commit();
	}
	/**
	 * 清除全部缓存
	 * @param context
	 */
	public static void clearCache(Context context){
		// Only the group files are cleared; the registry itself keeps its names, so those groups
		// are cleared again on the next call.
		Map group = BaseApplication.getInstance().getSharedPreferences(OBJ_CACHE_LIST, Context.MODE_PRIVATE).getAll();
		if(group!= null){
			Iterator keyIter= group.keySet().iterator();
			while(keyIter.hasNext()){
				String key = (String) keyIter.next();
				clear(context,key);
			}
		}
  		
  	}
}
