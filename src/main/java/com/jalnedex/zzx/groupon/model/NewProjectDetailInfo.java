/*
 * Holds the detail of one project as a mutable Serializable bean: flat String fields for the
 * project, its leader, dispatch indicators, scores and chosen template, a few plain flags, five
 * image lists and one audit list. Callers fill it through setters and read it through getters, and
 * no method derives one field from another. Two getters turn the literal text "null" into a fixed
 * placeholder. The list setters append to lists created with the object, so repeated calls
 * accumulate. The list getters hand out those same lists, so changes made through them show up in
 * this object.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing this object also serializes every element of all six lists, so it fails with
 * NotSerializableException unless the TemplateImageInfo, ProjectImageInfo and AuditInfo elements
 * are serializable.
 */
public class NewProjectDetailInfo implements Serializable {

	/**
	 * The stream version is fixed, so the JVM does not compute one from the class shape;
	 * serialized copies stay readable after compatible edits such as adding a field, which then
	 * reads back as its default.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String, not a boolean, and never parsed here; it is separate from the hasLeader
	 * flag further down.
	 */
	private String Deco_Leader_isAvailable;
	public String getDeco_Leader_isAvailable() {
		return Deco_Leader_isAvailable;
	}

	public void setDeco_Leader_isAvailable(String deco_Leader_isAvailable) {
		Deco_Leader_isAvailable = deco_Leader_isAvailable;
	}
	/**
	 * Scores are stored as text exactly as set; any numeric parsing or range check happens in
	 * callers.
	 */
	private String Deco_Proj_ServiceScore;
	private String Deco_Proj_QualityScore;
	private String Deco_Proj_Comments;

	public String getDeco_Proj_QualityScore() {
		return Deco_Proj_QualityScore;
	}

	public void setDeco_Proj_QualityScore(String deco_Proj_QualityScore) {
		Deco_Proj_QualityScore = deco_Proj_QualityScore;
	}

	public String getDeco_Proj_ServiceScore() {
		return Deco_Proj_ServiceScore;
	}

	public void setDeco_Proj_ServiceScore(String deco_Proj_ServiceScore) {
		Deco_Proj_ServiceScore = deco_Proj_ServiceScore;
	}

	public String getDeco_Proj_Comments() {
		return Deco_Proj_Comments;
	}

	public void setDeco_Proj_Comments(String deco_Proj_Comments) {
		Deco_Proj_Comments = deco_Proj_Comments;
	}

	/**
	 * Returns the live internal list, which is never null because it is created with the object;
	 * adding to or clearing the result changes this object.
	 */
	public List<TemplateImageInfo> getAllImageList() {
		return mAllList;
	}

	/**
	 * Appends each element rather than replacing the list, so calling it with [a] and then [b]
	 * leaves [a, b]; a null argument throws NullPointerException at the for-each. Inside this
	 * method the name mFinishImageList is the parameter, so the finish-image field is not touched.
	 */
	public void setAllImageList(List<TemplateImageInfo> mFinishImageList) {
		// Passing this object's own non-empty list back in adds to it while it is being iterated,
		// and the ArrayList iterator then throws ConcurrentModificationException.
		for (TemplateImageInfo info : mFinishImageList) {
			this.mAllList.add(info);
		}
	}

	/**
	 * Java runs field initialisers before any constructor body, so the setter above can append
	 * even though it appears earlier in the class.
	 */
	private List<TemplateImageInfo> mAllList = new ArrayList<TemplateImageInfo>();  
	
	private String product_type;

	private String Deco_Proj_Id;
	private String Deco_Proj_City;
	private String Deco_Proj_Soc;
	private String Deco_Proj_Owner;
	private String Deco_Proj_OwnerPhone;
	private String Deco_Proj_HouseType;
	private String Deco_Proj_Style;
	private String Deco_Proj_Categ;
	private String Deco_Proj_DecoType;
	private String Deco_Proj_Area;
	private String Deco_Proj_Desc;
	private String Deco_Proj_CrtTime;
	private String Deco_Proj_UpdTime;
	private String Deco_Proj_DeleteTag;
	private String Deco_Proj_BidStatus;
	private String Deco_Proj_OwnerScore;
	private String Deco_Proj_Deco_User_Id;
	
	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getDeco_Proj_Id() {
		return Deco_Proj_Id;
	}

