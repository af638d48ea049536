// Stand-in for the location SDK class com.baidu.location.BDLocationListener: receives each fix from a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
