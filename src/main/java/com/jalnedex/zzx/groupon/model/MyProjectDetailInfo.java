/*
 * Holds the detail record for one project as a plain serializable bean. It carries string fields
 * for the leader, designer and supervisor (ids, names, mobiles, head photos), project facts,
 * ProjAudit status values, template info and two counts, plus two lists of ProjectBillInfo. Every
 * scalar field is a String with a plain getter and setter that neither parse nor check input, so
 * null or empty values pass through. The two list setters differ from the rest: they append into
 * lists created at construction instead of replacing them, so repeated calls accumulate bills.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including both bill lists, so serializing
 * an instance whose lists hold bills needs ProjectBillInfo to be Serializable or writeObject
 * throws NotSerializableException.
 */
public class MyProjectDetailInfo implements Serializable{
	/**
	 * Fixed at 1L, so instances written before a field is added or removed still deserialize; the
	 * added or removed fields just get their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Independent of Deco_Proj_Deco_Leader_Id further down; setting one never changes the other.
	 */
	private String Deco_Leader_Id;
	private String Deco_Designer_Id;
	private String Deco_Supervisor_Id;

	/**
	 * A free-form string like the other fields, read and written only through its accessors here.
	 */
	private String alertPay;
	public String getDeco_Leader_Id() {
		return Deco_Leader_Id;
	}
	public void setDeco_Leader_Id(String deco_Leader_Id) {
		Deco_Leader_Id = deco_Leader_Id;
	}
	public String getDeco_Designer_Id() {
		return Deco_Designer_Id;
	}
	public void setDeco_Designer_Id(String deco_Designer_Id) {
		Deco_Designer_Id = deco_Designer_Id;
	}
	public String getDeco_Supervisor_Id() {
		return Deco_Supervisor_Id;
	}
	public void setDeco_Supervisor_Id(String deco_Supervisor_Id) {
		Deco_Supervisor_Id = deco_Supervisor_Id;
	}
	/**
	 * Static accessor that returns the constant 1L; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAlertPay() {
		return alertPay;
	}
	public void setAlertPay(String alertPay) {
		this.alertPay = alertPay;
	}
	/**
	 * These fields are declared after the methods above, but Java treats them the same as fields
	 * at the top of the class; declaration order changes nothing about access.
	 */
	private String Deco_Designer_HeadPhoto;
	private String Deco_Supervisor_HeadPhoto;
	private String Deco_Leader_Mobile;
	private String Deco_Designer_Name;
	private String Deco_Designer_Mobile;
	private String Deco_Supervisor_Name;
	private String Deco_Supervisor_Mobile;
	/**
	 * Stored apart from Deco_ProjAudit_MgrPayMethod; nothing in this class keeps the text in step
	 * with the method value.
	 */
	private String Deco_ProjAudit_MgrPayMethodText;
	public String getDeco_Designer_HeadPhoto() {
		return Deco_Designer_HeadPhoto;
	}
	public void setDeco_Designer_HeadPhoto(String deco_Designer_HeadPhoto) {
		Deco_Designer_HeadPhoto = deco_Designer_HeadPhoto;
	}
	public String getDeco_Supervisor_HeadPhoto() {
		return Deco_Supervisor_HeadPhoto;
	}
	public void setDeco_Supervisor_HeadPhoto(String deco_Supervisor_HeadPhoto) {
		Deco_Supervisor_HeadPhoto = deco_Supervisor_HeadPhoto;
	}
	public String getDeco_Leader_Mobile() {
		return Deco_Leader_Mobile;
	}
	public void setDeco_Leader_Mobile(String deco_Leader_Mobile) {
		Deco_Leader_Mobile = deco_Leader_Mobile;
	}
	public String getDeco_Designer_Name() {
		return Deco_Designer_Name;
	}
	public void setDeco_Designer_Name(String deco_Designer_Name) {
		Deco_Designer_Name = deco_Designer_Name;
	}
	public String getDeco_Designer_Mobile() {
		return Deco_Designer_Mobile;
	}
	public void setDeco_Designer_Mobile(String deco_Designer_Mobile) {
		Deco_Designer_Mobile = deco_Designer_Mobile;
	}
	public String getDeco_Supervisor_Name() {
		return Deco_Supervisor_Name;
	}
	public void setDeco_Supervisor_Name(String deco_Supervisor_Name) {
		Deco_Supervisor_Name = deco_Supervisor_Name;
	}
	public String getDeco_Supervisor_Mobile() {
		return Deco_Supervisor_Mobile;
	}
	public void setDeco_Supervisor_Mobile(String deco_Supervisor_Mobile) {
		Deco_Supervisor_Mobile = deco_Supervisor_Mobile;
	}
	public String getDeco_ProjAudit_MgrPayMethodText() {
		return Deco_ProjAudit_MgrPayMethodText;
	}
	public void setDeco_ProjAudit_MgrPayMethodText(
			String deco_ProjAudit_MgrPayMethodText) {
		Deco_ProjAudit_MgrPayMethodText = deco_ProjAudit_MgrPayMethodText;
	}
	/**
	 * Returns the live internal list rather than a copy, so a caller that adds to or clears it
	 * changes this object's state directly.
	 */
	public List<ProjectBillInfo> getmProjectSJBillList() {
		return mProjectSJBillList;
	}
	/**
	 * Appends rather than replaces: calling it with [a, b] and then with [c] leaves the list as
	 * [a, b, c]. The list reference itself never changes.
	 */
	public void setmProjectSJBillList(
			List<ProjectBillInfo> mProjectBillList) {
		// A null argument is skipped, leaving the current contents as they are; an empty list
		// likewise adds nothing.
		if(mProjectBillList != null){
		// Items are added one by one with no duplicate check, so passing the same bill twice
		// stores it twice. Null elements inside the argument are also added.
		for(ProjectBillInfo item: mProjectBillList){
			this.mProjectSJBillList.add(item);
			}
		}
	}
	/**
	 * Like the SJ getter, this returns the live internal list, so outside changes show up here.
	 */
	public List<ProjectBillInfo> getmProjectSGBillList() {
		return mProjectSGBillList;
	}
	/**
	 * Appends to the SG list only, with the same accumulation rule as the SJ setter: earlier
	 * contents stay and new items go at the end.
	 */
	public void setmProjectSGBillList(
			List<ProjectBillInfo> mProjectBillList) {
		// Null input is ignored here too, so the SG list stays non-null and unchanged.
		if(mProjectBillList != null){
		for(ProjectBillInfo item: mProjectBillList){
			this.mProjectSGBillList.add(item);
			}
		}
	}
	/**
	 * Created when the object is built, so the getter returns an empty list, never null, before
	 * any setter call. The setters depend on this, since they call add without creating a list
	 * first.
	 */
	private List<ProjectBillInfo> mProjectSJBillList = new ArrayList<ProjectBillInfo>();
	/**
	 * Same eager setup as the SJ list; the two lists are separate, so bills added to one never
	 * appear in the other.
	 */
	private List<ProjectBillInfo> mProjectSGBillList = new ArrayList<ProjectBillInfo>();
	private String Deco_Proj_Soc;
	public String getDeco_Proj_Soc() {
		return Deco_Proj_Soc;
	}
	public void setDeco_Proj_Soc(String deco_Proj_Soc) {
		Deco_Proj_Soc = deco_Proj_Soc;
	}
	