	public void setDeco_Proj_Id(String deco_Proj_Id) {
		Deco_Proj_Id = deco_Proj_Id;
	}

	public String getDeco_Proj_City() {
		return Deco_Proj_City;
	}

	public void setDeco_Proj_City(String deco_Proj_City) {
		Deco_Proj_City = deco_Proj_City;
	}

	/**
	 * Only the exact text "null" is replaced with the placeholder 暂无; a real null reference comes
	 * back as null, and "" or "NULL" come back unchanged.
	 */
	public String getDeco_Proj_Soc() {
		if("null".equals(Deco_Proj_Soc)){
			return "暂无";
		}
		
		return Deco_Proj_Soc;
	}

	/**
	 * Stores the value unchanged; the substitution happens only when reading, so the field itself
	 * can still hold "null".
	 */
	public void setDeco_Proj_Soc(String deco_Proj_Soc) {
		Deco_Proj_Soc = deco_Proj_Soc;
	}

	public String getDeco_Proj_Owner() {
		return Deco_Proj_Owner;
	}

	public void setDeco_Proj_Owner(String deco_Proj_Owner) {
		Deco_Proj_Owner = deco_Proj_Owner;
	}

	public String getDeco_Proj_OwnerPhone() {
		return Deco_Proj_OwnerPhone;
	}

	public void setDeco_Proj_OwnerPhone(String deco_Proj_OwnerPhone) {
		Deco_Proj_OwnerPhone = deco_Proj_OwnerPhone;
	}

	public String getDeco_Proj_HouseType() {
		return Deco_Proj_HouseType;
	}

	public void setDeco_Proj_HouseType(String deco_Proj_HouseType) {
		Deco_Proj_HouseType = deco_Proj_HouseType;
	}

	public String getDeco_Proj_Style() {
		return Deco_Proj_Style;
	}

	public void setDeco_Proj_Style(String deco_Proj_Style) {
		Deco_Proj_Style = deco_Proj_Style;
	}

	public String getDeco_Proj_Categ() {
		return Deco_Proj_Categ;
	}

	public void setDeco_Proj_Categ(String deco_Proj_Categ) {
		Deco_Proj_Categ = deco_Proj_Categ;
	}

	public String getDeco_Proj_DecoType() {
		return Deco_Proj_DecoType;
	}

	public void setDeco_Proj_DecoType(String deco_Proj_DecoType) {
		Deco_Proj_DecoType = deco_Proj_DecoType;
	}

	public String getDeco_Proj_Area() {
		return Deco_Proj_Area;
	}

	public void setDeco_Proj_Area(String deco_Proj_Area) {
		Deco_Proj_Area = deco_Proj_Area;
	}

	/**
	 * Same rule as getDeco_Proj_Soc: "null" gives 暂无, and anything else, including a null
	 * reference, is returned as stored.
	 */
	public String getDeco_Proj_Desc() {
		if("null".equals(Deco_Proj_Desc)){
			return "暂无";
		}else{
		return Deco_Proj_Desc;}
	}

	public void setDeco_Proj_Desc(String deco_Proj_Desc) {
		Deco_Proj_Desc = deco_Proj_Desc;
	}

	public String getDeco_Proj_CrtTime() {
		return Deco_Proj_CrtTime;
	}

	public void setDeco_Proj_CrtTime(String deco_Proj_CrtTime) {
		Deco_Proj_CrtTime = deco_Proj_CrtTime;
	}

	public String getDeco_Proj_UpdTime() {
		return Deco_Proj_UpdTime;
	}

