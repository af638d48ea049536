/*
 * Records a project's progress as one String per step, split into a design group and a mgr group,
 * plus openStatus and allWorkStatus, with a getter and a setter for each. Nothing enforces an
 * order among the steps: any combination can be set, and an unset step stays null. Values are kept
 * as given and none is derived from another, so allWorkStatus is not computed from the step
 * fields.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class DesignStatusInfoForMyPrj implements Serializable {

	/**
	 * An explicit serial version means adding a status field keeps older serialized instances
	 * readable, with the new field read back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String designRequested; // 设计需求表提交成功
	private String designAssigned; // 设计师已分配
	private String designMeasured; // 量房确认完成
	private String tmplDecided; // 样板间已选定
	private String designCompleted; // 设计已完成
	private String design2DCompleted; // 二维效果图已完成
	private String design3DCompleted; // 三维效果图已完成
	private String designCustRated; // 客户已对设计做出评价
	/**
	 * The score is a String beside the flag-like fields, and nothing checks that it is numeric or
	 * that it is set only after designCustRated.
	 */
	private String designCustScore; // 客户对此次设计的评分

	private String mgrRequested; // 工长需求表提交成功
	private String mgrOffered; // 工长已报价
	private String mgrSelected; // 工长已选定
	private String mgrMeasured; // 工长量房确认完成
	private String mgrContractSigned; // 工长合同已签订
	private String mgrContractBooked; // 工长合同已预定

	private String openStatus; // 该状态下的订单是否可进行操作
	/**
	 * No code links this to the step fields, so whoever fills the object must set it separately.
	 */
	private String allWorkStatus;

	public String getDesignRequested() {
		return designRequested;
	}

	public void setDesignRequested(String designRequested) {
		this.designRequested = designRequested;
	}

	public String getDesignAssigned() {
		return designAssigned;
	}

	public void setDesignAssigned(String designAssigned) {
		this.designAssigned = designAssigned;
	}

	public String getDesignMeasured() {
		return designMeasured;
	}

	public void setDesignMeasured(String designMeasured) {
		this.designMeasured = designMeasured;
	}

	/**
	 * The accessors are named TmplDescided while the field is tmplDecided, so accessor-based
	 * binding uses the key tmplDescided and field-based binding uses tmplDecided.
	 */
	public String getTmplDescided() {
		return tmplDecided;
	}

	public void setTmplDescided(String tmplDecided) {
		this.tmplDecided = tmplDecided;
	}

	public String getDesignCompleted() {
		return designCompleted;
	}

	public void setDesignCompleted(String designCompleted) {
		this.designCompleted = designCompleted;
	}

	public String getDesign2DCompleted() {
		return design2DCompleted;
	}

	/**
	 * The parameter differs from the field only in the case of the d, which Java treats as a
	 * different name, so the plain assignment reaches the field without this.
	 */
	public void setDesign2DCompleted(String design2dCompleted) {
		design2DCompleted = design2dCompleted;
	}

	public String getDesign3DCompleted() {
		return design3DCompleted;
	}

	public void setDesign3DCompleted(String design3dCompleted) {
		design3DCompleted = design3dCompleted;
	}

	public String getDesignCustRated() {
		return designCustRated;
	}

	public void setDesignCustRated(String designCustRated) {
		this.designCustRated = designCustRated;
	}

	public String getDesignCustScore() {
		return designCustScore;
	}

	public void setDesignCustScore(String designCustScore) {
		this.designCustScore = designCustScore;
	}

	public String getMgrRequested() {
		return mgrRequested;
	}

	public void setMgrRequested(String mgrRequested) {
		this.mgrRequested = mgrRequested;
	}

	public String getMgrOffered() {
		return mgrOffered;
	}

	public void setMgrOffered(String mgrOffered) {
		this.mgrOffered = mgrOffered;
	}

	public String getMgrSelected() {
		return mgrSelected;
	}

	public void setMgrSelected(String mgrSelected) {
		this.mgrSelected = mgrSelected;
	}

	public String getMgrMeasured() {
		return mgrMeasured;
	}

	public void setMgrMeasured(String mgrMeasured) {
		this.mgrMeasured = mgrMeasured;
	}

	public String getMgrContractSigned() {
		return mgrContractSigned;
	}

	public void setMgrContractSigned(String mgrContractSigned) {
		this.mgrContractSigned = mgrContractSigned;
	}

	public String getMgrContractBooked() {
		return mgrContractBooked;
	}

	public void setMgrContractBooked(String mgrContractBooked) {
		this.mgrContractBooked = mgrContractBooked;
	}

	public String getOpenStatus() {
		return openStatus;
	}

	public void setOpenStatus(String openStatus) {
		this.openStatus = openStatus;
	}

	public String getAllWorkStatus() {
		return allWorkStatus;
	}

	public void setAllWorkStatus(String allWorkStatus) {
		this.allWorkStatus = allWorkStatus;
	}

}
