/*
 * Holds one bill as a flat set of string fields covering its identifiers, amounts, payment and
 * leader-payment status with times, and lifecycle times, plus a list of CouponsInfo2 entries.
 * Every field is a String, so amounts and times are carried as text, and any parsing or arithmetic
 * happens wherever they are read. Getters and setters pass values straight through without checks.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectBillForPayInfo implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization does not reject streams written before fields were added
	 * or removed. Fields absent from such a stream are left null, including mCouponList, because
	 * field initializers are not run on deserialization.
	 */
	private static final long serialVersionUID = 1L;
	private String Out_Trade_No;
	private String Deco_Leader_Name;
	private String Deco_Proj_Deco_Leader_Id;
	private String Deco_Bill_Id;
	private String Deco_Bill_Type;
	private String Deco_Bill_Category;
	private String Deco_Bill_OppId;
	private String Deco_Bill_SN;
	private String Deco_Bill_ActiveEvent;
	private String Deco_Bill_Subject;
	private String Deco_Proj_Soc;
	/**
	 * Amount, discount and actual amount are three independent strings. Nothing here derives one
	 * from the others or checks that they agree.
	 */
	private String Deco_Bill_Amount;
	private String Deco_Bill_Discount;
	private String Deco_Bill_ActualAmt;
	private String Deco_Bill_Desc;
	private String Deco_Bill_Merchant;
	private String Deco_Bill_LFTime;
	private String Deco_Bill_PayId;
	private String Deco_Bill_PayStatus;
	private String Deco_Bill_PayTime;
	/**
	 * Kept as a separate pair from Deco_Bill_PayStatus and Deco_Bill_PayTime. Each setter updates
	 * its field alone, so keeping the pairs consistent is up to the caller.
	 */
	private String Deco_Bill_PayLeaderStatus;
	private String Deco_Bill_PayLeaderTime;
	private String Deco_Bill_Status;
	private String Deco_Bill_UpdTime;
	/**
	 * The update, create and activate times and Deco_Bill_LFTime are plain strings, with no format
	 * enforced here.
	 */
	private String Deco_Bill_CrtTime;
	private String Deco_Bill_ActivateTime;
	/**
	 * Starts as an empty list, so getmCouponList returns a non-null list on a freshly built
	 * object.
	 */
	private List<CouponsInfo2> mCouponList = new ArrayList<CouponsInfo2>();

	public String getOut_Trade_No() {
		return Out_Trade_No;
	}

	/**
	 * The field and the parameter differ only in letter case, which Java treats as different
	 * names, so the assignment needs no this prefix. Renaming the parameter to match the field
	 * would turn it into an assignment of the parameter to itself. The same holds for every Deco_
	 * setter below.
	 */
	public void setOut_Trade_No(String out_Trade_No) {
		Out_Trade_No = out_Trade_No;
	}

	public String getDeco_Bill_ActivateTime() {
		return Deco_Bill_ActivateTime;
	}

	public void setDeco_Bill_ActivateTime(String deco_Bill_ActivateTime) {
		Deco_Bill_ActivateTime = deco_Bill_ActivateTime;
	}

	public String getDeco_Proj_Deco_Leader_Id() {
		return Deco_Proj_Deco_Leader_Id;
	}

	public void setDeco_Proj_Deco_Leader_Id(String deco_Proj_Deco_Leader_Id) {
		Deco_Proj_Deco_Leader_Id = deco_Proj_Deco_Leader_Id;
	}

	public List<CouponsInfo2> getmCouponList() {
		return mCouponList;
	}

	/**
	 * Stores the caller's list reference directly instead of copying elements, so later changes to
	 * that list show through here. A null argument makes the getter return null.
	 */
	public void setmCouponList(List<CouponsInfo2> mCouponList) {
		this.mCouponList = mCouponList;
	}

	public String getDeco_Bill_Id() {
		return Deco_Bill_Id;
	}

	public void setDeco_Bill_Id(String deco_Bill_Id) {
		Deco_Bill_Id = deco_Bill_Id;
	}

	public String getDeco_Bill_Type() {
		return Deco_Bill_Type;
	}

	public void setDeco_Bill_Type(String deco_Bill_Type) {
		Deco_Bill_Type = deco_Bill_Type;
	}

	public String getDeco_Bill_Category() {
		return Deco_Bill_Category;
	}

	public void setDeco_Bill_Category(String deco_Bill_Category) {
		Deco_Bill_Category = deco_Bill_Category;
	}

	public String getDeco_Bill_OppId() {
		return Deco_Bill_OppId;
	}

	public void setDeco_Bill_OppId(String deco_Bill_OppId) {
		Deco_Bill_OppId = deco_Bill_OppId;
	}

	public String getDeco_Bill_SN() {
		return Deco_Bill_SN;
	}

	public void setDeco_Bill_SN(String deco_Bill_SN) {
		Deco_Bill_SN = deco_Bill_SN;
	}

	public String getDeco_Bill_ActiveEvent() {
		return Deco_Bill_ActiveEvent;
	}

	public void setDeco_Bill_ActiveEvent(String deco_Bill_ActiveEvent) {
		Deco_Bill_ActiveEvent = deco_Bill_ActiveEvent;
	}

	public String getDeco_Bill_Subject() {
		return Deco_Bill_Subject;
	}

	public void setDeco_Bill_Subject(String deco_Bill_Subject) {
		Deco_Bill_Subject = deco_Bill_Subject;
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

	public String getDeco_Bill_LFTime() {
		return Deco_Bill_LFTime;
	}

	public void setDeco_Bill_LFTime(String deco_Bill_LFTime) {
		Deco_Bill_LFTime = deco_Bill_LFTime;
	}

	public String getDeco_Bill_PayId() {
		return Deco_Bill_PayId;
	}

	public void setDeco_Bill_PayId(String deco_Bill_PayId) {
		Deco_Bill_PayId = deco_Bill_PayId;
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

	public String getDeco_Bill_PayLeaderTime() {
		return Deco_Bill_PayLeaderTime;
	}

	public void setDeco_Bill_PayLeaderTime(String deco_Bill_PayLeaderTime) {
		Deco_Bill_PayLeaderTime = deco_Bill_PayLeaderTime;
	}

	public String getDeco_Bill_Status() {
		return Deco_Bill_Status;
	}

	public void setDeco_Bill_Status(String deco_Bill_Status) {
		Deco_Bill_Status = deco_Bill_Status;
	}

	public String getDeco_Bill_UpdTime() {
		return Deco_Bill_UpdTime;
	}

	public void setDeco_Bill_UpdTime(String deco_Bill_UpdTime) {
		Deco_Bill_UpdTime = deco_Bill_UpdTime;
	}

	public String getDeco_Bill_CrtTime() {
		return Deco_Bill_CrtTime;
	}

	public void setDeco_Bill_CrtTime(String deco_Bill_CrtTime) {
		Deco_Bill_CrtTime = deco_Bill_CrtTime;
	}

	public String getDeco_Proj_Soc() {
		return Deco_Proj_Soc;
	}

	public void setDeco_Proj_Soc(String deco_Proj_Soc) {
		Deco_Proj_Soc = deco_Proj_Soc;
	}

	public String getDeco_Leader_Name() {
		return Deco_Leader_Name;
	}

	public void setDeco_Leader_Name(String deco_Leader_Name) {
		Deco_Leader_Name = deco_Leader_Name;
	}

}
