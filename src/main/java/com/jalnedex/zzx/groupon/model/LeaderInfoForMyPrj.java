/*
 * Holds a leader's details together with one offer's code, status, content, comments, price and
 * selection, plus scores, tags and a second set of project fields, as a Serializable bean. Nearly
 * every accessor passes its value through unchanged, so unset strings read as null. Only the
 * certification-status and account-status getters turn null into "". The two scores are primitive
 * doubles and read as 0.0 until set. No method depends on another or on call order.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class LeaderInfoForMyPrj implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the stream version constant, so Java deserialization does not
	 * reject stored instances on a computed-UID mismatch.
	 */
	private static final long serialVersionUID = 1L;
	private String leader_id;
	private String leader_name;
	private String leader_mobile;
	private String leader_credit;
	private String leader_certificationStatus;
	private String leader_accountStatus;
	private String project_soc;
	private String project_owner;
	private String offer_id;
	private String offer_code;
	private String offer_status;
	private String offer_content;
	private String offer_comments;
	private String offer_price;
	private String offer_selected;
	private String leader_total_warranty;
	private String leader_projnum;
	private String leader_headphoto;
	/**
	 * As primitives these default to 0.0, so a leader whose scores were never set reads as scoring
	 * 0.0 rather than as missing.
	 */
	private double leader_qualityScore;
	private double leader_serviceScore;
	private String leader_tag_qtype;
	private String accGroup_type;
	private String leader_addedItem;
	private String leader_tag_serivceRating;
	private String leader_tag_qualityRating;
	/**
	 * The fields ending in 1 are separate from project_soc and have their own accessors, so
	 * setting one set of project values never changes the other.
	 */
	private String project_soc1;
	private String project_Id1;
	private String project_ownerScore1;
	private String project_houseType1;
	private String project_area1;

	public String getLeaderId() {
		// Returns the stored value with no default, so it is null until setLeaderId has run; the
		// same holds for most getters in this class.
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

	public String getLeaderMobile() {
		return leader_mobile;
	}

	public void setLeaderMobile(String leader_mobile) {
		this.leader_mobile = leader_mobile;
	}

	public String getLeaderCredit() {
		return leader_credit;
	}

	public void setLeaderCredit(String leader_credit) {
		this.leader_credit = leader_credit;
	}

	public String getLeaderCertificationStatus() {
		// One of only two getters here that map null to "", so certification status can be shown
		// without a null check.
		return leader_certificationStatus == null ? "" : leader_certificationStatus;
	}

	public void setLeaderCertificationStatus(String leader_certificationStatus) {
		this.leader_certificationStatus = leader_certificationStatus;
	}

	public String getLeaderAccStatus() {
		// Maps null to "" in the same way as the certification-status getter.
		return leader_accountStatus == null ? "" : leader_accountStatus;
	}

	public void setLeaderAccStatus(String leader_accountStatus) {
		this.leader_accountStatus = leader_accountStatus;
	}

	public String getProjectSoc() {
		return project_soc;
	}

	public void setProjectSoc(String project_soc) {
		this.project_soc = project_soc;
	}

	public String getProjectOwner() {
		return project_owner;
	}

	public void setProjectOwner(String project_owner) {
		this.project_owner = project_owner;
	}

	public String getOfferId() {
		return offer_id;
	}

	public void setOfferId(String offer_id) {
		this.offer_id = offer_id;
	}

	public String getOfferCode() {
		return offer_code;
	}

	public void setOfferCode(String offer_code) {
		this.offer_code = offer_code;
	}

	public String getOfferStatus() {
		return offer_status;
	}

	public void setOfferStatus(String offer_status) {
		this.offer_status = offer_status;
	}

	public String getOfferContent() {
		return offer_content;
	}

	public void setOfferContent(String offer_content) {
		this.offer_content = offer_content;
	}

	public String getOfferComments() {
		return offer_comments;
	}

	public void setOfferComments(String offer_comments) {
		this.offer_comments = offer_comments;
	}

	public String getOfferPrice() {
		return offer_price;
	}

	public void setOfferPrice(String offer_price) {
		this.offer_price = offer_price;
	}

	public String getOfferSelected() {
		// The selection is kept as a String, not a boolean, so callers compare its text.
		return offer_selected;
	}

	public void setOfferSelected(String offer_selected) {
		this.offer_selected = offer_selected;
	}

	public String getLeaderTotalWarranty() {
		// Unlike LeaderInfo.getLeaderTotalWarranty, no "0" default is applied here, so an unset
		// warranty reads as null.
		return leader_total_warranty;
	}

	public void setLeaderTotalWarranty(String leader_total_warranty) {
		this.leader_total_warranty = leader_total_warranty;
	}

	public String getLeaderProjnum() {
		// Returns null when unset; there is no "" default here, unlike
		// LeaderInfo.getLeaderProjNum.
		return leader_projnum;
	}

	public void setLeaderProjnum(String leader_projnum) {
		this.leader_projnum = leader_projnum;
	}

	public String getLeaderHeadPhoto() {
		return leader_headphoto;
	}

	public void setLeaderHeadPhoto(String leader_headphoto) {
		this.leader_headphoto = leader_headphoto;
	}

	public double getLeaderQualityScore() {
		// Returns the primitive double, never null, and 0.0 when no score was stored.
		return leader_qualityScore;
	}

	public void setLeaderQualityScore(double leader_qualityScore) {
		this.leader_qualityScore = leader_qualityScore;
	}

	public double getLeaderSerivceScore() {
		return leader_serviceScore;
	}

	public void setLeaderSericeScore(double leader_serviceScore) {
		// Stores the service score that getLeaderSerivceScore returns.
		this.leader_serviceScore = leader_serviceScore;
	}

	public String getLeaderTagQtype() {
		return leader_tag_qtype;
	}

	public void setLeaderTagQtype(String leader_tag_qtype) {
		this.leader_tag_qtype = leader_tag_qtype;
	}

	public String getAccGroupType() {
		return accGroup_type;
	}

	public void setAccGroupType(String accGroup_type) {
		this.accGroup_type = accGroup_type;
	}

	public String getLeaderAddedItem() {
		return leader_addedItem;
	}

	public void setLeaderAddedItem(String leader_addedItem) {
		this.leader_addedItem = leader_addedItem;
	}

	public String getLeaderTagServiceRating() {
		return leader_tag_serivceRating;
	}

	public void setLeaderTagServiceRating(String leader_tag_serivceRating) {
		this.leader_tag_serivceRating = leader_tag_serivceRating;
	}

	public String getLeaderTagQualityRating() {
		return leader_tag_qualityRating;
	}

	public void setLeaderTagQualityRating(String leader_tag_qualityRating) {
		this.leader_tag_qualityRating = leader_tag_qualityRating;
	}

	public String getProjectSoc1() {
		return project_soc1;
	}

	public void setProjectSoc1(String project_soc1) {
		this.project_soc1 = project_soc1;
	}

	public String getProjectId1() {
		return project_Id1;
	}

	public void setProjectId1(String project_Id1) {
		this.project_Id1 = project_Id1;
	}

	public String getProjectOwnerScore1() {
		return project_ownerScore1;
	}

	public void setProjectOwnerScore1(String project_ownerScore1) {
		this.project_ownerScore1 = project_ownerScore1;
	}

	public String getProjectHouseType1() {
		return project_houseType1;
	}

	public void setProjectHouseType1(String project_houseType1) {
		this.project_houseType1 = project_houseType1;
	}

	public String getProjectArea1() {
		return project_area1;
	}

	public void setProjectArea1(String project_area1) {
		this.project_area1 = project_area1;
	}
}
