/*
 * Holds one offer's values next to a set of leader, tag and dispatch-indicator values, as a flat
 * serializable bean in which every field is a String stored exactly as passed. Each getter and
 * setter only reads or replaces its own field. Nothing checks that the values belong together, and
 * null or empty text is accepted everywhere.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class MyProjectLeaderOfferlInfo implements Serializable{
/**
 * Fixed so that Java serialization still reads streams written before compatible changes such as
 * added fields; changing it makes those copies fail to load.
 */
private static final long  serialVersionUID = 1L;

	/**
	 * Each accessor name repeats its field name after get or set, underscores and capitals
	 * included, as in getDeco_Offer_Id. Renaming a field therefore means renaming both of its
	 * accessors to keep the pair matching.
	 */
	private String Deco_Offer_Id;                             //    招标ID
	private String Deco_Offer_Status;                         //    报价状态
	private String Deco_Offer_Comments ;                      //   留言
	/**
	 * Price is text, so "1200", "1,200.00" and an empty string are all accepted; any sum or
	 * comparison needs the caller to parse it and handle null.
	 */
	private String Deco_Offer_Price ;                         //   价格

	/**
	 * Nothing here ties these values to Deco_Offer_Leader_Id below, so whoever fills the object
	 * must take them from the matching record.
	 */
	private String Deco_Leader_Name;               
	private String Deco_Leader_HeadPhoto;                 
	private String Deco_Leader_Mobile ;                    
	private String Deco_Leader_CertificationStatus ;       
	private String Deco_Leader_AccountStatus;   
	private String Deco_LeaderTag_QType ;               
	private String Deco_AccGroup_Type ;               
	private String Deco_Leader_AddedItems;              
	/**
	 * These indicator fields and the two tag ratings below are stored as text with no range or
	 * format check. A caller that compares or ranks them must parse them and handle null or empty
	 * values.
	 */
	private String Deco_ReqDispatchIndicator_Margins ;
	private String Deco_ReqDispatchIndicator_Complaint ;  
	private String Deco_ReqDispatchIndicator_UnderDeco ;
	private String Deco_ReqDispatchIndicator_CompletedDeco ;
	private String Deco_LeaderTag_ServiceRating ;     
	private String Deco_LeaderTag_QualityRating;         
	/**
	 * Kept as a String rather than a boolean, so its encoding is whatever the caller writes; null,
	 * "" and any other text are all accepted.
	 */
	private String Deco_Offer_Selected ;     
	private String Deco_ReqDispatchIndicator_3MonthGrade;
	private String Deco_Offer_Leader_Id;

	public String getDeco_Offer_Id() {
		return Deco_Offer_Id;
	}
	/**
	 * Like every setter in this class, stores the argument directly with no null or format check,
	 * and the matching getter returns it unchanged.
	 */
	public void setDeco_Offer_Id(String Deco_Offer_Id) {
		this.Deco_Offer_Id = Deco_Offer_Id;
	}
	
	public String getDeco_Offer_Status() {
		return Deco_Offer_Status;
	}
	public void setDeco_Offer_Status(String Deco_Offer_Status) {
		this.Deco_Offer_Status = Deco_Offer_Status;
	}
	
	public String getDeco_Offer_Comments() {
		return Deco_Offer_Comments;
	}
	public void setDeco_Offer_Comments(String Deco_Offer_Comments) {
		this.Deco_Offer_Comments = Deco_Offer_Comments;
	}
	
	public String getDeco_Offer_Price() {
		return Deco_Offer_Price;
	}
	public void setDeco_Offer_Price(String Deco_Offer_Price) {
		this.Deco_Offer_Price = Deco_Offer_Price;
	}

	public String getDeco_Leader_Name() {
		return Deco_Leader_Name;
	}
	public void setDeco_Leader_Name(String Deco_Leader_Name) {
		this.Deco_Leader_Name = Deco_Leader_Name;
	}
	
	public String getDeco_Leader_HeadPhoto() {
		return Deco_Leader_HeadPhoto;
	}
	public void setDeco_Leader_HeadPhoto(String Deco_Leader_HeadPhoto) {
		this.Deco_Leader_HeadPhoto = Deco_Leader_HeadPhoto;
	}
	
	public String getDeco_Leader_Mobile() {
		return Deco_Leader_Mobile;
	}
	public void setDeco_Leader_Mobile(String Deco_Leader_Mobile) {
		this.Deco_Leader_Mobile = Deco_Leader_Mobile;
	}
	
	public String getDeco_Leader_CertificationStatus() {
		return Deco_Leader_CertificationStatus;
	}
	public void setDeco_Leader_CertificationStatus(String Deco_Leader_CertificationStatus) {
		this.Deco_Leader_CertificationStatus = Deco_Leader_CertificationStatus;
	}
	
	public String getDeco_Leader_AccountStatus() {
		return Deco_Leader_AccountStatus;
	}
	public void setDeco_Leader_AccountStatus(String Deco_Leader_AccountStatus) {
		this.Deco_Leader_AccountStatus = Deco_Leader_AccountStatus;
	}
	
	public String getDeco_LeaderTag_QType() {
		return Deco_LeaderTag_QType;
	}
	public void setDeco_LeaderTag_QType(String Deco_LeaderTag_QType) {
		this.Deco_LeaderTag_QType = Deco_LeaderTag_QType;
	}
	
	public String getDeco_AccGroup_Type() {
		return Deco_AccGroup_Type;
	}
	public void setDeco_AccGroup_Type(String Deco_AccGroup_Type) {
		this.Deco_AccGroup_Type = Deco_AccGroup_Type;
	}
	
	public String getDeco_Leader_AddedItems() {
		return Deco_Leader_AddedItems;
	}
	public void setDeco_Leader_AddedItems(String Deco_Leader_AddedItems) {
		this.Deco_Leader_AddedItems = Deco_Leader_AddedItems;
	}
	
	public String getDeco_ReqDispatchIndicator_Margins() {
		return Deco_ReqDispatchIndicator_Margins;
	}
	public void setDeco_ReqDispatchIndicator_Margins(String Deco_ReqDispatchIndicator_Margins) {
		this.Deco_ReqDispatchIndicator_Margins = Deco_ReqDispatchIndicator_Margins;
	}

	public String getDeco_ReqDispatchIndicator_Complaint() {
		return Deco_ReqDispatchIndicator_Complaint;
	}
	public void setDeco_ReqDispatchIndicator_Complaint(String Deco_ReqDispatchIndicator_Complaint) {
		this.Deco_ReqDispatchIndicator_Complaint = Deco_ReqDispatchIndicator_Complaint;
	}
	
	public String getDeco_ReqDispatchIndicator_UnderDeco() {
		return Deco_ReqDispatchIndicator_UnderDeco;
	}
	public void setDeco_ReqDispatchIndicator_UnderDeco(String Deco_ReqDispatchIndicator_UnderDeco) {
		this.Deco_ReqDispatchIndicator_UnderDeco = Deco_ReqDispatchIndicator_UnderDeco;
	}
	
	public String getDeco_ReqDispatchIndicator_CompletedDeco() {
		return Deco_ReqDispatchIndicator_CompletedDeco;
	}
	public void setDeco_ReqDispatchIndicator_CompletedDeco(String Deco_ReqDispatchIndicator_CompletedDeco) {
		this.Deco_ReqDispatchIndicator_CompletedDeco = Deco_ReqDispatchIndicator_CompletedDeco;
	}
	
	public String getDeco_LeaderTag_ServiceRating() {
		return Deco_LeaderTag_ServiceRating;
	}
	public void setDeco_LeaderTag_ServiceRating(String Deco_LeaderTag_ServiceRating) {
		this.Deco_LeaderTag_ServiceRating = Deco_LeaderTag_ServiceRating;
	}

	public String getDeco_LeaderTag_QualityRating() {
		return Deco_LeaderTag_QualityRating;
	}
	public void setDeco_LeaderTag_QualityRating(String Deco_LeaderTag_QualityRating) {
		this.Deco_LeaderTag_QualityRating = Deco_LeaderTag_QualityRating;
	}
	
	public String getDeco_Offer_Selected() {
		return Deco_Offer_Selected;
	}
	public void setDeco_Offer_Selected(String Deco_Offer_Selected) {
		this.Deco_Offer_Selected = Deco_Offer_Selected;
	}
	
	public String getDeco_ReqDispatchIndicator_3MonthGrade() {
		return Deco_ReqDispatchIndicator_3MonthGrade;
	}
	public void setDeco_ReqDispatchIndicator_3MonthGrade(String Deco_ReqDispatchIndicator_3MonthGrade) {
		this.Deco_ReqDispatchIndicator_3MonthGrade = Deco_ReqDispatchIndicator_3MonthGrade;
	}
	
	public String getDeco_Offer_Leader_Id() {
		return Deco_Offer_Leader_Id;
	}
	/**
	 * As with the other setters, this changes only this one field; the leader values above are
	 * left as they were.
	 */
	public void setDeco_Offer_Leader_Id(String Deco_Offer_Leader_Id) {
		this.Deco_Offer_Leader_Id = Deco_Offer_Leader_Id;
	}
	
}
