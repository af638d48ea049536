/*
 * Bundles the five lists that make up one first-page payload, each starting as an empty ArrayList
 * that is never reassigned, so getters never return null. Setters do not replace a list: they
 * append every element of the argument to the existing one. Calling setmAdsList twice with [a]
 * therefore leaves [a, a], and passing null throws NullPointerException from the loop. Getters
 * return the internal list itself, so changes a caller makes through it change this object.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FirstPageInfo implements Serializable {

	private static final long serialVersionUID = 1L;		
	private List<AdvertisementInfo> mAdsList = new ArrayList<AdvertisementInfo>();
	private List<MediaInfo> mMediaList = new ArrayList<MediaInfo>();	
	private List<LeaderInfo> mLeaderList = new ArrayList<LeaderInfo>();
	private List<TemplateDesignInfo> mTemplateList = new ArrayList<TemplateDesignInfo>();
	private List<ShortCutInfo> mShortCutList = new ArrayList<ShortCutInfo>();
	
	public List<ShortCutInfo> getmShortCutList() {
		return mShortCutList;
	}
	public void setmShortCutList(List<ShortCutInfo> mShortCutList) {
		for (ShortCutInfo sci : mShortCutList) {
			this.mShortCutList.add(sci);
		}		
	}

	public List<AdvertisementInfo> getmAdsList() {
		return mAdsList;
	}
	public void setmAdsList(List<AdvertisementInfo> mAdsList) {
		for (AdvertisementInfo pi : mAdsList) {
			this.mAdsList.add(pi);
		}		
	}
	
	public List<MediaInfo> getmMediaList() {
		return mMediaList;
	}
	public void setmMediaList(List<MediaInfo> mMediaList) {
		for (MediaInfo mi : mMediaList) {
			this.mMediaList.add(mi);
		}			
	}	
	
	public List<LeaderInfo> getmLeaderList() {
		return mLeaderList;
	}
	public void setmLeaderList(List<LeaderInfo> mLeaderList) {
		for (LeaderInfo li : mLeaderList) {
			this.mLeaderList.add(li);
		}
	}
	
	public List<TemplateDesignInfo> getmTemplateList() {
		return mTemplateList;
	}
	public void setmTemplateList(List<TemplateDesignInfo> mTemplateList) {
		for (TemplateDesignInfo tdi : mTemplateList) {
			this.mTemplateList.add(tdi);
		}		
	}

	/**
	 * Static accessor for the fixed 1L serialization id; it does not depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}	
}
