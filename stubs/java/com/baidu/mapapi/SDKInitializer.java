// Stand-in for the map SDK class com.baidu.mapapi.SDKInitializer: the stand-in location service needs no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
