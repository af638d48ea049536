/*
 * Holds a full profile of one decoration leader as forty-four string fields, covering identity,
 * contact, work history, status, deposits, ratings, dispatch indicators and company contact. Every
 * getter returns the stored reference and every setter stores its argument with no validation,
 * conversion or defaulting, so a value that was never set reads back as null. Unlike
 * LeaderDetailInfo it does not extend LeaderInfo, and its company getters return the raw stored
 * text. Fields are declared in two blocks, one at the top and one after most accessors, and both
 * belong to the same instance state.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * Every field is a String, so Java's default serialization handles all of them; renaming, removing
 * or retyping a field changes the serialized form and stops older serialized instances from
 * reading back as before.
 */
public class LeaderDetailInfo2 implements Serializable {

	private String Deco_Leader_Id;// 工长ID
	/**
	 * Stored as text rather than a boolean, so callers decide which strings count as true; the
	 * getter keeps the lowercase is as part of the field name instead of following the isX boolean
	 * getter convention.
	 */
	private String Deco_Leader_isAvailable;// 是否有效
	private String Deco_Leader_Name;// 工长姓名
	private String Deco_Leader_HomeTown;// 工长故乡
	private String Deco_Leader_WorkCity;// 工长工作城市
	private String Deco_Leader_Mobile;// 手机
	private String Deco_Leader_HeadPhoto;// 头像
	private String Deco_Leader_SelfDesc;// 自己描述
	private String Deco_Leader_Preference;// 自己偏好
	private String Deco_Leader_Proficient;// 擅点
	/**
	 * This and the next three values are counts or years by their comments but are kept as text,
	 * so a value like "12" must be parsed before comparing or summing, and a non-numeric string
	 * only fails at that parsing step in the caller.
	 */
	private String Deco_Leader_WorkYear;// 工长年限
	private String Deco_Leader_ProjNum;// 项目数量
	private String Deco_Leader_PopIndex;// 工长热度
	private String Deco_Leader_Credit;// 工长可接标数量
	private String Deco_Leader_CertificationStatus;// 工长状态
	private String Deco_Leader_IsManager;// 是否经理
	/**
	 * Holds another leader's ID as text; nothing here checks that the referenced leader exists.
	 */
	private String Deco_Leader_RecLeadId;// 引荐工长ID
	/**
	 * This and the next timestamp are free text with no format enforced, so ordering them by
	 * string comparison only works if whoever sets them uses a fixed-width sortable format.
	 */
	private String Deco_Leader_UpdTime;// 更新时间
	private String Deco_Leader_CrtTime;// 注册时间
	private String Deco_Leader_AccountStatus;// 账号状态
	private String Deco_Leader_Company;// 公司
	private String Deco_Leader_Mail;// 邮件
	private String Deco_Leader_Type;// 商户类型
	private String Deco_Leader_Deposit;// 商户保证金
	private String Deco_Leader_Warranty;// 商户保修期限
	/**
	 * Although its comment calls it an array, the value is one String, so any array inside it must
	 * be split or parsed by the caller.
	 */
	private String Deco_Leader_ScoreDetail;// 商户评分数组
	private String Deco_Leader_AddedItems;//         增值设立
	private String Deco_Offer_Count; //中标数量
	private String Deco_Leader_Fav;// 客户收藏状态
	


	/**
	 * Each accessor pair from here on returns or assigns the matching field directly; none copies,
	 * trims or null-checks its value.
	 */
	public String getDeco_Leader_Id() {
		return Deco_Leader_Id;
	}

	public void setDeco_Leader_Id(String deco_Leader_Id) {
		Deco_Leader_Id = deco_Leader_Id;
	}

	public String getDeco_Leader_isAvailable() {
		return Deco_Leader_isAvailable;
	}

	public void setDeco_Leader_isAvailable(String deco_Leader_isAvailable) {
		Deco_Leader_isAvailable = deco_Leader_isAvailable;
	}

	public String getDeco_Leader_Name() {
		return Deco_Leader_Name;
	}

	public void setDeco_Leader_Name(String deco_Leader_Name) {
		Deco_Leader_Name = deco_Leader_Name;
	}

	public String getDeco_Leader_HomeTown() {
		return Deco_Leader_HomeTown;
	}

