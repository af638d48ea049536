/*
 * Serializable holder for one design template: its id, creator token, library path, thumbnail and
 * layout image paths, design and house types, description, title, concept, area, usage count, a
 * linked project id and a VR player config file. Most accessors pass values through. Two getters
 * substitute "0" for a missing value, but each tests a different marker.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class TemplateDesignInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String template_Id;          //模版编号
	private String user_token;            //记录创建者
	private String base_path;        //模版，对应的 模版库的相对路径
	private String thumbnail;      //缩略图，设计师自拟的模版缩略图的路径
	private String layout_thumbnail;   //布局图（平面图），设计师自拟的模版缩略图的路径
	private String design_type;        //模版对应的 类型：施工图、平面图形、效果图、效果图（3D）
	private String house_type;         //模版的 的户形：一居、二居等
	private String style_desc;         //模板 描述
	private String design_title;
	private String design_concept;
	private String house_area;    //户型面积
	private String project_count;  //采用次数
	private String project_id;
	private String panoPlayerConfigFile;  //template配置文件（VR）
	
	public String getTemplateId() {
		return template_Id;
	}
	public void setTemplateId(String templateId) {
		template_Id = templateId;
	}
	public String getBasePath() {
		return base_path;
	}
	public void setBasePath(String basePath) {
		base_path = basePath;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getLayoutThumbnail() {
		return layout_thumbnail;
	}
	public void setLayoutThumbnail(String layoutThumbnail) {
		layout_thumbnail = layoutThumbnail;
	}
	public String getDesignType() {
		return design_type;
	}
	public void setDesignType(String designType) {
		design_type = designType;
	}
	public String getHouseType() {
		return house_type;
	}
	public void setHouseType(String houseType) {
		house_type = houseType;
	}

	
	public String getUserToken() {
		return user_token;
	}
	public void setUserToken(String userToken) {
		user_token = userToken;
	}
	
	
	public String getStyleDesc() {
		return style_desc;
	}
	public void setStyleDesc(String style) {
		style_desc = style;
	}
	public String getDesignTitle() {
		return design_title;
	}
	public void setDesignTitle(String design_title) {
		this.design_title = design_title;
	}
	public String getDesignConcept() {
		return design_concept;
	}
	public void setDesignConcept(String design_concept) {
		this.design_concept = design_concept;
	}
	/**
	 * Only an empty string becomes "0": "" gives "0", while "null" or "85" come back unchanged.
	 * The field must be non-null, because equalsIgnoreCase is called on it.
	 */
	public String getHouseArea() {
		return house_area.equalsIgnoreCase("") ? "0" : house_area;
	}
	public void setHouseArea(String houseArea) {
		house_area = houseArea;
	}
	/**
	 * Only the text "null", in any case, becomes "0", so "" stays "" here, the reverse of
	 * getHouseArea. For example "null" gives "0" and "3" gives "3". For the same reason, the field
	 * must be non-null.
	 */
	public String getTemplateProjectCount() {
		return project_count.equalsIgnoreCase("null") ? "0" : project_count;
	}
	public void setTemplateProjectCount(String projectCount) {
		project_count = projectCount;
	}
	public String getPanoPlayerConfigFile() {
		return panoPlayerConfigFile;
	}
	public void setPanoPlayerConfigFile(String panoPlayerConfigFile) {
		this.panoPlayerConfigFile = panoPlayerConfigFile;
	}
	public String getProject_id() {
		return project_id;
	}
	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}
	
	
}
