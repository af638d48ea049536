/*
 * Holds one leader's profile, with project, rating, credit and tag values, a list of
 * ProjectImageInfo and a selection flag, as a Serializable bean. Its getters adjust what was
 * stored. Most turn a Java null into "" or "0". Self-description, work year and company instead
 * test for the literal text "null", so those three fields must be set before they are read. The
 * Deco_ accessors and the two score getters return values unchanged. Every setter stores its
 * argument as given, except the image-list setter, which appends to a list the object owns.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeaderInfo implements Serializable {

	private String leader_id;
	private String leader_name;
	private String leader_hometown;
	private String leader_workcity;
	private String leader_mobile;
	private String leader_socialId;
	private String leader_headerPhoto;
	private String leader_selfDesc;
	private String leader_preference;
	private String leader_proficient;
	private String leader_workYear;
	private String leader_projNum;
	private String leader_popIndex;
	private String leader_credit;
	private String leader_certificationStatus;
	private String leader_quota;
	private String leader_isManager;
	private String leader_recLeadId;
	private String leader_updTime;
	private String leader_accountStatus;
	private String leader_company;
	private String leader_mail;
	private String leader_type;
	private String proj_deco_leader_id;
	private String leader_proj_Id;
	private String leader_total_warranty;
	private String leader_deposit;
	private String proj_soc;
	private String proj_houseType;
	private String proj_area;
	private String leader_service_score;
	private String leader_quality_score;
	private String leader_accGroup_Id;
	private String accGroup_name;
	private String accGroup_type;
	private String leader_addItems;
	/**
	 * Starts as an empty ArrayList owned by this object, so getProjectImageList never returns null
	 * and setProjectImageList has somewhere to append.
	 */
	private List<ProjectImageInfo> project_image_list = new ArrayList<ProjectImageInfo>();
	/**
	 * The Deco_ fields get no defaulting: their getters return exactly what was stored, so an
	 * unset value reads as null.
	 */
	private String Deco_LeaderTag_QualityRating;
	private String Deco_LeaderTag_ServiceRating;
	private String Deco_LeaderTag_AcceType;
	private String Deco_ReqDispatchIndicator_Margins;
	private String Deco_ReqDispatchIndicator_Complaint;
	private String Deco_ReqDispatchIndicator_3MonthGrade;
	private String Deco_LeaderTag_QType;
	private String Deco_Leader_isAvailable;
	/**
	 * A primitive that starts false, so it reads as false until setLeaderSelectedStatus is called
	 * and can never be null.
	 */
	private boolean leader_selected = false;

	public String getDeco_Leader_isAvailable() {
		return Deco_Leader_isAvailable;
	}

	public void setDeco_Leader_isAvailable(String deco_Leader_isAvailable) {
		Deco_Leader_isAvailable = deco_Leader_isAvailable;
	}

	public String getDeco_LeaderTag_ServiceRating() {
		return Deco_LeaderTag_ServiceRating;
	}

	public void setDeco_LeaderTag_ServiceRating(String deco_LeaderTag_ServiceRating) {
		Deco_LeaderTag_ServiceRating = deco_LeaderTag_ServiceRating;
	}

	public String getDeco_LeaderTag_QualityRating() {
		return Deco_LeaderTag_QualityRating;
	}

	public void setDeco_LeaderTag_QualityRating(String deco_LeaderTag_QualityRating) {
		Deco_LeaderTag_QualityRating = deco_LeaderTag_QualityRating;
	}

	public String getDeco_LeaderTag_AcceType() {
		return Deco_LeaderTag_AcceType;
	}

	public void setDeco_LeaderTag_AcceType(String deco_LeaderTag_AcceType) {
		Deco_LeaderTag_AcceType = deco_LeaderTag_AcceType;
	}

	public String getDeco_ReqDispatchIndicator_Margins() {
		return Deco_ReqDispatchIndicator_Margins;
	}

	public void setDeco_ReqDispatchIndicator_Margins(String deco_ReqDispatchIndicator_Margins) {
		Deco_ReqDispatchIndicator_Margins = deco_ReqDispatchIndicator_Margins;
	}

	public String getDeco_ReqDispatchIndicator_Complaint() {
		return Deco_ReqDispatchIndicator_Complaint;
	}

	public void setDeco_ReqDispatchIndicator_Complaint(String deco_ReqDispatchIndicator_Complaint) {
		Deco_ReqDispatchIndicator_Complaint = deco_ReqDispatchIndicator_Complaint;
	}

	public String getDeco_ReqDispatchIndicator_3MonthGrade() {
		return Deco_ReqDispatchIndicator_3MonthGrade;
	}

	public void setDeco_ReqDispatchIndicator_3MonthGrade(String deco_ReqDispatchIndicator_3MonthGrade) {
		Deco_ReqDispatchIndicator_3MonthGrade = deco_ReqDispatchIndicator_3MonthGrade;
	}

	public String getDeco_LeaderTag_QType() {
		return Deco_LeaderTag_QType;
	}

	public void setDeco_LeaderTag_QType(String deco_LeaderTag_QType) {
		Deco_LeaderTag_QType = deco_LeaderTag_QType;
	}

	public String getLeaderId() {
		// Identity and contact getters up to getHeaderPhoto return the stored value, which is null
		// when unset; defaulting starts further down.
		return leader_id;
	}

	public void setLeaderId(String leader_id) {
		this.leader_id = leader_id;
	}

	public String getLeaderName() {
		return leader_name;
	}

	public void setLeaderName(String leader_name) {
		this.leader_name = leader_name;
	}

	public String getLeaderHomeTown() {
		return leader_hometown;
	}

	public void setLeaderHomeTown(String leader_hometown) {
		this.leader_hometown = leader_hometown;
	}

	public String getLeaderWorkCity() {
		return leader_workcity;
	}

	public void setLeaderWorkCity(String leader_workcity) {
		this.leader_workcity = leader_workcity;
	}

	public String getLeaderMobile() {
		return leader_mobile;
	}

	public void setLeaderMobile(String leader_mobile) {
		this.leader_mobile = leader_mobile;
	}

	public String getLeaderSocialId() {
		return leader_socialId;
	}

	public void setLeaderSocialId(String leader_socialId) {
		this.leader_socialId = leader_socialId;
	}

	public String getHeaderPhoto() {
		return leader_headerPhoto;
	}

	public void setHeaderPhoto(String leader_headerPhoto) {
		this.leader_headerPhoto = leader_headerPhoto;
	}

	public String getLeaderSelfDesc() {
		// Calls equalsIgnoreCase on the field, so the field must already hold a string. A value of
		// "null" in any letter case is shown as 暂无, and any other text is returned as is.
		String prj = leader_selfDesc.equalsIgnoreCase("null") ? "暂无" : leader_selfDesc;
		return prj;
	}

	public void setLeaderSelfDesc(String leader_selfDesc) {
		this.leader_selfDesc = leader_selfDesc;
	}

	public String getLeaderPreference() {
		// A Java null becomes "", so callers can display or concatenate the result without a null
		// check; most getters below follow the same pattern.
		return leader_preference == null ? "" : leader_preference;
	}

	public void setLeaderPreference(String leader_preference) {
		this.leader_preference = leader_preference;
	}

	public String getLeaderProficient() {
		return leader_proficient == null ? "" : leader_proficient;
	}

	public void setLeaderProficient(String leader_proficient) {
		this.leader_proficient = leader_proficient;
	}

	public String getLeaderWorkYear() {
		// Like the self-description, this is keyed on the text "null" and needs the field set.
		// Otherwise "年" is appended: "5" gives "5年", while "NULL" gives "暂无" with no unit.
		String prj = leader_workYear.equalsIgnoreCase("null") ? "暂无" : leader_workYear + "年";
		return prj;
	}

	public void setLeaderWorkYear(String leader_workYear) {
		this.leader_workYear = leader_workYear;
	}

	public String getLeaderProjNum() {
		return leader_projNum == null ? "" : leader_projNum;
	}

	public void setLeaderProjNum(String leader_projNum) {
		this.leader_projNum = leader_projNum;
	}

	public String getLeaderPopIndex() {
		return leader_popIndex == null ? "" : leader_popIndex;
	}

	public void setLeaderPopIndex(String leader_popIndex) {
		this.leader_popIndex = leader_popIndex;
	}

	public String getLeaderCredit() {
		return leader_credit == null ? "" : leader_credit;
	}

	public void setLeaderCredit(String leader_credit) {
		this.leader_credit = leader_credit;
	}

	public String getLeaderCertificationStatus() {
		return leader_certificationStatus == null ? "" : leader_certificationStatus;
	}

	public void setLeaderCertificationStatus(String leader_certificationStatus) {
		this.leader_certificationStatus = leader_certificationStatus;
	}

	public String getLeaderQuota() {
		return leader_quota == null ? "" : leader_quota;
	}

	public void setLeaderQuota(String leader_quota) {
		this.leader_quota = leader_quota;
	}

	public String getLeaderIsManager() {
		return leader_isManager == null ? "" : leader_isManager;
	}

	public void setLeaderIsManager(String leader_isManager) {
		this.leader_isManager = leader_isManager;
	}

	public String getLeaderRecLeadId() {
		return leader_recLeadId == null ? "" : leader_recLeadId;
	}

	public void setLeaderRecLeadId(String leader_recLeadId) {
		this.leader_recLeadId = leader_recLeadId;
	}

	public String getLeaderUpTime() {
		return leader_updTime == null ? "" : leader_updTime;
	}

	public void setLeaderUpTime(String leader_updTime) {
		this.leader_updTime = leader_updTime;
	}

	public String getLeaderAccStatus() {
		return leader_accountStatus == null ? "" : leader_accountStatus;
	}

	public void setLeaderAccStatus(String leader_accountStatus) {
		this.leader_accountStatus = leader_accountStatus;
	}

	public String getLeaderCompany() {
		// Compares with the text "null", not with a Java null, so the field must be set. "Null" or
		// "null" yields "" and any other value is returned unchanged.
		return leader_company.equalsIgnoreCase("null") ? "" : leader_company;
	}

	public void setLeaderCompany(String leader_company) {
		this.leader_company = leader_company;
	}

	public String getLeaderMail() {
		return leader_mail == null ? "" : leader_mail;
	}

	public void setLeaderMail(String leader_mail) {
		this.leader_mail = leader_mail;
	}

	public String getLeaderType() {
		return leader_type == null ? "" : leader_type;
	}

	public void setLeaderType(String leader_type) {
		this.leader_type = leader_type;
	}

	public String getLeaderProjId() {
		return leader_proj_Id == null ? "" : leader_proj_Id;
	}

	public void setLeaderProjId(String leader_proj_Id) {
		this.leader_proj_Id = leader_proj_Id;
	}

	public String getProjDecoLeadId() {
		return proj_deco_leader_id == null ? "" : proj_deco_leader_id;
	}

	public void setProjDecoLeadId(String proj_deco_leader_id) {
		this.proj_deco_leader_id = proj_deco_leader_id;
	}

	public String getProjSoc() {
		return proj_soc == null ? "" : proj_soc;
	}

	public void setProjSoc(String proj_soc) {
		this.proj_soc = proj_soc;
	}

	public String getProjHouseType() {
		return proj_houseType == null ? "" : proj_houseType;
	}

	public void setProjHouseType(String proj_houseType) {
		this.proj_houseType = proj_houseType;
	}

	public String getProjArea() {
		return proj_area == null ? "" : proj_area;
	}

	public void setProjArea(String proj_area) {
		this.proj_area = proj_area;
	}

	public String getLeaderDeposit() {
		// Unlike most getters here, an unset deposit reads as "0" rather than "", a value that
		// still parses as a number.
		return leader_deposit == null ? "0" : leader_deposit;
	}

	public void setLeaderDeposit(String leader_deposit) {
		this.leader_deposit = leader_deposit;
	}

	public String getLeaderTotalWarranty() {
		// Defaults to "0" like the deposit, so an unset warranty total reads as zero, not as an
		// empty string.
		return leader_total_warranty == null ? "0" : leader_total_warranty;
	}

	public void setLeaderTotalWarranty(String leader_total_warranty) {
		this.leader_total_warranty = leader_total_warranty;
	}

	public String getLeaderServiceSocre() {
		// No default is applied, so this returns null until setLeaderServiceSocre stores a value;
		// getLeaderQualityScore behaves the same.
		return leader_service_score;
	}

	public void setLeaderServiceSocre(String leader_service_score) {
		this.leader_service_score = leader_service_score;
	}

	public String getLeaderQualityScore() {
		return leader_quality_score;
	}

	public void setLeaderQualityScore(String leader_quality_score) {
		this.leader_quality_score = leader_quality_score;
	}

	public String getLeaderAccGroupId() {
		return leader_accGroup_Id == null ? "" : leader_accGroup_Id;
	}

	public void setLeaderAccGroupId(String leader_accGroup_Id) {
		this.leader_accGroup_Id = leader_accGroup_Id;
	}

	public String getAccGroupName() {
		return accGroup_name == null ? "" : accGroup_name;
	}

	public void setAccGroupName(String accGroup_name) {
		this.accGroup_name = accGroup_name;
	}

	public String getAccGroupType() {
		return accGroup_type == null ? "" : accGroup_type;
	}

	public void setAccGroupType(String accGroup_type) {
		this.accGroup_type = accGroup_type;
	}

	public String getLeaderAddItems() {
		// Defaults to "0" when unset, matching the deposit and warranty getters rather than the ""
		// default used elsewhere.
		return leader_addItems == null ? "0" : leader_addItems;
	}

	public void setLeaderAddItems(String leader_addItems) {
		this.leader_addItems = leader_addItems;
	}

	public List<ProjectImageInfo> getProjectImageList() {
		// Returns the internal list itself, so adding to or removing from the result changes this
		// object's images.
		return project_image_list;
	}

	public void setProjectImageList(List<ProjectImageInfo> project_image_list) {
		// Appends each element to the existing list instead of replacing it: calling this twice
		// with [a] leaves [a, a]. A null argument throws NullPointerException when the loop
		// starts.
		for (ProjectImageInfo info : project_image_list) {
			this.project_image_list.add(info);
		}
	}

	/**
	 * Returns the primitive flag set through setLeaderSelectedStatus, defaulting to false.
	 */
	public boolean getLeaderSelectedStatus() {
		return leader_selected;
	}

	public void setLeaderSelectedStatus(boolean leader_selected) {
		this.leader_selected = leader_selected;
	}
}