	/**
	 * Project-level facts are stored as given; Deco_Proj_Area is a String too, so any arithmetic
	 * on it means parsing at the caller.
	 */
	private String Deco_Proj_Owner;
	private String Deco_Proj_Id;
	private String Deco_Proj_HouseType;
	private String Deco_Proj_Area;
	private String Deco_ProjAudit_DesignRequested;
	/**
	 * Status values are opaque strings here; this class defines no allowed values and does no
	 * comparison.
	 */
	private String Deco_ProjAudit_PaymentStatus;
	private String Deco_ProjAudit_DesignMeasured;
	
	public String getDeco_Proj_Owner() {
		return Deco_Proj_Owner;
	}
	public void setDeco_Proj_Owner(String deco_Proj_Owner) {
		Deco_Proj_Owner = deco_Proj_Owner;
	}
	public String getDeco_Proj_Id() {
		return Deco_Proj_Id;
	}
	public void setDeco_Proj_Id(String deco_Proj_Id) {
		Deco_Proj_Id = deco_Proj_Id;
	}
	public String getDeco_Proj_HouseType() {
		return Deco_Proj_HouseType;
	}
	public void setDeco_Proj_HouseType(String deco_Proj_HouseType) {
		Deco_Proj_HouseType = deco_Proj_HouseType;
	}
	public String getDeco_Proj_Area() {
		return Deco_Proj_Area;
	}
	public void setDeco_Proj_Area(String deco_Proj_Area) {
		Deco_Proj_Area = deco_Proj_Area;
	}
	public String getDeco_ProjAudit_DesignRequested() {
		return Deco_ProjAudit_DesignRequested;
	}
	public void setDeco_ProjAudit_DesignRequested(
			String deco_ProjAudit_DesignRequested) {
		Deco_ProjAudit_DesignRequested = deco_ProjAudit_DesignRequested;
	}
	public String getDeco_ProjAudit_PaymentStatus() {
		return Deco_ProjAudit_PaymentStatus;
	}
	public void setDeco_ProjAudit_PaymentStatus(String deco_ProjAudit_PaymentStatus) {
		Deco_ProjAudit_PaymentStatus = deco_ProjAudit_PaymentStatus;
	}
	public String getDeco_ProjAudit_DesignMeasured() {
		return Deco_ProjAudit_DesignMeasured;
	}
	public void setDeco_ProjAudit_DesignMeasured(
			String deco_ProjAudit_DesignMeasured) {
		Deco_ProjAudit_DesignMeasured = deco_ProjAudit_DesignMeasured;
	}
	
