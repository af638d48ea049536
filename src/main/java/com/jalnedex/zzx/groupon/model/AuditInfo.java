/*
 * Holds one acceptance stage: its name, two icons, quality and safety descriptions and item lists,
 * time, status, submitter and two scores. Every field is a String, so scores and time arrive
 * unparsed, and the item lists stay as raw JSON text for the caller to parse. ProjCheckInfo keeps
 * a list of these, one per stage.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 验收阶段
 */
public class AuditInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Two separate icons are kept per stage, iconOn and iconOff, and the caller picks which one to
	 * show.
	 */
	private String iconOn;
	private String iconOff;
	/** 质量验收说明 */
	private String q_detail;
	/** 安全验收说明 */
	private String s_detail;
	/** 质量验收项(JSON 文本) */
	private String q_json;
	/** 安全验收项(JSON 文本) */
	private String s_json;
	/**
	 * Time, status and submitter are plain text; no format or allowed values are imposed here.
	 */
	private String time;
	private String status;
	private String submitter;
	/** 质量评分 */
	private String q_score;
	/** 服务评分 */
	private String s_score;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIconOn() {
		return iconOn;
	}
	public void setIconOn(String iconOn) {
		this.iconOn = iconOn;
	}
	public String getIconOff() {
		return iconOff;
	}
	public void setIconOff(String iconOff) {
		this.iconOff = iconOff;
	}
	public String getQ_detail() {
		return q_detail;
	}
	public void setQ_detail(String q_detail) {
		this.q_detail = q_detail;
	}
	public String getS_detail() {
		return s_detail;
	}
	public void setS_detail(String s_detail) {
		this.s_detail = s_detail;
	}
	public String getQ_json() {
		return q_json;
	}
	public void setQ_json(String q_json) {
		this.q_json = q_json;
	}
	public String getS_json() {
		return s_json;
	}
	public void setS_json(String s_json) {
		this.s_json = s_json;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSubmitter() {
		return submitter;
	}
	public void setSubmitter(String submitter) {
		this.submitter = submitter;
	}
	/**
	 * Scores are strings and null until set, so parse them before doing arithmetic.
	 */
	public String getQ_score() {
		return q_score;
	}
	public void setQ_score(String q_score) {
		this.q_score = q_score;
	}
	public String getS_score() {
		return s_score;
	}
	public void setS_score(String s_score) {
		this.s_score = s_score;
	}
}
