/*
 * Serializable holder for one scored entry of a project: seven String fields, each with a plain
 * get/set pair and no defaults, so any field that was never set reads as null.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or renaming a member then makes earlier serialized instances unreadable.
 */
public class DiaryInfo implements Serializable {

	private String score_id;
	private String score_time;
	private String score_project_id;	
	private String score_subject;
	private String score_detail;
	private String score_digest;
	/**
	 * Held as text; callers must parse it before counting or comparing, since as strings "10"
	 * sorts before "9".
	 */
	private String comment_num;
	
	// 得分节点id
	public String getScoreId() {
		return score_id;
	}
	public void setScoreId(String score_id) {
		this.score_id = score_id;
	}
	
	public String getScoreTime() {
		return score_time;
	}
	public void setScoreTime(String score_time) {
		this.score_time = score_time;
	}
	
	// 项目ID
	public String getScoreProjectId() {
		return score_project_id;
	}
	public void setScoreProjectId(String score_project_id) {
		this.score_project_id = score_project_id;
	}
	
	// 评价主题
	public String getScoreSubject() {
		return score_subject;
	}
	public void setScoreSubject(String score_subject) {
		this.score_subject = score_subject;
	}
	
	public String getScoreDetail() {
		return score_detail;
	}
	public void setScoreDetail(String score_detail) {
		this.score_detail = score_detail;
	}
	
	// 评论摘要
	public String getScoreDigest() {
		return score_digest;
	}
	public void setScoreDigest(String score_digest) {
		this.score_digest = score_digest;
	}
	
	// 得分节点下现有的评论数
	public String getCommentNum() {
		return comment_num;
	}
	public void setCommentNum(String comment_num) {
		this.comment_num = comment_num;
	}
	
}
