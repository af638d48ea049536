/*
 * Holds a bill row flattened together with coupon fields and audit-record fields, all as strings
 * with pass-through getters and setters. It carries fewer bill fields than the pay-side bill model
 * and has no coupon list. Instead it holds a single coupon's amount, type name and store id
 * inline.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class ProjectBillInfo implements Serializable {
	/**
	 * An explicit version of 1L keeps serialized forms readable across field changes. Fields
	 * absent from an older stream come back null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The coupon fields sit directly on the bill, so one object describes one coupon's data at
	 * most.
	 */
	private String Deco_Coupon_Amount;
	private String Deco_Coupon_PTypeName;
	private String Deco_Coupon_Store_Id;
	private String Deco_Bill_Id;
	private String Deco_Bill_Subject;
	/**
	 * Amount, discount and actual amount are independent strings. No arithmetic or consistency
	 * check happens in this class.
	 */
	private String Deco_Bill_Amount;
	private String Deco_Bill_Discount;
	private String Deco_Bill_ActualAmt;
	private String Deco_Bill_SN;
	private String Deco_Bill_Desc;
	private String Deco_Bill_Merchant;
	/**
	 * Bill pay status and leader pay status are two separate fields, each set independently.
	 */
	private String Deco_Bill_PayStatus;
	private String Deco_Bill_PayTime;
	private String Deco_Bill_PayLeaderStatus;
	private String Deco_Bill_Status;
	/**
	 * Audit status and audit text are stored alongside the bill fields and stay null unless their
	 * setters are called.
	 */
	private String Deco_ProjAuditRecord_Status;
	private String Deco_ProjAuditRecord_Text;

	public String getDeco_ProjAuditRecord_Status() {
		return Deco_ProjAuditRecord_Status;
	}

	/**
	 * The parameter name differs from the field only in the case of its first letter, so the
	 * unqualified assignment targets the field. Giving the parameter the field's exact name would
	 * make the assignment do nothing.
	 */
	public void setDeco_ProjAuditRecord_Status(
			String deco_ProjAuditRecord_Status) {
		Deco_ProjAuditRecord_Status = deco_ProjAuditRecord_Status;
	}

	public String getDeco_ProjAuditRecord_Text() {
		return Deco_ProjAuditRecord_Text;
	}

	public void setDeco_ProjAuditRecord_Text(String deco_ProjAuditRecord_Text) {
		Deco_ProjAuditRecord_Text = deco_ProjAuditRecord_Text;
	}

	public String getDeco_Bill_Amount() {
		return Deco_Bill_Amount;
	}

	public void setDeco_Bill_Amount(String deco_Bill_Amount) {
		Deco_Bill_Amount = deco_Bill_Amount;
	}

	public String getDeco_Bill_Discount() {
		return Deco_Bill_Discount;
	}

	public void setDeco_Bill_Discount(String deco_Bill_Discount) {
		Deco_Bill_Discount = deco_Bill_Discount;
	}

	public String getDeco_Coupon_Store_Id() {
		return Deco_Coupon_Store_Id;
	}

	public void setDeco_Coupon_Store_Id(String deco_Coupon_Store_Id) {
		Deco_Coupon_Store_Id = deco_Coupon_Store_Id;
	}

	public String getDeco_Coupon_Amount() {
		return Deco_Coupon_Amount;
	}

	public void setDeco_Coupon_Amount(String deco_Coupon_Amount) {
		Deco_Coupon_Amount = deco_Coupon_Amount;
	}

	public String getDeco_Coupon_PTypeName() {
		return Deco_Coupon_PTypeName;
	}

	public void setDeco_Coupon_PTypeName(String deco_Coupon_PTypeName) {
		Deco_Coupon_PTypeName = deco_Coupon_PTypeName;
	}

	public String getDeco_Bill_Id() {
		return Deco_Bill_Id;
	}

	public void setDeco_Bill_Id(String deco_Bill_Id) {
		Deco_Bill_Id = deco_Bill_Id;
	}

	public String getDeco_Bill_SN() {
		return Deco_Bill_SN;
	}

	public void setDeco_Bill_SN(String deco_Bill_SN) {
		Deco_Bill_SN = deco_Bill_SN;
	}

	public String getDeco_Bill_Subject() {
		return Deco_Bill_Subject;
	}

	public void setDeco_Bill_Subject(String deco_Bill_Subject) {
		Deco_Bill_Subject = deco_Bill_Subject;
	}

	public String getDeco_Bill_ActualAmt() {
		return Deco_Bill_ActualAmt;
	}

	public void setDeco_Bill_ActualAmt(String deco_Bill_ActualAmt) {
		Deco_Bill_ActualAmt = deco_Bill_ActualAmt;
	}

	public String getDeco_Bill_Desc() {
		return Deco_Bill_Desc;
	}

	public void setDeco_Bill_Desc(String deco_Bill_Desc) {
		Deco_Bill_Desc = deco_Bill_Desc;
	}

	public String getDeco_Bill_Merchant() {
		return Deco_Bill_Merchant;
	}

	public void setDeco_Bill_Merchant(String deco_Bill_Merchant) {
		Deco_Bill_Merchant = deco_Bill_Merchant;
	}

	public String getDeco_Bill_PayStatus() {
		return Deco_Bill_PayStatus;
	}

	public void setDeco_Bill_PayStatus(String deco_Bill_PayStatus) {
		Deco_Bill_PayStatus = deco_Bill_PayStatus;
	}

	public String getDeco_Bill_PayTime() {
		return Deco_Bill_PayTime;
	}

	public void setDeco_Bill_PayTime(String deco_Bill_PayTime) {
		Deco_Bill_PayTime = deco_Bill_PayTime;
	}

	public String getDeco_Bill_PayLeaderStatus() {
		return Deco_Bill_PayLeaderStatus;
	}

	public void setDeco_Bill_PayLeaderStatus(String deco_Bill_PayLeaderStatus) {
		Deco_Bill_PayLeaderStatus = deco_Bill_PayLeaderStatus;
	}

	/**
	 * Deco_Bill_Status is kept apart from both pay statuses and from the audit status. No method
	 * here ties them together.
	 */
	public String getDeco_Bill_Status() {
		return Deco_Bill_Status;
	}

	public void setDeco_Bill_Status(String deco_Bill_Status) {
		Deco_Bill_Status = deco_Bill_Status;
	}

}