	public void setDeco_Proj_UpdTime(String deco_Proj_UpdTime) {
		Deco_Proj_UpdTime = deco_Proj_UpdTime;
	}

	public String getDeco_Proj_DeleteTag() {
		return Deco_Proj_DeleteTag;
	}

	public void setDeco_Proj_DeleteTag(String deco_Proj_DeleteTag) {
		Deco_Proj_DeleteTag = deco_Proj_DeleteTag;
	}

	public String getDeco_Proj_BidStatus() {
		return Deco_Proj_BidStatus;
	}

	public void setDeco_Proj_BidStatus(String deco_Proj_BidStatus) {
		Deco_Proj_BidStatus = deco_Proj_BidStatus;
	}

	public String getDeco_Proj_OwnerScore() {
		return Deco_Proj_OwnerScore;
	}

	public void setDeco_Proj_OwnerScore(String deco_Proj_OwnerScore) {
		Deco_Proj_OwnerScore = deco_Proj_OwnerScore;
	}

	// 以下为其他属性
	private boolean hasLeader = false;
	/**
	 * These flags and the phrases count start at false and 0 and change only through their
	 * setters; nothing here sets hasLeader from the leader fields or hasDesigner from the design
	 * lists.
	 */
	private boolean hasSupervisor = false;
	private boolean hasDesigner = false;
	private int phrases = 0;

	public boolean isHasLeader() {
		return hasLeader;
	}

	public void setHasLeader(boolean hasLeader) {
		this.hasLeader = hasLeader;
	}

	public boolean isHasSupervisor() {
		return hasSupervisor;
	}

	public void setHasSupervisor(boolean hasSupervisor) {
		this.hasSupervisor = hasSupervisor;
	}

	public boolean isHasDesigner() {
		return hasDesigner;
	}

	public void setHasDesigner(boolean hasDesigner) {
		this.hasDesigner = hasDesigner;
	}

	public int getPhrases() {
		return phrases;
	}

	public void setPhrases(int phrases) {
		this.phrases = phrases;
	}

	/**
	 * Template id, style and thumbnail are independent strings; setting them does not touch
	 * mDesignImageList or any other list.
	 */
	private String Deco_Template_Id;
	private String Deco_Template_DesignStyle;
	private String Deco_Template_Thumbnail;

	public String getDeco_Template_Id() {
		return Deco_Template_Id;
	}

	public void setDeco_Template_Id(String deco_Template_Id) {
		Deco_Template_Id = deco_Template_Id;
	}

	public String getDeco_Template_DesignStyle() {
		return Deco_Template_DesignStyle;
	}

	public void setDeco_Template_DesignStyle(String deco_Template_DesignStyle) {
		Deco_Template_DesignStyle = deco_Template_DesignStyle;
	}

	public String getDeco_Template_Thumbnail() {
		return Deco_Template_Thumbnail;
	}

	public void setDeco_Template_Thumbnail(String deco_Template_Thumbnail) {
		Deco_Template_Thumbnail = deco_Template_Thumbnail;
	}

	// 设计方案列表
	private List<TemplateImageInfo> mDesignImageList = new ArrayList<TemplateImageInfo>();

	public List<TemplateImageInfo> getmDesignImageList() {
		return mDesignImageList;
	}

	/**
	 * The parameter shadows the field, so this. is what makes the loop append to the stored list;
	 * without it, the loop would add to the argument while iterating it. Like the other list
	 * setters, this one appends, so to refill the list, clear it through the getter first.
	 */
	public void setmDesignImageList(List<TemplateImageInfo> mDesignImageList) {
		for (TemplateImageInfo info : mDesignImageList) {
			this.mDesignImageList.add(info);
		}
	}