	private String Deco_Template_Title;
	private String Deco_Template_Thumbnail;
	/**
	 * The creation time is kept as an unparsed string, so any date handling belongs to whoever
	 * sets or reads it.
	 */
	private String Deco_Template_CrtTime;
	private String Deco_Template_DesignStyle;
	private String Deco_Template_Designer;
	
	public String getDeco_Template_Title() {
		return Deco_Template_Title;
	}
	public void setDeco_Template_Title(String deco_Template_Title) {
		Deco_Template_Title = deco_Template_Title;
	}
	public String getDeco_Template_Thumbnail() {
		return Deco_Template_Thumbnail;
	}
	public void setDeco_Template_Thumbnail(String deco_Template_Thumbnail) {
		Deco_Template_Thumbnail = deco_Template_Thumbnail;
	}
	public String getDeco_Template_CrtTime() {
		return Deco_Template_CrtTime;
	}
	public void setDeco_Template_CrtTime(String deco_Template_CrtTime) {
		Deco_Template_CrtTime = deco_Template_CrtTime;
	}
	public String getDeco_Template_DesignStyle() {
		return Deco_Template_DesignStyle;
	}
	public void setDeco_Template_DesignStyle(String deco_Template_DesignStyle) {
		Deco_Template_DesignStyle = deco_Template_DesignStyle;
	}
	public String getDeco_Template_Designer() {
		return Deco_Template_Designer;
	}
	public void setDeco_Template_Designer(String deco_Template_Designer) {
		Deco_Template_Designer = deco_Template_Designer;
	}
	
	/**
	 * Part of a group of ProjAudit status strings that are only stored and returned; no method
	 * here derives one from another or enforces an order between them.
	 */
	private String Deco_ProjAudit_MgrOffered;
	private String Deco_ProjAudit_MgrContractSigned;
	private String Deco_ProjAudit_MgrMeasured;
	private String Deco_ProjAudit_OpenStatus;
	private String Deco_ProjAudit_AllWorkStatus;
	private String Deco_ProjAudit_PreworkCheckStatus;
	private String Deco_ProjAudit_MgrRequested;
	
	public String getDeco_ProjAudit_MgrOffered() {
		return Deco_ProjAudit_MgrOffered;
	}
	public void setDeco_ProjAudit_MgrOffered(String deco_ProjAudit_MgrOffered) {
		Deco_ProjAudit_MgrOffered = deco_ProjAudit_MgrOffered;
	}
	public String getDeco_ProjAudit_MgrContractSigned() {
		return Deco_ProjAudit_MgrContractSigned;
	}
	public void setDeco_ProjAudit_MgrContractSigned(
			String deco_ProjAudit_MgrContractSigned) {
		Deco_ProjAudit_MgrContractSigned = deco_ProjAudit_MgrContractSigned;
	}
	public String getDeco_ProjAudit_MgrMeasured() {
		return Deco_ProjAudit_MgrMeasured;
	}
	public void setDeco_ProjAudit_MgrMeasured(String deco_ProjAudit_MgrMeasured) {
		Deco_ProjAudit_MgrMeasured = deco_ProjAudit_MgrMeasured;
	}
	public String getDeco_ProjAudit_OpenStatus() {
		return Deco_ProjAudit_OpenStatus;
	}
	public void setDeco_ProjAudit_OpenStatus(String deco_ProjAudit_OpenStatus) {
		Deco_ProjAudit_OpenStatus = deco_ProjAudit_OpenStatus;
	}
	public String getDeco_ProjAudit_AllWorkStatus() {
		return Deco_ProjAudit_AllWorkStatus;
	}
	public void setDeco_ProjAudit_AllWorkStatus(String deco_ProjAudit_AllWorkStatus) {
		Deco_ProjAudit_AllWorkStatus = deco_ProjAudit_AllWorkStatus;
	}
	public String getDeco_ProjAudit_PreworkCheckStatus() {
		return Deco_ProjAudit_PreworkCheckStatus;
	}
	public void setDeco_ProjAudit_PreworkCheckStatus(
			String deco_ProjAudit_PreworkCheckStatus) {
		Deco_ProjAudit_PreworkCheckStatus = deco_ProjAudit_PreworkCheckStatus;
	}
	public String getDeco_ProjAudit_MgrRequested() {
		return Deco_ProjAudit_MgrRequested;
	}
	public void setDeco_ProjAudit_MgrRequested(String deco_ProjAudit_MgrRequested) {
		Deco_ProjAudit_MgrRequested = deco_ProjAudit_MgrRequested;
	}
	
