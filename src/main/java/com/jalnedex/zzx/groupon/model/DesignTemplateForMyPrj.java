/*
 * Carries one record that joins a per-user customization entry (the templateCustomize_* fields)
 * with the full description of the design template it refers to (the template_* fields), so both
 * travel through Java serialization as a single object. Every field is a String set and read
 * through a plain accessor pair, with no parsing, validation or cross-field checks. Four getters
 * (comment, creation time, project id, selected) turn an unset value into an empty string. All
 * other getters return null when nothing was set, so callers must treat the two groups
 * differently.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class DesignTemplateForMyPrj implements Serializable {

	/**
	 * Pinned at 1L so that field additions or removals which Java serialization treats as
	 * compatible do not make previously serialized instances unreadable; a changed value would
	 * make old streams fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The customization entry's own id, separate from template_Id and from
	 * templateCustomize_TemplateId; nothing in this class keeps any of the three in step.
	 */
	private String templateCustomize_Id;
	/**
	 * Token of the user who made the customization, distinct from template_UserToken further down;
	 * its accessors are spelled getTemplateCustomizeUsrToken and setTemplateCustomizeUsrToken.
	 */
	private String templateCustomize_UserToken;
	private String templateCustomize_TemplateId;
	private String templateCustomize_Comment;
	/**
	 * Held as the raw string received, with no date parsing or format check here, so sorting by it
	 * is plain string ordering.
	 */
	private String templateCustomize_CrtTime;
	private String templateCustomize_ProjId;
	private String templateCustomize_Selected;
	/**
	 * Unlike the four null-safe customization getters, getTemplateCustomizeDeleteTag returns null
	 * when this was never set.
	 */
	private String templateCustomize_DeleteTag;	
	private String template_Id;
	private String template_Type;
	private String template_RefId;
	private String template_ConfigId;
	private String template_BasePath;	
	private String template_Leader;
	private String template_Title;
	private String template_DesignStyle;
	private String template_HouseType;
	private String template_HouseArea;
	/**
	 * Price, area and the count fields below are all strings, so arithmetic needs an explicit
	 * parse by the caller; for example "12" + 1 yields "121", not 13.
	 */
	private String template_Price;
	/**
	 * Backs getTemplateThumbnail and setTemplateThumbnail. Java serialization writes fields by
	 * their declared names, so renaming this or any other field loses that value when reading
	 * instances written before the rename.
	 */
	private String emplate_Thumbnail;
	private String template_LayoutThumbnail;
	private String template_LayoutThumbnail_TabId;
	private String template_Designer;
	private String template_StyleDesc;
	private String template_DesignConcept;
	private String template_PanoSWFUrl;
	private String template_PanoPlayerConfigFile;
	private String template_PanoUsed;
	private String template_UserToken;
	private String template_CustomizedCnt;
	private String template_LikedCnt;
	private String template_ViewerCnt;
	private String template_Desc;
	private String template_Manager;
	private String template_Owner;
	private String template_PrjId;
	private String template_Cat;
	private String template_Uni;
	private String template_CrtTime;
	private String template_Status;
	private String template_Order;

	public String getTemplateCustomizeId() {
		return templateCustomize_Id;
	}
	public void setTemplateCustomizeId(String templateCustomize_Id) {
		this.templateCustomize_Id = templateCustomize_Id;
	}	
	
	public String getTemplateCustomizeUsrToken() {
		return templateCustomize_UserToken;
	}
	public void setTemplateCustomizeUsrToken(String templateCustomize_UserToken) {
		this.templateCustomize_UserToken = templateCustomize_UserToken;
	}

	public String getTemplateCustomizeTemplateId() {
		return templateCustomize_TemplateId;
	}
	public void setTemplateCustomizeTemplateId(String templateCustomize_TemplateId) {
		this.templateCustomize_TemplateId = templateCustomize_TemplateId;
	}
	
	/**
	 * Reads templateCustomize_Comment, the only customization text field, under the LeaderCredit
	 * name. A null comment comes back as "", so an entry never given a comment yields "" rather
	 * than null, and callers can concatenate or compare without a null check.
	 */
	public String getLeaderCredit() {
		if (templateCustomize_Comment == null)
			return "";
		else
			return templateCustomize_Comment;
	}
	public void setLeaderCredit(String templateCustomize_Comment) {
		this.templateCustomize_Comment = templateCustomize_Comment;
	}
	
	/**
	 * Same null-to-empty rule as getLeaderCredit, so a missing creation time shows as "" instead
	 * of the text "null" when appended to a string.
	 */
	public String getTemplateCustomizeCrtTime() {
		if (templateCustomize_CrtTime == null)
			return "";
		else
			return templateCustomize_CrtTime;
	}
	public void setTemplateCustomizeCrtTime(String templateCustomize_CrtTime) {
		this.templateCustomize_CrtTime = templateCustomize_CrtTime;
	}

	public String getTemplateCustomizeProjId() {
		if (templateCustomize_ProjId == null)
			return "";
		else
			return templateCustomize_ProjId;
	}
	public void setTemplateCustomizeProjId(String templateCustomize_ProjId) {
		this.templateCustomize_ProjId = templateCustomize_ProjId;
	}
	
	/**
	 * Selection state is a string flag, not a boolean. An unset value reads as "", so any equality
	 * test against a specific flag text is false both when nothing was set and when other text is
	 * stored.
	 */
	public String getTemplateCustomizeSelected() {
		if (templateCustomize_Selected == null)
			return "";
		else
			return templateCustomize_Selected;
	}
	public void setTemplateCustomizeSelected(String templateCustomize_Selected) {
		this.templateCustomize_Selected = templateCustomize_Selected;
	}
	
	public String getTemplateCustomizeDeleteTag() {
		return templateCustomize_DeleteTag;
	}
	public void setTemplateCustomizeDeleteTag(String templateCustomize_DeleteTag) {
		this.templateCustomize_DeleteTag = templateCustomize_DeleteTag;
	}
	
	public String getTemplateId() {
		return template_Id;
	}
	public void setTemplateId(String template_Id) {
		this.template_Id = template_Id;
	}	
	
	public String getTemplateType() {
		return template_Type;
	}
	public void setTemplateType(String template_Type) {
		this.template_Type = template_Type;
	}
	
	public String getTemplateRefId() {
		return template_RefId;
	}
	public void setTemplateRefId(String template_RefId) {
		this.template_RefId = template_RefId;
	}
	
	public String getTemplateConfigId() {
		return template_ConfigId;
	}
	public void setTemplateConfigId(String template_ConfigId) {
		this.template_ConfigId = template_ConfigId;
	}
	
	public String getTemplateBasePath() {
		return template_BasePath;
	}
	public void setTemplateBasePath(String template_BasePath) {
		this.template_BasePath = template_BasePath;
	}
	
	public String getTemplateLeader() {
		return template_Leader;
	}
	public void setTemplateLeader(String template_Leader) {
		this.template_Leader = template_Leader;
	}
	
	public String getTemplateTitle() {
		return template_Title;
	}
	public void setTemplateTitle(String template_Title) {
		this.template_Title = template_Title;
	}
	
	public String getTemplateDesignStyle() {
		return template_DesignStyle;
	}
	public void setTemplateDesignStyle(String template_DesignStyle) {
		this.template_DesignStyle = template_DesignStyle;
	}
	
	public String getTemplateHouseType() {
		return template_HouseType;
	}
	public void setTemplateHouseType(String template_HouseType) {
		this.template_HouseType = template_HouseType;
	}
	
	public String getTemplateHouseArea() {
		return template_HouseArea;
	}
	public void setTemplateHouseArea(String template_HouseArea) {
		this.template_HouseArea = template_HouseArea;
	}
	
	public String getTemplateThumbnail() {
		return emplate_Thumbnail;
	}
	public void setTemplateThumbnail(String emplate_Thumbnail) {
		this.emplate_Thumbnail = emplate_Thumbnail;
	}
	
	public String getTemplateLayoutThumbnail() {
		return template_LayoutThumbnail;
	}
	public void setTemplateLayoutThumbnail(String template_LayoutThumbnail) {
		this.template_LayoutThumbnail = template_LayoutThumbnail;
	}
	
	public String getTemplateLayoutThumbnailTabId() {
		return template_LayoutThumbnail_TabId;
	}
	public void setTemplateLayoutThumbnailTabId(String template_LayoutThumbnail_TabId) {
		this.template_LayoutThumbnail_TabId = template_LayoutThumbnail_TabId;
	}

	public String getTemplateDesigner() {
		return template_Designer;
	}

	public void setTemplateDesigner(String template_Designer) {
		this.template_Designer = template_Designer;
	}

	public String getTemplateStyleDesc() {
		return template_StyleDesc;
	}

	public void setTemplateStyleDesc(String template_StyleDesc) {
		this.template_StyleDesc = template_StyleDesc;
	}

	public String getTemplateDesignConcept() {
		return template_DesignConcept;
	}

	public void setTemplateDesignConcept(String template_DesignConcept) {
		this.template_DesignConcept = template_DesignConcept;
	}

	/**
	 * The getter and setter spell the property PanoSwFUrl while the field is template_PanoSWFUrl;
	 * code that reaches the value by accessor name must use the accessor spelling.
	 */
	public String getTemplatePanoSwFUrl() {
		return template_PanoSWFUrl;
	}

	public void setTemplatePanoSwFUrl(String template_PanoSWFUrl) {
		this.template_PanoSWFUrl = template_PanoSWFUrl;		
	}
	
	public String getTemplatePanoPlayerConfigFile() {
		return template_PanoPlayerConfigFile;
	}
	public void setTemplatePanoPlayerConfigFile(String template_PanoPlayerConfigFile) {		
		this.template_PanoPlayerConfigFile = template_PanoPlayerConfigFile;			
	}
	
	public String getTemplatePanoUsed() {
		return template_PanoUsed;
	}
	public void setTemplatePanoUsed(String template_PanoUsed) {
		this.template_PanoUsed = template_PanoUsed;
	}

	public String getTemplateUserToken() {
		return template_UserToken;
	}

	public void setTemplateUserToken(String template_UserToken) {
		this.template_UserToken = template_UserToken;
	}	
	
	/**
	 * template_Order is a string, so ordering records by it compares text: "10" sorts before "9"
	 * unless the caller parses it to a number first.
	 */
	public String getTemplateOrder() {
		return template_Order;
	}
	/**
	 * The only writer of template_Order; the value is read back through getTemplateOrder.
	 */
	public void setTemplateOder(String template_Order) {
		this.template_Order = template_Order;
	}

	public String getTemplateStatus() {
		return template_Status;
	}

	public void setTemplateStatus(String template_Status) {
		this.template_Status = template_Status;
	}	
	
	public String getTemplateUni() {
		return template_Uni;
	}

	public void setTemplateUni(String template_Uni) {
		this.template_Uni = template_Uni;
	}
	
	public String getTemplateCat() {
		return template_Cat;
	}

	public void setTemplateCat(String template_Cat) {
		this.template_Cat = template_Cat;
	}	
		
	public String getTemplatePrice() {
		return template_Price;
	}

	public void setTemplatePrice(String template_Price) {
		this.template_Price = template_Price;
	}
	
	public String getTemplateCustomizedCnt() {
		return template_CustomizedCnt;
	}
	
	public void setTemplateCustomizedCnt(String template_CustomizedCnt) {
		this.template_CustomizedCnt = template_CustomizedCnt;
	}
	
	public String getTemplateLikedCnt() {
		return template_LikedCnt;
	}
	
	/**
	 * Writes template_LikedCnt, which getTemplateLikedCnt returns.
	 */
	public void setTemplateLickedCnt(String template_LikedCnt) {
		this.template_LikedCnt = template_LikedCnt;
	}
	
	public String getTemplateViewerCnt() {
		return template_ViewerCnt;
	}
	
	/**
	 * Writes template_ViewerCnt, which getTemplateViewerCnt returns.
	 */
	public void setTemplateViewCnt(String template_ViewerCnt) {
		this.template_ViewerCnt = template_ViewerCnt;
	}
	
	public String getTemplateDesc() {
		return template_Desc;
	}
	
	public void setTemplateDesc(String template_Desc) {
		this.template_Desc = template_Desc;
	}
	
	public String getTemplateManager() {
		return template_Manager;
	}
	
	public void setTemplateManager(String template_Manager) {
		this.template_Manager = template_Manager;
	}
	
	public String getTemplateOwner() {
		return template_Owner;
	}
	
	public void setTemplateOwner(String template_Owner) {
		this.template_Owner = template_Owner;
	}
	
	public String getTemplatePrjId() {
		return template_PrjId;
	}
	
	public void setTemplatePrjId(String template_PrjId) {
		this.template_PrjId = template_PrjId;
	}
	
	public String getTemplateCrtTime() {
		return template_CrtTime;
	}
	
	public void setTemplateCrtTime(String template_CrtTime) {
		this.template_CrtTime = template_CrtTime;
	}	
}
