/*
 * Serializable holder for one image attached to a project: its id, the owning project id, type,
 * URL, post time, description and a cover flag, all kept as Strings and returned exactly as set.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class ProjectImageInfo implements Serializable {
    
	private String project_image_Id;
	/**
	 * Links the image back to its parent project by id only; no reference to a project object is
	 * kept.
	 */
	private String project_id;
	private String project_image_type;
	private String project_image_url;
	private String project_image_post_time;
	private String project_image_desc;
	/**
	 * The cover flag is a String, not a boolean, and nothing here converts it, so callers compare
	 * its text themselves.
	 */
	private String project_image_iscover;
	
	public String getProjectImageId() {
		return project_image_Id;
	}
	public void setProjectImageId(String projectImageId) {
		project_image_Id = projectImageId;
	}
	
	public String getProjectId() {
		return project_id;
	}
	/**
	 * Writes the project_id field that getProjectId reads.
	 */
	public void setPorjectId(String projectId) {
		project_id = projectId;
	}
	
	
	public String getProjectImageType() {
		return project_image_type;
	}
	public void setProjectImageType(String imageType) {
		project_image_type = imageType;
	}
	
	
	public String getProjectImageUrl() {
		return project_image_url;
	}
	public void setProjectImageUrl(String imageUrl) {
		project_image_url = imageUrl;
	}
	
	
	public String getProjectImagePostTime() {
		return project_image_post_time;
	}
	public void setProjectImagePostTime(String postTime) {
		project_image_post_time = postTime;
	}
	public String getProject_image_desc() {
		return project_image_desc;
	}
	public void setProject_image_desc(String projectImageDesc) {
		project_image_desc = projectImageDesc;
	}
	public String getProject_image_iscover() {
		return project_image_iscover;
	}
	public void setProject_image_iscover(String projectImageIscover) {
		project_image_iscover = projectImageIscover;
	}
	
	
	
}