	/**
	 * Kept apart from Deco_Leader_Id; the two can hold different values, and this class never
	 * reconciles them.
	 */
	private String Deco_Proj_Deco_Leader_Id;
	public String getDeco_Proj_Deco_Leader_Id() {
		return Deco_Proj_Deco_Leader_Id;
	}
	public void setDeco_Proj_Deco_Leader_Id(String deco_Proj_Deco_Leader_Id) {
		Deco_Proj_Deco_Leader_Id = deco_Proj_Deco_Leader_Id;
	}
	
	private String Deco_ProjAudit_Product;
	private String Deco_ProjAudit_DesignCompleted;
	private String offer_count; //获取报价报价会员数量
	private String response_count; //获取选择我为管理者会员
	
	public String getDeco_ProjAudit_Product() {
		return Deco_ProjAudit_Product;
	}
	public void setDeco_ProjAudit_Product(String deco_ProjAudit_Product) {
		Deco_ProjAudit_Product = deco_ProjAudit_Product;
	}
	public String getDeco_ProjAudit_DesignCompleted() {
		return Deco_ProjAudit_DesignCompleted;
	}
	public void setDeco_ProjAudit_DesignCompleted(
			String deco_ProjAudit_DesignCompleted) {
		Deco_ProjAudit_DesignCompleted = deco_ProjAudit_DesignCompleted;
	}
	/**
	 * Returns the count as the stored string, for example "3"; callers must parse it, and it may
	 * be null if never set.
	 */
	public String getOffer_count() {
		return offer_count;
	}
	public void setOffer_count(String offer_count) {
		this.offer_count = offer_count;
	}
	/**
	 * Same as offer_count: a string with no numeric check, so a non-numeric value is accepted and
	 * returned unchanged.
	 */
	public String getResponse_count() {
		return response_count;
	}
	public void setResponse_count(String response_count) {
		this.response_count = response_count;
	}
	
	/**
	 * Contract fields are independent strings; setting the manager id does not fill in the booked,
	 * price or pay-method fields.
	 */
	private String Deco_ProjAudit_MgrContractBooked;
	private String Deco_ProjAudit_MgrContractMgrId;
	private String Deco_ProjAudit_MgrPayMethod;
	/**
	 * The price stays a String, so there is no rounding or range check; a value like "12000.50"
	 * comes back exactly as it was set.
	 */
	private String Deco_ProjAudit_MgrContractPrice;
	
	public String getDeco_ProjAudit_MgrContractBooked() {
		return Deco_ProjAudit_MgrContractBooked;
	}
	public void setDeco_ProjAudit_MgrContractBooked(
			String deco_ProjAudit_MgrContractBooked) {
		Deco_ProjAudit_MgrContractBooked = deco_ProjAudit_MgrContractBooked;
	}
	public String getDeco_ProjAudit_MgrContractMgrId() {
		return Deco_ProjAudit_MgrContractMgrId;
	}
	public void setDeco_ProjAudit_MgrContractMgrId(
			String deco_ProjAudit_MgrContractMgrId) {
		Deco_ProjAudit_MgrContractMgrId = deco_ProjAudit_MgrContractMgrId;
	}
	public String getDeco_ProjAudit_MgrPayMethod() {
		return Deco_ProjAudit_MgrPayMethod;
	}
	public void setDeco_ProjAudit_MgrPayMethod(String deco_ProjAudit_MgrPayMethod) {
		Deco_ProjAudit_MgrPayMethod = deco_ProjAudit_MgrPayMethod;
	}
	public String getDeco_ProjAudit_MgrContractPrice() {
		return Deco_ProjAudit_MgrContractPrice;
	}
	public void setDeco_ProjAudit_MgrContractPrice(
			String deco_ProjAudit_MgrContractPrice) {
		Deco_ProjAudit_MgrContractPrice = deco_ProjAudit_MgrContractPrice;
	}
	
	/**
	 * The leader's photo and name sit apart from Deco_Leader_Mobile declared earlier, but together
	 * they cover the same leader details kept for the designer and supervisor.
	 */
	private String Deco_Leader_HeadPhoto;
	private String Deco_Leader_Name;
	
	public String getDeco_Leader_HeadPhoto() {
		return Deco_Leader_HeadPhoto;
	}
	public void setDeco_Leader_HeadPhoto(String deco_Leader_HeadPhoto) {
		Deco_Leader_HeadPhoto = deco_Leader_HeadPhoto;
	}
	public String getDeco_Leader_Name() {
		return Deco_Leader_Name;
	}
	public void setDeco_Leader_Name(String deco_Leader_Name) {
		Deco_Leader_Name = deco_Leader_Name;
	}

}