	/**
	 * Leader, tag and dispatch-indicator values are kept as raw strings with no validation; even
	 * ratings and grades stay text.
	 */
	private String Deco_Leader_Id;
	private String Deco_Leader_Name;
	private String Deco_Leader_HeadPhoto;
	private String Deco_Leader_WorkCity;
	private String Deco_Leader_Mobile;
	private String Deco_Leader_CertificationStatus;
	private String Deco_Leader_AccountStatus;
	private String Deco_LeaderTag_QType;
	private String Deco_LeaderTag_AcceType;
	private String Deco_LeaderTag_AddedItem;
	private String Deco_LeaderTag_ServiceRating;
	private String Deco_LeaderTag_QualityRating;
	private String Deco_ReqDispatchIndicator_Complaint;
	private String Deco_ReqDispatchIndicator_Margins;
	private String Deco_ReqDispatchIndicator_HasPromotion;
	private String Deco_ReqDispatchIndicator_3MonthGrade;

	public String getDeco_Leader_Id() {
		return Deco_Leader_Id;
	}

	public void setDeco_Leader_Id(String deco_Leader_Id) {
		Deco_Leader_Id = deco_Leader_Id;
	}

	public String getDeco_Leader_Name() {
		return Deco_Leader_Name;
	}

	public void setDeco_Leader_Name(String deco_Leader_Name) {
		Deco_Leader_Name = deco_Leader_Name;
	}

	public String getDeco_Leader_HeadPhoto() {
		return Deco_Leader_HeadPhoto;
	}

	public void setDeco_Leader_HeadPhoto(String deco_Leader_HeadPhoto) {
		Deco_Leader_HeadPhoto = deco_Leader_HeadPhoto;
	}

	public String getDeco_Leader_WorkCity() {
		return Deco_Leader_WorkCity;
	}

	public void setDeco_Leader_WorkCity(String deco_Leader_WorkCity) {
		Deco_Leader_WorkCity = deco_Leader_WorkCity;
	}

	public String getDeco_Leader_Mobile() {
		return Deco_Leader_Mobile;
	}

	public void setDeco_Leader_Mobile(String deco_Leader_Mobile) {
		Deco_Leader_Mobile = deco_Leader_Mobile;
	}

	public String getDeco_Leader_CertificationStatus() {
		return Deco_Leader_CertificationStatus;
	}

	public void setDeco_Leader_CertificationStatus(
			String deco_Leader_CertificationStatus) {
		Deco_Leader_CertificationStatus = deco_Leader_CertificationStatus;
	}

	public String getDeco_Leader_AccountStatus() {
		return Deco_Leader_AccountStatus;
	}

	public void setDeco_Leader_AccountStatus(String deco_Leader_AccountStatus) {
		Deco_Leader_AccountStatus = deco_Leader_AccountStatus;
	}

	public String getDeco_LeaderTag_QType() {
		return Deco_LeaderTag_QType;
	}

	public void setDeco_LeaderTag_QType(String deco_LeaderTag_QType) {
		Deco_LeaderTag_QType = deco_LeaderTag_QType;
	}

	public String getDeco_LeaderTag_AcceType() {
		return Deco_LeaderTag_AcceType;
	}

	public void setDeco_LeaderTag_AcceType(String deco_LeaderTag_AcceType) {
		Deco_LeaderTag_AcceType = deco_LeaderTag_AcceType;
	}

	public String getDeco_LeaderTag_AddedItem() {
		return Deco_LeaderTag_AddedItem;
	}

	public void setDeco_LeaderTag_AddedItem(String deco_LeaderTag_AddedItem) {
		Deco_LeaderTag_AddedItem = deco_LeaderTag_AddedItem;
	}

	public String getDeco_LeaderTag_ServiceRating() {
		return Deco_LeaderTag_ServiceRating;
	}

	public void setDeco_LeaderTag_ServiceRating(
			String deco_LeaderTag_ServiceRating) {
		Deco_LeaderTag_ServiceRating = deco_LeaderTag_ServiceRating;
	}

	public String getDeco_LeaderTag_QualityRating() {
		return Deco_LeaderTag_QualityRating;
	}

	public void setDeco_LeaderTag_QualityRating(
			String deco_LeaderTag_QualityRating) {
		Deco_LeaderTag_QualityRating = deco_LeaderTag_QualityRating;
	}

