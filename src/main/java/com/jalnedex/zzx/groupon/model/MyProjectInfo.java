/*
 * Holds one project record as a plain serializable bean. Getter and setter pairs read and write
 * text fields, one nested design-status object and two lists. Every scalar is kept as a String
 * exactly as given, with no parsing, trimming or checks, including counts, scores, area and times,
 * so null or empty values pass through. Only the two list setters do extra work: each copies the
 * incoming elements into a fresh ArrayList, while the matching getter hands back that internal
 * list itself.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyProjectInfo implements Serializable{
/**
 * Kept fixed so that Java serialization can still read streams written before compatible changes
 * such as added fields; changing it makes earlier serialized copies fail to load with
 * InvalidClassException.
 */
private static final long  serialVersionUID = 1L;
	
	/**
	 * Several accessors are named differently from their fields, for example getProjectId for
	 * myproject_id, getProjectCateg for myproject_categ and getCreateTime for myproject_crttime,
	 * so search by field name when tracing where a value is set.
	 */
	private String myproject_id;
	private String myproject_leadid;
	private String myproject_userid;
	private String myproject_city;
	private String myproject_soc;
	private String myproject_owner;
	private String myproject_ownerphone;
	private String myproject_housetype;
	private String myproject_categ;
	private String myproject_style;
	private String myproject_decrotype;
	private String myproject_area;
	/**
	 * Like every time field here, these are free-form text; nothing compares or orders them, so an
	 * update time earlier than the creation time is accepted.
	 */
	private String myproject_crttime;
	private String myproject_updatetime;
	/**
	 * Separate from the String myproject_DesignStatus below. The two are set through different
	 * setters, setDesignStatusInfo and setDesignStatus, and neither updates the other, so code
	 * that changes one must change the other itself if both are read.
	 */
	private DesignStatusInfoForMyPrj myrproject_designstatus;
	
	private String myproject_DeleteTag ;          //  项目删除标记
	private String myproject_ReqDetail ;          //  需求详情
	private String myproject_BidStatus ;          //  项目招标状态
	private String myproject_DesignStatus;         //  设计状态
	
	/**
	 * Counts and scores are stored as text, so any arithmetic needs the caller to parse them
	 * first, and values such as "" or "4.5" are accepted unchanged.
	 */
	private String myproject_PraiseNum ;          //  获得点赞数
	private String myproject_OwnerScore ;         //  业主评分
	
	private String myproject_Modified ;           //  项目有没有被修改过
	private String myproject_Source ;             //  项目来源

	private String myproject_StartTime ;          //  装修开始时间

	private String myproject_Designer_Id ;         //  设计师id
	private String myproject_DesignerScore;        //  设计师评分

	private String myproject_Supervisor_Id ;        //  现场工程师ID
	private String myproject_SupervisorScore ;       //  现场工程师评分

	private String myproject_Imp_Time ;            //  实现装修的时间

	private String myproject_Code;                //    项目编号
	private String myproject_Start_Month;         //    装修开始月份
	private String myproject_ScoreDetail ;         //   评价详情
	private String myproject_UserAgent ;          //  客户端使用的设备属性
	
	/**
	 * These activity fields are independent strings: setting one, such as the activity ID, does
	 * not fill any of the others.
	 */
	private String myproject_Post_Id;               //项目对应的活动ID
	private String myproject_Post_Proj_Id;          //活动对应的项目ID
	private String myproject_Post_Type;             //活动类型
	private String myproject_Post_ImgURL ;          //活动图片链接
	private String myproject_Post_Desc;             //活动描述
	private String myproject_Post_PostTime;         //活动时间
	
	
	/**
	 * Both lists stay null until their setter runs, so getOffers and getTemplates return null on a
	 * new object.
	 */
	private List<LeaderInfoForMyPrj> myproject_Offers;
	private List<DesignTemplateForMyPrj> myproject_Templates;


	public String getProjectId() {
		return myproject_id;
	}
	public void setProjectId(String projectid) {
		this.myproject_id = projectid;
	}
	
	public String getLeaderId() {
		return myproject_leadid;
	}
	public void setLeaderId(String myproject_leadid) {
		this.myproject_leadid = myproject_leadid;
	}

	public String getUserId() {
		return myproject_userid;
	}
	public void setUserId(String myproject_userid) {
		this.myproject_userid = myproject_userid;
	}

	public String getCity() {
		return myproject_city;
	}
	public void setCity(String myproject_city) {
		this.myproject_city = myproject_city;
	}
	
	public String getSoc() {
		return myproject_soc;
	}
	public void setSoc(String myproject_soc) {
		this.myproject_soc = myproject_soc;
	}
	
	public String getOwner() {
		return myproject_owner;
	}
	public void setOwner(String myproject_owner) {
		this.myproject_owner = myproject_owner;
	}
	
	public String getOwnerPhone() {
		return myproject_ownerphone;
	}
	public void setOwnerPhone(String myproject_ownerphone) {
		this.myproject_ownerphone = myproject_ownerphone;
	}
	
	public String getHouseType() {
		return myproject_housetype;
	}
	public void setHouseType(String myproject_housetype) {
		this.myproject_housetype = myproject_housetype;
	}
	
	public String getProjectCateg() {
		return myproject_categ;
	}
	public void setProjectCateg(String myproject_categ) {
		this.myproject_categ = myproject_categ;
	}
	
	public String getStyle() {
		return myproject_style;
	}
	public void setStyle(String myproject_style) {
		this.myproject_style = myproject_style;
	}
	
	public String getDecroType() {
		return myproject_decrotype;
	}
	public void setDecroType(String myproject_decrotype) {
		this.myproject_decrotype = myproject_decrotype;
	}
	
	public String getArea() {
		return myproject_area;
	}
	public void setArea(String myproject_area) {
		this.myproject_area = myproject_area;
	}
	
	public String getCreateTime() {
		return myproject_crttime;
	}
	public void setCreateTime(String myproject_crttime) {
		this.myproject_crttime = myproject_crttime;
	}
	
	public String getUpdateTime() {
		return myproject_updatetime;
	}
	public void setUpdateTime(String myproject_updatetime) {
		this.myproject_updatetime = myproject_updatetime;
	}
	
	
	/**
	 * Returns the stored object itself, so changes made through it show up in this record.
	 */
	public DesignStatusInfoForMyPrj getDesignStatusInfo() {
		return myrproject_designstatus;
	}
	/**
	 * Stores the reference as given, without copying it; passing null clears the value.
	 */
	public void setDesignStatusInfo(DesignStatusInfoForMyPrj designStatusInfo) {
		this.myrproject_designstatus = designStatusInfo;
	}
	

	
	public String getDeleteTag() {
		return myproject_DeleteTag;
	}
	public void setDeleteTag(String myproject_DeleteTag) {
		this.myproject_DeleteTag = myproject_DeleteTag;
	}
	
	public String getReqDetail() {
		return myproject_ReqDetail;
	}
	public void setReqDetail(String myproject_ReqDetail) {
		this.myproject_ReqDetail = myproject_ReqDetail;
	}
	
	public String getBidStatus() {
		return myproject_BidStatus;
	}
	public void setBidStatus(String myproject_BidStatus) {
		this.myproject_BidStatus = myproject_BidStatus;
	}
	
	public String getDesignStatus() {
		return myproject_DesignStatus;
	}
	public void setDesignStatus(String myproject_DesignStatus) {
		this.myproject_DesignStatus = myproject_DesignStatus;
	}
	
	public String getPraiseNum() {
		return myproject_PraiseNum;
	}
	public void setPraiseNum(String myproject_PraiseNum) {
		this.myproject_PraiseNum = myproject_PraiseNum;
	}
	
	public String getOwnerScore() {
		return myproject_OwnerScore;
	}
	public void setOwnerScore(String myproject_OwnerScore) {
		this.myproject_OwnerScore = myproject_OwnerScore;
	}

	public String getModified() {
		return myproject_Modified;
	}
	public void setModified(String myproject_Modified) {
		this.myproject_Modified = myproject_Modified;
	}
	
	public String getSource() {
		return myproject_Source;
	}
	public void setSource(String myproject_Source) {
		this.myproject_Source = myproject_Source;
	}
	
	public String getStartTime() {
		return myproject_StartTime;
	}
	public void setStartTime(String myproject_StartTime) {
		this.myproject_StartTime = myproject_StartTime;
	}
	
	public String getDesignerId() {
		return myproject_Designer_Id;
	}
	public void setDesignerId(String myproject_Designer_Id) {
		this.myproject_Designer_Id = myproject_Designer_Id;
	}
	
	public String getDesignerScore() {
		return myproject_DesignerScore;
	}
	public void setDesignerScore(String myproject_DesignerScore) {
		this.myproject_DesignerScore = myproject_DesignerScore;
	}
	
	public String getSupervisorId() {
		return myproject_Supervisor_Id;
	}
	public void setSupervisorId(String supervisorId) {
		this.myproject_Supervisor_Id = supervisorId;
	}
	
	public String getSupervisorScore() {
		return myproject_SupervisorScore;
	}
	public void setSupervisorScore(String myproject_SupervisorScore) {
		this.myproject_SupervisorScore = myproject_SupervisorScore;
	}
	
	public String getImpTime() {
		return myproject_Imp_Time;
	}
	public void setImpTime(String myproject_Imp_Time) {
		this.myproject_Imp_Time = myproject_Imp_Time;
	}
	
	public String getCode() {
		return myproject_Code;
	}
	public void setCode(String myproject_Code) {
		this.myproject_Code = myproject_Code;
	}
	
	public String getStartMonth() {
		return myproject_Start_Month;
	}
	public void setStartMonth(String myproject_Start_Month) {
		this.myproject_Start_Month = myproject_Start_Month;
	}
	
	public String getScoreDetail() {
		return myproject_ScoreDetail;
	}
	public void setScoreDetail(String myproject_ScoreDetail) {
		this.myproject_ScoreDetail = myproject_ScoreDetail;
	}
	
	public String getUserAgent() {
		return myproject_UserAgent;
	}
	public void setUserAgent(String myproject_UserAgent) {
		this.myproject_UserAgent = myproject_UserAgent;
	}
	
	public String getPostId() {
		return myproject_Post_Id;
	}
	public void setPostId(String myproject_Post_Id) {
		this.myproject_Post_Id = myproject_Post_Id;
	}
	
	public String getPostProjId() {
		return myproject_Post_Proj_Id;
	}
	public void setPostProjId(String myproject_Post_Proj_Id) {
		this.myproject_Post_Proj_Id = myproject_Post_Proj_Id;
	}
	
	public String getPostType() {
		return myproject_Post_Type;
	}
	public void setPostType(String myproject_Post_Type) {
		this.myproject_Post_Type = myproject_Post_Type;
	}

	public String getPostImgUrl() {
		return myproject_Post_ImgURL;
	}
	public void setPostImgUrl(String myproject_Post_ImgURL) {
		this.myproject_Post_ImgURL = myproject_Post_ImgURL;
	}
	
	public String getPostDesc() {
		return myproject_Post_Desc;
	}
	public void setPostDesc(String myproject_Post_Desc) {
		this.myproject_Post_Desc = myproject_Post_Desc;
	}
	
	public String getPostTime() {
		return myproject_Post_PostTime;
	}
	public void setPostTime(String myproject_Post_PostTime) {
		this.myproject_Post_PostTime = myproject_Post_PostTime;
	}


	/**
	 * Returns the internal list, not a copy, so adding or removing through it changes this
	 * object's offers directly, unlike setOffers, which never keeps the caller's list.
	 */
	public List<LeaderInfoForMyPrj> getOffers() {
		return myproject_Offers;
	}
	/**
	 * Builds a new ArrayList and adds each element in order. Later changes to the argument list do
	 * not reach this object, but the elements themselves are shared, and duplicates and null
	 * elements are kept. A null argument makes the for-each loop throw NullPointerException after
	 * the field has already been replaced with an empty list. For example, passing a two-element
	 * list and then clearing it still leaves getOffers returning both elements.
	 */
	public void setOffers(List<LeaderInfoForMyPrj> myproject_Offers) {
		this.myproject_Offers=new ArrayList<LeaderInfoForMyPrj>();
		for(LeaderInfoForMyPrj offer: myproject_Offers){
			this.myproject_Offers.add(offer);
		}
	}
	
	/**
	 * Like getOffers, returns this object's own storage rather than a copy.
	 */
	public List<DesignTemplateForMyPrj> getTemplates() {
		return myproject_Templates;
	}
	/**
	 * Copies like setOffers: a new ArrayList is filled element by element, elements are shared,
	 * and duplicates and nulls are kept. A null argument throws NullPointerException after the
	 * field is already an empty list.
	 */
	public void setTemplates(List<DesignTemplateForMyPrj> myproject_Templates) {
		this.myproject_Templates=new ArrayList<DesignTemplateForMyPrj>();
		for(DesignTemplateForMyPrj template: myproject_Templates){
			this.myproject_Templates.add(template);
		}
	}
}
