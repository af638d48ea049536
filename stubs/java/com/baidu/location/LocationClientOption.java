// Stand-in for the location SDK class com.baidu.location.LocationClientOption: the settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType;
	String addrType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
}