	public void setDeco_Leader_HomeTown(String deco_Leader_HomeTown) {
		Deco_Leader_HomeTown = deco_Leader_HomeTown;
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

	public String getDeco_Leader_HeadPhoto() {
		return Deco_Leader_HeadPhoto;
	}

	public void setDeco_Leader_HeadPhoto(String deco_Leader_HeadPhoto) {
		Deco_Leader_HeadPhoto = deco_Leader_HeadPhoto;
	}

	public String getDeco_Leader_SelfDesc() {
		return Deco_Leader_SelfDesc;
	}

	public void setDeco_Leader_SelfDesc(String deco_Leader_SelfDesc) {
		Deco_Leader_SelfDesc = deco_Leader_SelfDesc;
	}

	public String getDeco_Leader_Preference() {
		return Deco_Leader_Preference;
	}

	public void setDeco_Leader_Preference(String deco_Leader_Preference) {
		Deco_Leader_Preference = deco_Leader_Preference;
	}

	public String getDeco_Leader_Proficient() {
		return Deco_Leader_Proficient;
	}

	public void setDeco_Leader_Proficient(String deco_Leader_Proficient) {
		Deco_Leader_Proficient = deco_Leader_Proficient;
	}

	public String getDeco_Leader_WorkYear() {
		return Deco_Leader_WorkYear;
	}

	public void setDeco_Leader_WorkYear(String deco_Leader_WorkYear) {
		Deco_Leader_WorkYear = deco_Leader_WorkYear;
	}

	public String getDeco_Leader_ProjNum() {
		return Deco_Leader_ProjNum;
	}

	public void setDeco_Leader_ProjNum(String deco_Leader_ProjNum) {
		Deco_Leader_ProjNum = deco_Leader_ProjNum;
	}

	public String getDeco_Leader_PopIndex() {
		return Deco_Leader_PopIndex;
	}

	public void setDeco_Leader_PopIndex(String deco_Leader_PopIndex) {
		Deco_Leader_PopIndex = deco_Leader_PopIndex;
	}

	public String getDeco_Leader_Credit() {
		return Deco_Leader_Credit;
	}

	public void setDeco_Leader_Credit(String deco_Leader_Credit) {
		Deco_Leader_Credit = deco_Leader_Credit;
	}

	public String getDeco_Leader_CertificationStatus() {
		return Deco_Leader_CertificationStatus;
	}

	public void setDeco_Leader_CertificationStatus(
			String deco_Leader_CertificationStatus) {
		Deco_Leader_CertificationStatus = deco_Leader_CertificationStatus;
	}

	public String getDeco_Leader_IsManager() {
		return Deco_Leader_IsManager;
	}

	public void setDeco_Leader_IsManager(String deco_Leader_IsManager) {
		Deco_Leader_IsManager = deco_Leader_IsManager;
	}

	public String getDeco_Leader_RecLeadId() {
		return Deco_Leader_RecLeadId;
	}

	public void setDeco_Leader_RecLeadId(String deco_Leader_RecLeadId) {
		Deco_Leader_RecLeadId = deco_Leader_RecLeadId;
	}

	public String getDeco_Leader_UpdTime() {
		return Deco_Leader_UpdTime;
	}

	public void setDeco_Leader_UpdTime(String deco_Leader_UpdTime) {
		Deco_Leader_UpdTime = deco_Leader_UpdTime;
	}

	public String getDeco_Leader_CrtTime() {
		return Deco_Leader_CrtTime;
	}

	public void setDeco_Leader_CrtTime(String deco_Leader_CrtTime) {
		Deco_Leader_CrtTime = deco_Leader_CrtTime;
	}

	public String getDeco_Leader_AccountStatus() {
		return Deco_Leader_AccountStatus;
	}

	public void setDeco_Leader_AccountStatus(String deco_Leader_AccountStatus) {
		Deco_Leader_AccountStatus = deco_Leader_AccountStatus;
	}

	public String getDeco_Leader_Company() {
		return Deco_Leader_Company;
	}

	public void setDeco_Leader_Company(String deco_Leader_Company) {
		Deco_Leader_Company = deco_Leader_Company;
	}

	public String getDeco_Leader_Mail() {
		return Deco_Leader_Mail;
	}

	public void setDeco_Leader_Mail(String deco_Leader_Mail) {
		Deco_Leader_Mail = deco_Leader_Mail;
	}

	public String getDeco_Leader_Type() {
		return Deco_Leader_Type;
	}

	public void setDeco_Leader_Type(String deco_Leader_Type) {
		Deco_Leader_Type = deco_Leader_Type;
	}

	public String getDeco_Leader_Deposit() {
		return Deco_Leader_Deposit;
	}

	public void setDeco_Leader_Deposit(String deco_Leader_Deposit) {
		Deco_Leader_Deposit = deco_Leader_Deposit;
	}

	public String getDeco_Leader_Warranty() {
		return Deco_Leader_Warranty;
	}

	public void setDeco_Leader_Warranty(String deco_Leader_Warranty) {
		Deco_Leader_Warranty = deco_Leader_Warranty;
	}

	public String getDeco_Leader_ScoreDetail() {
		return Deco_Leader_ScoreDetail;
	}

	public void setDeco_Leader_ScoreDetail(String deco_Leader_ScoreDetail) {
		Deco_Leader_ScoreDetail = deco_Leader_ScoreDetail;
	}

	/**
	 * This accessor pair and several below refer to fields declared further down the class, which
	 * Java allows because field declarations are visible throughout the class body regardless of
	 * order.
	 */
	public String getDeco_LeaderTag_QType() {
		return Deco_LeaderTag_QType;
	}

	public void setDeco_LeaderTag_QType(String deco_LeaderTag_QType) {
		Deco_LeaderTag_QType = deco_LeaderTag_QType;
	}

	public String getDeco_AccGroup_Type() {
		return Deco_AccGroup_Type;
	}

	public void setDeco_AccGroup_Type(String deco_AccGroup_Type) {
		Deco_AccGroup_Type = deco_AccGroup_Type;
	}

	public String getDeco_Leader_AddedItems() {
		return Deco_Leader_AddedItems;
	}

	/**
	 * The parameter deco_Leader_AddedIteme is assigned to Deco_Leader_AddedItems; only the field
	 * name matters to callers and to serialization, not the parameter name.
	 */
	public void setDeco_Leader_AddedItems(String deco_Leader_AddedIteme) {
		Deco_Leader_AddedItems = deco_Leader_AddedIteme;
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

	public String getDeco_ReqDispatchIndicator_HasPromotion() {
		return Deco_ReqDispatchIndicator_HasPromotion;
	}

	public void setDeco_ReqDispatchIndicator_HasPromotion(
			String deco_ReqDispatchIndicator_HasPromotion) {
		Deco_ReqDispatchIndicator_HasPromotion = deco_ReqDispatchIndicator_HasPromotion;
	}

	public String getDeco_ReqDispatchIndicator_Margins() {
		return Deco_ReqDispatchIndicator_Margins;
	}

	public void setDeco_ReqDispatchIndicator_Margins(
			String deco_ReqDispatchIndicator_Margins) {
		Deco_ReqDispatchIndicator_Margins = deco_ReqDispatchIndicator_Margins;
	}

	public String getDeco_ReqDispatchIndicator_Complaint() {
		return Deco_ReqDispatchIndicator_Complaint;
	}

	public void setDeco_ReqDispatchIndicator_Complaint(
			String deco_ReqDispatchIndicator_Complaint) {
		Deco_ReqDispatchIndicator_Complaint = deco_ReqDispatchIndicator_Complaint;
	}

	/**
	 * This field is distinct from Deco_ReqDispatchIndicator_UnderDeco1 below; the two have
	 * separate accessors, and setting one leaves the other untouched.
	 */
	public String getDeco_ReqDispatchIndicator_UnderDeco() {
		return Deco_ReqDispatchIndicator_UnderDeco;
	}

	public void setDeco_ReqDispatchIndicator_UnderDeco(
			String deco_ReqDispatchIndicator_UnderDeco) {
		Deco_ReqDispatchIndicator_UnderDeco = deco_ReqDispatchIndicator_UnderDeco;
	}

	public String getDeco_ReqDispatchIndicator_UnderDeco1() {
		return Deco_ReqDispatchIndicator_UnderDeco1;
	}

	public void setDeco_ReqDispatchIndicator_UnderDeco1(
			String deco_ReqDispatchIndicator_UnderDeco1) {
		Deco_ReqDispatchIndicator_UnderDeco1 = deco_ReqDispatchIndicator_UnderDeco1;
	}

	public String getDeco_ReqDispatchIndicator_ContractedRate() {
		return Deco_ReqDispatchIndicator_ContractedRate;
	}

	public void setDeco_ReqDispatchIndicator_ContractedRate(
			String deco_ReqDispatchIndicator_ContractedRate) {
		Deco_ReqDispatchIndicator_ContractedRate = deco_ReqDispatchIndicator_ContractedRate;
	}

	public String getDeco_ReqDispatchIndicator_CompletedDeco() {
		return Deco_ReqDispatchIndicator_CompletedDeco;
	}

	public void setDeco_ReqDispatchIndicator_CompletedDeco(
			String deco_ReqDispatchIndicator_CompletedDeco) {
		Deco_ReqDispatchIndicator_CompletedDeco = deco_ReqDispatchIndicator_CompletedDeco;
	}

	public String getDeco_ReqDispatchIndicator_3MonthGrade() {
		return Deco_ReqDispatchIndicator_3MonthGrade;
	}

	public void setDeco_ReqDispatchIndicator_3MonthGrade(
			String deco_ReqDispatchIndicator_3MonthGrade) {
		Deco_ReqDispatchIndicator_3MonthGrade = deco_ReqDispatchIndicator_3MonthGrade;
	}

	/**
	 * Deco_Leader_Total_Warranty is a separate value from Deco_Leader_Warranty and
	 * Deco_Leader_Deposit; setting one never updates the others.
	 */
	public String getDeco_Leader_Total_Warranty() {
		return Deco_Leader_Total_Warranty;
	}

	public void setDeco_Leader_Total_Warranty(String deco_Leader_Total_Warranty) {
		Deco_Leader_Total_Warranty = deco_Leader_Total_Warranty;
	}

	/**
	 * Second field block; its fields are part of the same instance state as those at the top, and
	 * moving them to the top would not change behaviour.
	 */
	private String Deco_AccGroup_Type;// 工长组合类型
	private String Deco_LeaderTag_QType;// 质量标签
	private String Deco_LeaderTag_QualityRating;//         质量等级
	private String Deco_LeaderTag_ServiceRating;//         服务等级
	private String Deco_ReqDispatchIndicator_3MonthGrade;//         最近3个月满意度
	private String Deco_ReqDispatchIndicator_ContractedRate;//          履约率
	/**
	 * Fields in this block without a comment, like this one and HasPromotion, are still plain text
	 * with no implied format.
	 */
	private String Deco_ReqDispatchIndicator_Complaint;
	private String Deco_ReqDispatchIndicator_UnderDeco;//         施工中工地数量
	private String Deco_ReqDispatchIndicator_UnderDeco1;
	private String Deco_ReqDispatchIndicator_CompletedDeco;//         已完量
	private String Deco_ReqDispatchIndicator_Margins;//         毛利率
	private String Deco_ReqDispatchIndicator_HasPromotion;
	private String Deco_Leader_Total_Warranty;//        工长总保证金
	/**
	 * Company_name and Company_Mobile are declared here apart from LeaderDetailInfo's company_name
	 * and company_mobile; this class returns the company name exactly as stored, so a literal
	 * "null" string is not replaced here.
	 */
	private String Company_name;
	private String Company_Mobile;
	
	
	
	public String getCompany_name() {
		return Company_name;
	}

	/**
	 * Java names are case-sensitive, so the parameter company_name and the field Company_name are
	 * different variables; the assignment reaches the field with or without the this. prefix.
	 */
	public void setCompany_name(String company_name) {
		this.Company_name = company_name;
	}

	public String getCompany_Mobile() {
		return Company_Mobile;
	}

	public void setCompany_Mobile(String company_Mobile) {
		this.Company_Mobile = company_Mobile;
	}

	/**
	 * Kept as text, so a count such as "3" must be parsed before arithmetic, and a missing value
	 * reads back as null rather than zero.
	 */
	public String getDeco_Offer_Count() {
		return Deco_Offer_Count;
	}

	public void setDeco_Offer_Count(String deco_Offer_Count) {
		this.Deco_Offer_Count = deco_Offer_Count;
	}

	/**
	 * Shares the name Deco_Leader_Fav with a field in LeaderDetailInfo, but this class declares
	 * its own private field with its own accessors, so a value set here is not visible through
	 * that class's field.
	 */
	public String getDeco_Leader_Fav() {
		return Deco_Leader_Fav;
	}

	public void setDeco_Leader_Fav(String deco_Leader_Fav) {
		Deco_Leader_Fav = deco_Leader_Fav;
	}
	
	
	

}
