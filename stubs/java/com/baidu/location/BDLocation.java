// Stand-in for the location SDK class com.baidu.location.BDLocation: a fix with its city name, city code and address.
package com.baidu.location;

public class BDLocation {
	private final String city;
	private final String cityCode;

	BDLocation(String city, String cityCode) {
		this.city = city;
		this.cityCode = cityCode;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAddrStr() {
		return city;
	}

	@Override
	public String toString() {
		return "BDLocation[city=" + city + ", cityCode=" + cityCode + "]";
	}
}
