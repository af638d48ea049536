/*
 * Serializable holder for one project entry whose getters format several fields for display. The
 * literal text "null" becomes an empty string or a placeholder, and area, style and praise count
 * gain a unit, a trailing space or a prefix. Each formatting getter calls equalsIgnoreCase on its
 * field, so those fields must be non-null before they are read. The remaining accessors pass
 * values through.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class TemplateProjectInfo implements Serializable{
	
    private String project_id;
    private String project_owner;
    private String project_house_type;
    private String project_area;
    private String project_status;
    private String project_create_time;
	private String project_style;
	private String project_praise_num;
	private String project_image_url;
	private String project_template_id;
	private String project_design_status;
	private String template_image_tabOrder;
	private String template_image_count; 
	private String project_soc;
	private String project_owner_score;
	
	

	public String getProjectId() {
		return project_id;
	}
	public void setProjectId(String projectId) {
		project_id = projectId;
	}
	
	
	
	public String getProjectOwnerScore() {
		return project_owner_score;
	}
	public void setProjectOwnerScore(String ownerScore) {
		project_owner_score = ownerScore;
	}
	
	
	
	public String getProjectDesignStatus() {
		return project_design_status;
	}
	public void setProjectDesignStatus(String projectDesignStatus) {
		project_design_status = projectDesignStatus;
	}
	
	
	
	public String getTemplateImageOrder() {
		return template_image_tabOrder;
	}
	public void setTemplateImageOrder(String templateImageOrder) {
		template_image_tabOrder = templateImageOrder;
	}
	
	
	
	public String getTemplateImageCount() {
		return template_image_count;
	}
	public void setTemplateImageCount(String templateImageCount) {
		template_image_count = templateImageCount;
	}
	
	
	
	public String getProjectSoc() {
		return project_soc.equalsIgnoreCase("null") ? "" : project_soc;
	}
	public void setProjectSoc(String soc) {
		project_soc = soc;
	}
	
	
	
	
	public String getProjectOwner() {
		return project_owner;
	}
	/**
	 * Writes project_owner, the field that getProjectOwner reads.
	 */
	public void setPorjectOwner(String projectOwner) {
		project_owner = projectOwner;
	}
	
	
	
	public String getProjectHouseType() {
		return project_house_type;
	}
	public void setProjectHouseType(String projectHouseType) {
		project_house_type = projectHouseType;
	}
	
	
	
	public String getProjectArea() {
		// Appends the square-metre sign: "89" gives "89㎡", while "null" or "NULL" gives "" with no
		// unit. An empty stored value gives "㎡" alone, since only the "null" text is caught.
		return project_area.equalsIgnoreCase("null") ? "" : project_area + "㎡";
	}
	public void setProjectArea(String projectArea) {
		project_area = projectArea;
	}
	
	
	
	public String getProjectStatus() {
		// Uses the placeholder 暂无 rather than "" for a "null" value, so the status reads as that
		// placeholder instead of blank.
		return project_status.equalsIgnoreCase("null") ? "暂无" : project_status;
	}
	public void setProjectStatus(String projectStatus) {
		project_status = projectStatus;
	}
	
	
	
	public String getProjectStyle() {
		// Adds one trailing space: "loft" gives "loft ", while "null" gives "" with no space.
		return project_style.equalsIgnoreCase("null") ? "" : project_style + " ";
	}
	public void setProjectStyle(String projectStyle) {
		project_style = projectStyle;
	}
	
	
	
	public String getProjectPraiseNum() {
		// Prefixes 赞 and a space: "12" gives "赞 12", while "null" gives "", so no prefix appears.
		return project_praise_num.equalsIgnoreCase("null") ? "" : "赞 " + project_praise_num;
	}
	public void setProjectPraiseNum(String projectPraiseNum) {
		project_praise_num = projectPraiseNum;
	}
	
	
	
	
	public String getProjectCreateTime() {
		return project_create_time;
	}
	public void setProjectCreateTime(String projectCreateTime) {
		project_create_time = projectCreateTime;
	}
	
	
	
	
	public String getProjectImageUrl() {
		return project_image_url;
	}
	public void setProjectImageUrl(String projectImageUrl) {
		project_image_url = projectImageUrl;
	}
	
	
	
	
	public String getTemplateId() {
		return project_template_id;
	}
	public void setTemplateId(String projectTemplateId) {
		project_template_id = projectTemplateId;
	}

	
	
}
