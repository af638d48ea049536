/*
 * Holds three lists (image strings, ServiceInfo entries and DesignInfo entries) that are created
 * empty with the object and only grow, because each setter copies the given elements in by
 * appending.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<String> mImageList = new ArrayList<String>();
	private List<ServiceInfo> mServiceList = new ArrayList<ServiceInfo>();
	private List<DesignInfo> mDesignList = new ArrayList<DesignInfo>();

	public List<String> getmAdsList() {
		return mImageList;
	}

	/**
	 * Appends rather than replaces: passing ["a"] twice leaves ["a","a"]. A null list throws
	 * NullPointerException.
	 */
	public void setmAdsList(List<String> imageList) {
		for (String map : imageList) {
			this.mImageList.add(map);
		}
	}

	public List<ServiceInfo> getServiceList() {
		return mServiceList;
	}

	public void setServiceList(List<ServiceInfo> serviceList) {
		for (ServiceInfo map : serviceList) {
			this.mServiceList.add(map);
		}
	}

	public List<DesignInfo> getmDesignList() {
		return mDesignList;
	}

	public void setmDesignList(List<DesignInfo> designList) {
		for (DesignInfo map : designList) {
			this.mDesignList.add(map);
		}
	}

}
