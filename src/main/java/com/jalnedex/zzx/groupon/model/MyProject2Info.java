/*
 * Serializable holder for one renovation project's summary: name, head photo and mobile for three
 * roles (leader, designer, supervisor), the project's own attributes, and audit, payment, price
 * and rating data. Every field is a String, read and written only through the paired accessors
 * below. The setters store values unchanged. Three getters substitute a default when the stored
 * value is empty, so what a getter returns can differ from what was set. No field is derived from
 * another, so the setters may be called in any order.
 */
package com.jalnedex.zzx.groupon.model;

import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.io.Serializable;

/**
 * 我的工地
 * 
 */
public class MyProject2Info implements Serializable {

	/**
	 * Fixed serialization version written into every serialized instance; adding fields while
	 * keeping 1L still lets older streams load, but changing a field's type makes them fail.
	 */
	private static final long serialVersionUID = 1L;
	/** 工程师/总监 */
	private String Deco_Leader_Name;
	/**
	 * The name, head photo and mobile trio repeats for the designer and supervisor; nothing ties
	 * the three together, so each must be set on its own.
	 */
	private String Deco_Leader_HeadPhoto;
	private String Deco_Leader_Mobile;

	/** 设计师 */
	private String Deco_Designer_Name;
	private String Deco_Designer_HeadPhoto;
	private String Deco_Designer_Mobile;

	/** 监理 */
	private String Deco_Supervisor_Name;
	private String Deco_Supervisor_HeadPhoto;
	private String Deco_Supervisor_Mobile;
	
	/** 项目id */
	private String Deco_Proj_Id;
	/** 城市 */
	private String Deco_Proj_City;
	/** 缩略图 */
	private String Deco_Template_Thumbnail;
	/** 共多少元 */
	private String Deco_Proj_PriPost;
	/** 套或居 */
	private String Deco_Proj_Soc;
	/** 房主信息 */
	private String Deco_Proj_Owner;
	/** 房型 */
	private String Deco_Proj_HouseType;
	/** 风格 */
	private String Deco_Proj_Style;
	/** 面积 */
	private String Deco_Proj_Area;
	/** 施工状态 */
	private String Deco_Proj_BidStatus;
	/** 更新时间 */
	private String Deco_Proj_UpdTime;
	/** 创建时间 */
	private String Deco_Proj_CrtTime;
	/**业主电话*/
	private String Deco_Proj_OwnerPhone;
	/**图片地址*/
	private String Deco_Post_ImgURL;
	 /**
     * <p>装修类型</p>
     */
	private String Deco_ProjAudit_Product;
	/**
     * <p> 支付状态</p>
     */
	private String Deco_ProjAudit_PaymentStatus;
	
    /**
     * <p>原价</p>
     */
	private String orgin_price;
	 /**
     * <p>优惠后价格</p>
     */
	private String discount_price;
	/**
     * <p>质量评分</p>
     */
	private String qualityScore;
	 /**
     * <p>服务评分</p>
     */
	private String serviceScore;
	/**
     * <p>点评信息</p>
     */
	private String leader_comment;
	 /**
     * <p>施工状态</p>
     */
	private String Deco_ProjAudit_AllWorkStatus;
	 /**
     * <p>房主评分</p>
     */
	private String Deco_Proj_OwnerScore;
	  /**
   * <p>交易号</p>
   */
	private String tradeNo;
    /**
     * <p>施工id</p>
     */
	private String Deco_ProjAudit_Id;
	