	public String getDeco_ReqDispatchIndicator_Complaint() {
		return Deco_ReqDispatchIndicator_Complaint;
	}

	public void setDeco_ReqDispatchIndicator_Complaint(
			String deco_ReqDispatchIndicator_Complaint) {
		Deco_ReqDispatchIndicator_Complaint = deco_ReqDispatchIndicator_Complaint;
	}

	public String getDeco_ReqDispatchIndicator_Margins() {
		return Deco_ReqDispatchIndicator_Margins;
	}

	public void setDeco_ReqDispatchIndicator_Margins(
			String deco_ReqDispatchIndicator_Margins) {
		Deco_ReqDispatchIndicator_Margins = deco_ReqDispatchIndicator_Margins;
	}

	public String getDeco_ReqDispatchIndicator_HasPromotion() {
		return Deco_ReqDispatchIndicator_HasPromotion;
	}

	public void setDeco_ReqDispatchIndicator_HasPromotion(
			String deco_ReqDispatchIndicator_HasPromotion) {
		Deco_ReqDispatchIndicator_HasPromotion = deco_ReqDispatchIndicator_HasPromotion;
	}

	public String getDeco_ReqDispatchIndicator_3MonthGrade() {
		return Deco_ReqDispatchIndicator_3MonthGrade;
	}

	public void setDeco_ReqDispatchIndicator_3MonthGrade(
			String deco_ReqDispatchIndicator_3MonthGrade) {
		Deco_ReqDispatchIndicator_3MonthGrade = deco_ReqDispatchIndicator_3MonthGrade;
	}

	// 设计图纸列表
	private List<TemplateImageInfo> mDesignLayoutImageList = new ArrayList<TemplateImageInfo>();

	public List<TemplateImageInfo> getmDesignLayoutImageList() {
		return mDesignLayoutImageList;
	}

	public void setmDesignLayoutImageList(
			List<TemplateImageInfo> mDesignLayoutImageList) {
		for (TemplateImageInfo info : mDesignLayoutImageList) {
			this.mDesignLayoutImageList.add(info);
		}
	}

	// 施工进度
	private List<ProjectImageInfo> mConstructImageList = new ArrayList<ProjectImageInfo>();

	public List<ProjectImageInfo> getmConstructImageList() {
		return mConstructImageList;
	}

	/**
	 * These entries are ProjectImageInfo, not TemplateImageInfo, so they cannot be passed to the
	 * template list setters without conversion.
	 */
	public void setmConstructImageList(
			List<ProjectImageInfo> mConstructImageList) {
		for (ProjectImageInfo info : mConstructImageList) {
			this.mConstructImageList.add(info);
		}
	}

	// 竣工验收
	private List<ProjectImageInfo> mFinishImageList = new ArrayList<ProjectImageInfo>();

	public List<ProjectImageInfo> getmFinishImageList() {
		return mFinishImageList;
	}

	public void setmFinishImageList(List<ProjectImageInfo> mFinishImageList) {
		for (ProjectImageInfo info : mFinishImageList) {
			this.mFinishImageList.add(info);
		}
	}

	// 规划审核
	private List<AuditInfo> mAuditInfoList = new ArrayList<AuditInfo>();

	public List<AuditInfo> getmAuditInfoList() {
		return mAuditInfoList;
	}

	/**
	 * A null argument throws NullPointerException, and an empty one leaves the list as it was.
	 */
	public void setmAuditInfoList(List<AuditInfo> mAuditInfoList) {
		for (AuditInfo info : mAuditInfoList) {
			this.mAuditInfoList.add(info);
		}
	}

	public String getDeco_Proj_Deco_User_Id() {
		return Deco_Proj_Deco_User_Id;
	}

	public void setDeco_Proj_Deco_User_Id(String deco_Proj_Deco_User_Id) {
		Deco_Proj_Deco_User_Id = deco_Proj_Deco_User_Id;
	}
}
