/*
 * Serializable holder for one template image, with two groups of String fields. One group holds
 * template data: type, template id, image id, tab text, tab order, URL, tab type and creation
 * time. The other, Deco_TemplateImages, holds a category, a panorama serial, HTML5 and Flash
 * panorama values and a creation time. Every accessor passes its value through unchanged, and the
 * two groups are set independently.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class TemplateImageInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	

	/**
	 * image_type and template_image_type are distinct fields, read through getImageType and
	 * getTemplateImageType respectively.
	 */
	private String image_type;
	private String template_id;       //模版ID
	private String template_image_id;      //该图片表 的唯一标识
	private String template_image_tabtext;   //标签图的文字
	/**
	 * Kept as a String with no numeric parsing here. A caller that needs numeric order must
	 * convert it, because as text "10" sorts before "9".
	 */
	private String template_image_tabolder;    //效果图的顺序
	private String template_image_url;     //图片的地址
	private String template_image_type;     //标签图的类型
	/**
	 * One of two creation-time fields; Deco_TemplateImages_CrtTime is separate, and neither setter
	 * updates the other.
	 */
	private String template_image_crttime;  //该图片创建的时间
	
	
	/**
	 * Fields in this group keep their capitalised names in their accessors, e.g.
	 * getDeco_TemplateImages_Category, unlike the camel-case accessors further down.
	 */
	private String Deco_TemplateImages_Category; 
	private String Deco_TemplateImages_PanoSN; 
	private String Deco_TemplateImages_PanoHtml5; 
	private String Deco_TemplateImages_PanoFlash; 
	private String Deco_TemplateImages_CrtTime;
	
	
	
	
	public String getDeco_TemplateImages_Category() {
		return Deco_TemplateImages_Category;
	}
	public void setDeco_TemplateImages_Category(String templateImagesCategory) {
		Deco_TemplateImages_Category = templateImagesCategory;
	}
	public String getDeco_TemplateImages_PanoSN() {
		return Deco_TemplateImages_PanoSN;
	}
	public void setDeco_TemplateImages_PanoSN(String templateImagesPanoSN) {
		Deco_TemplateImages_PanoSN = templateImagesPanoSN;
	}
	public String getDeco_TemplateImages_PanoHtml5() {
		return Deco_TemplateImages_PanoHtml5;
	}
	public void setDeco_TemplateImages_PanoHtml5(String templateImagesPanoHtml5) {
		Deco_TemplateImages_PanoHtml5 = templateImagesPanoHtml5;
	}
	public String getDeco_TemplateImages_PanoFlash() {
		return Deco_TemplateImages_PanoFlash;
	}
	public void setDeco_TemplateImages_PanoFlash(String templateImagesPanoFlash) {
		Deco_TemplateImages_PanoFlash = templateImagesPanoFlash;
	}
	public String getDeco_TemplateImages_CrtTime() {
		return Deco_TemplateImages_CrtTime;
	}
	public void setDeco_TemplateImages_CrtTime(String createTime) {
		Deco_TemplateImages_CrtTime = createTime;
	}
	
	
	
	
	
	
	public String getImageType() {
		return image_type;
	}
	public void setImageType(String imageType) {
		image_type = imageType;
	}
	public String getTemplateId() {
		return template_id;
	}
	public void setTemplateId(String templateId) {
		template_id = templateId;
	}
	public String getTemplateImageId() {
		return template_image_id;
	}
	public void setTemplateImageId(String templateImageId) {
		template_image_id = templateImageId;
	}
	public String getTemplateImageTabText() {
		return template_image_tabtext;
	}
	public void setTemplateImageTabText(String templateImageTabText) {
		template_image_tabtext = templateImageTabText;
	}
	
	
	public String getTemplateImageTabOlder() {
		return template_image_tabolder;
	}
	public void setTemplateImageTabOlder(String templateImageTabOrder) {
		template_image_tabolder = templateImageTabOrder;
	}
	public String getTemplateImageUrl() {
		return template_image_url;
	}
	public void setTemplateImageUrl(String templateImageUrl) {
		template_image_url = templateImageUrl;
	}
	public String getTemplateImageType() {
		return template_image_type;
	}
	public void setTemplateImageType(String templateImageType) {
		template_image_type = templateImageType;
	}
	public String getTemplateImageCrtTime() {
		return template_image_crttime;
	}
	public void setTemplateImageCrtTime(String templateImageCrtTime) {
		template_image_crttime = templateImageCrtTime;
	}
	
	
	
}