	/**
	 * Each plain getter returns the field exactly as stored, and each setter overwrites it without
	 * validation, so a null argument is kept as null.
	 */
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
	public String getDeco_Template_Thumbnail() {
		return Deco_Template_Thumbnail;
	}
	public void setDeco_Template_Thumbnail(String deco_Template_Thumbnail) {
		Deco_Template_Thumbnail = deco_Template_Thumbnail;
	}
	/**
	 * The total amount is held as text; nothing in this class parses, formats or checks it against
	 * the price fields further down.
	 */
	public String getDeco_Proj_PriPost() {
		return Deco_Proj_PriPost;
	}
	public void setDeco_Proj_PriPost(String deco_Proj_PriPost) {
		Deco_Proj_PriPost = deco_Proj_PriPost;
	}
	public String getDeco_Proj_Soc() {
		// Returns the placeholder "暂无" instead of the stored value when CommonUtiles.isEmpty
		// reports it empty, while the field itself keeps the empty value; feeding this getter's
		// result back into the setter would store the placeholder text.
		return CommonUtiles.isEmpty(Deco_Proj_Soc)? "暂无":Deco_Proj_Soc;
	}
	public void setDeco_Proj_Soc(String deco_Proj_Soc) {
		Deco_Proj_Soc = deco_Proj_Soc;
	}
	public String getDeco_Proj_Owner() {
		return Deco_Proj_Owner;
	}
	public void setDeco_Proj_Owner(String deco_Proj_Owner) {
		Deco_Proj_Owner = deco_Proj_Owner;
	}
	public String getDeco_Proj_HouseType() {
		// Same fallback as the Soc getter: an empty house type reads back as "暂无", and any
		// non-empty value passes through unchanged.
		return CommonUtiles.isEmpty(Deco_Proj_HouseType)? "暂无":Deco_Proj_HouseType;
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
	public String getDeco_Proj_Area() {
		// An empty area falls back to "0" rather than a text placeholder, so a caller that parses
		// the result as a number gets zero, e.g. an area never set reads as "0" and parses to 0.
		return CommonUtiles.isEmpty(Deco_Proj_Area)? "0":Deco_Proj_Area;
	}
	public void setDeco_Proj_Area(String deco_Proj_Area) {
		Deco_Proj_Area = deco_Proj_Area;
	}
	/**
	 * Bid status has no fallback, unlike the area and house type getters, so an unset status reads
	 * as null.
	 */
	public String getDeco_Proj_BidStatus() {
		return Deco_Proj_BidStatus;
	}
	public void setDeco_Proj_BidStatus(String deco_Proj_BidStatus) {
		Deco_Proj_BidStatus = deco_Proj_BidStatus;
	}
	/**
	 * The update and creation times are plain strings with no parsing, so their format is whatever
	 * the setter received.
	 */
	public String getDeco_Proj_UpdTime() {
		return Deco_Proj_UpdTime;
	}
	public void setDeco_Proj_UpdTime(String deco_Proj_UpdTime) {
		Deco_Proj_UpdTime = deco_Proj_UpdTime;
	}
	public String getDeco_Proj_CrtTime() {
		return Deco_Proj_CrtTime;
	}
	public void setDeco_Proj_CrtTime(String deco_Proj_CrtTime) {
		Deco_Proj_CrtTime = deco_Proj_CrtTime;
	}
	public String getDeco_Proj_OwnerPhone() {
		return Deco_Proj_OwnerPhone;
	}
	public void setDeco_Proj_OwnerPhone(String deco_Proj_OwnerPhone) {
		Deco_Proj_OwnerPhone = deco_Proj_OwnerPhone;
	}
	public String getDeco_Post_ImgURL() {
		return Deco_Post_ImgURL;
	}
	public void setDeco_Post_ImgURL(String deco_Post_ImgURL) {
		Deco_Post_ImgURL = deco_Post_ImgURL;
	}
	public String getDeco_ProjAudit_Product() {
		return Deco_ProjAudit_Product;
	}
	public void setDeco_ProjAudit_Product(String deco_ProjAudit_Product) {
		Deco_ProjAudit_Product = deco_ProjAudit_Product;
	}
	public String getDeco_ProjAudit_PaymentStatus() {
		return Deco_ProjAudit_PaymentStatus;
	}
	public void setDeco_ProjAudit_PaymentStatus(String deco_ProjAudit_PaymentStatus) {
		Deco_ProjAudit_PaymentStatus = deco_ProjAudit_PaymentStatus;
	}
	/**
	 * The original and discounted prices are separate strings with no relation enforced between
	 * them; any difference must be computed by the caller after parsing both.
	 */
	public String getOrgin_price() {
		return orgin_price;
	}
	public void setOrgin_price(String orgin_price) {
		this.orgin_price = orgin_price;
	}
	public String getDiscount_price() {
		return discount_price;
	}
	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}
	/**
	 * Scores are stored as strings with no range check; a caller that compares or averages them
	 * must parse them first.
	 */
	public String getQualityScore() {
		return qualityScore;
	}
	public void setQualityScore(String qualityScore) {
		this.qualityScore = qualityScore;
	}
	public String getServiceScore() {
		return serviceScore;
	}
	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}
	public String getLeader_comment() {
		return leader_comment;
	}
	public void setLeader_comment(String leader_comment) {
		this.leader_comment = leader_comment;
	}
	/**
	 * This work status is kept apart from Deco_Proj_BidStatus, and neither value is ever set from
	 * the other.
	 */
	public String getDeco_ProjAudit_AllWorkStatus() {
		return Deco_ProjAudit_AllWorkStatus;
	}
	public void setDeco_ProjAudit_AllWorkStatus(String deco_ProjAudit_AllWorkStatus) {
		Deco_ProjAudit_AllWorkStatus = deco_ProjAudit_AllWorkStatus;
	}
	public String getDeco_Proj_OwnerScore() {
		return Deco_Proj_OwnerScore;
	}
	public void setDeco_Proj_OwnerScore(String deco_Proj_OwnerScore) {
		Deco_Proj_OwnerScore = deco_Proj_OwnerScore;
	}
	/**
	 * The trade number is stored unchanged; nothing here links it to the payment status field.
	 */
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	/**
	 * The audit id is independent of Deco_Proj_Id; neither is checked against or derived from the
	 * other.
	 */
	public String getDeco_ProjAudit_Id() {
		return Deco_ProjAudit_Id;
	}
	public void setDeco_ProjAudit_Id(String deco_ProjAudit_Id) {
		Deco_ProjAudit_Id = deco_ProjAudit_Id;
	}
	
	 

}
