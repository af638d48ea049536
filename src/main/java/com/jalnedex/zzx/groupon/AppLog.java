/*
 * Logging switch whose LOG method discards its arguments and whose isDebug simply returns the
 * DEBUG constant, fixed at false.
 */
package com.jalnedex.zzx.groupon;

public class AppLog {

	// ************************** LOG ******************************************************//
	public static final boolean DEBUG = false;

	/**
	 * The body is empty, so no call logs anything, whatever DEBUG is set to.
	 */
	public static void LOG(String TAG, String log) {
	}
	
	/**
	 * debug版本,发布版本不开启
	 * @return
	 */
	public static boolean isDebug(){
		return DEBUG;
	}
}
