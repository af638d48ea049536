/*
 * Holds a leader's bonus-point total and two lists, credit records and scores, that the setters
 * refill by copying into lists this object owns.
 */
package com.jalnedex.zzx.groupon.model;

import com.jalnedex.zzx.groupon.AppLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeaderIntegralData implements Serializable{
	/**
	 * A primitive long, so it reads 0 until set.
	 */
	private long bonusPointTotal;
	private List<LeaderIntegralInfo > list = new ArrayList<LeaderIntegralInfo>();
	private List<LeaderScoreInfo > scorelist = new ArrayList<LeaderScoreInfo>();
	public long getBonusPointTotal() {
		return bonusPointTotal;
	}
	public void setBonusPointTotal(long bonusPointTotal) {
		this.bonusPointTotal = bonusPointTotal;
	}
	public List<LeaderIntegralInfo> getList() {
		return list;
	}
	public void setList(List<LeaderIntegralInfo> list) {
		// A null argument leaves the current content untouched. Otherwise the list is replaced by
		// a copy, so later changes to the caller's list don't reach this object.
		if (list != null) {
			this.list.clear();
			for (LeaderIntegralInfo info : list) {
				this.list.add(info);
			}	
		}
	}
	
	
	public List<LeaderScoreInfo> getScorelist() {
		return scorelist;
	}
	// Stores the given scores in reverse order
	public void setScorelist(List<LeaderScoreInfo> scorelist) {
		if (scorelist != null) {
			this.scorelist.clear();
			// Walks from the last index down to 0, so [a, b, c] becomes [c, b, a], and logs each
			// entry's score time through AppLog.
			for (int i = (scorelist.size() - 1); i >=0; i--) {
				LeaderScoreInfo info = scorelist.get(i);
				this.scorelist.add(info);
				AppLog.LOG("TAG", "info.getScoreTime() is " + info.getScoreTime());
			}	
		}
	}
	
}
