/*
 * Serializable holder for a template's detail view: the template's id, creator token, library
 * path, two thumbnail paths, layout image path, style, house type, title and its list of
 * TemplateImageInfo entries, all returned as set.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.List;

public class TemplateDetailInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String template_Id;          //模版编号
	private String user_token;            //记录创建者
	private String base_path;        //模版，对应的 模版库的相对路径
	private String thumbnail;      //缩略图，设计师自拟的模版缩略图的路径
	/**
	 * A second thumbnail path beside thumbnail; the two are set and read independently, and
	 * neither is derived from the other.
	 */
	private String thumbnail_t;
	private String layout_thumbnail;   //布局图（平面图），设计师自拟的模版缩略图的路径
	private String design_style;        //模版对应的 类型：田园等
	private String house_type;         //模版的 的户形：一居、二居等
	private String template_title;  //模版名字
	/**
	 * Held by reference: setTemplateImageList keeps the caller's list, unlike ProjectDetailInfo,
	 * which copies into a new one. Later edits to that list therefore show through
	 * getTemplateImageList. Null until set.
	 */
	private List<TemplateImageInfo> imageInfo_list;   //图片列表
	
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
	public String getThumbnail_t() {
		return thumbnail_t;
	}
	public void setThumbnail_t(String thumbnail_t) {
		this.thumbnail_t = thumbnail_t;
	}
	public String getLayoutThumbnail() {
		return layout_thumbnail;
	}
	public void setLayoutThumbnail(String layoutThumbnail) {
		layout_thumbnail = layoutThumbnail;
	}
	public String getDesignStyle() {
		return design_style;
	}
	public void setDesignStyle(String designType) {
		design_style = designType;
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
	
	
	public String getTemplateTitle() {
		return template_title;
	}
	/**
	 * The argument becomes template_title; it does not touch design_style.
	 */
	public void setTemplateTitle(String style) {
		template_title = style;
	}
	public List<TemplateImageInfo> getTemplateImageList() {
		return imageInfo_list;
	}
	public void setTemplateImageList(List<TemplateImageInfo> imageList) {
		this.imageInfo_list = imageList;
	}
	
	
	
}
