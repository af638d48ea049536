// Stand-in for the location SDK class com.baidu.location.LocationClient (the device location service).
// The device's location is a setting here: the system properties "stub.location.city" and
// "stub.location.citycode", read at each fix. start() reports a fix to the registered listeners on
// the main thread, again every scan span (when it is 1000 ms or more) and at each requestLocation()
// until stop(). With no
// city set there is no fix, and the listeners receive null.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			String city = System.getProperty("stub.location.city", "");
			BDLocation location = city.isEmpty() ? null
					: new BDLocation(city, System.getProperty("stub.location.citycode", ""));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				mainHandler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		mainHandler.post(fix);
	}

	public void requestLocation() {
		mainHandler.post(fix);
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacks(fix);
	}
}
