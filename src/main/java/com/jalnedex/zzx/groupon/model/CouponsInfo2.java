/*
 * Holds one record of fifteen String fields and a boolean selection flag, with one getter and one
 * setter per field and no other logic. Each setter stores exactly the String it receives, with no
 * parsing, trimming or checks, so null and malformed values pass through unchanged and unset
 * fields stay null. The flag does not depend on any String field and starts false. All fields are
 * non-transient, so Java serialization carries every one of them, including the flag.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class CouponsInfo2 implements Serializable{
	/**
	 * The version is fixed, so Java serialization does not derive one from the class shape. Adding
	 * a field therefore keeps older streams readable, and the new field reads back as null or
	 * false.
	 */
	private static final long serialVersionUID = 1L;
	
	private String Deco_Coupon_PTypeName;  //优惠券
	private String Deco_Coupon_Name;
	private String Deco_Coupon_Channel;    //优惠渠道
	private String Deco_Coupon_PType;      //优惠类型
	/**
	 * The amount is text, not a number, so callers that need arithmetic must parse it. Sorted as
	 * text, "10" comes before "9".
	 */
	private String Deco_Coupon_Amount;     //优惠金额
	private String Deco_Coupon_Direction;  //优惠方式
	private String Deco_Coupon_Store_Id;
	private String Deco_Coupon_Store_Mobile;
	private String Deco_Coupon_Store_Status;
	private String Deco_Coupon_Store_SerialNum;
	private String Deco_Coupon_Store_ProjSN;
	/**
	 * ValidFrom and ValidTo are separate strings, and nothing checks that either one is a parsable
	 * time or that one comes before the other.
	 */
	private String Deco_Coupon_Store_ValidFrom;
	private String Deco_Coupon_Store_ValidTo;
	private String Deco_Coupon_Store_GetTime;
	private String Deco_Coupon_Store_CsmTime;
	
	/**
	 * This flag is not tied to any coupon field, and because it is serialized too, a copied
	 * instance keeps its selection.
	 */
	private boolean isSelected=false;

	/**
	 * The accessors use the boolean bean form, so accessor-based tools see a property called
	 * selected, while field-based tools see isSelected.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getDeco_Coupon_PTypeName() {
		return Deco_Coupon_PTypeName;
	}

	public void setDeco_Coupon_PTypeName(String deco_Coupon_PTypeName) {
		Deco_Coupon_PTypeName = deco_Coupon_PTypeName;
	}

	public String getDeco_Coupon_Name() {
		return Deco_Coupon_Name;
	}

	public void setDeco_Coupon_Name(String deco_Coupon_Name) {
		Deco_Coupon_Name = deco_Coupon_Name;
	}

	public String getDeco_Coupon_Channel() {
		return Deco_Coupon_Channel;
	}

	public void setDeco_Coupon_Channel(String deco_Coupon_Channel) {
		Deco_Coupon_Channel = deco_Coupon_Channel;
	}

	public String getDeco_Coupon_PType() {
		return Deco_Coupon_PType;
	}

	public void setDeco_Coupon_PType(String deco_Coupon_PType) {
		Deco_Coupon_PType = deco_Coupon_PType;
	}

	public String getDeco_Coupon_Amount() {
		return Deco_Coupon_Amount;
	}

	public void setDeco_Coupon_Amount(String deco_Coupon_Amount) {
		Deco_Coupon_Amount = deco_Coupon_Amount;
	}

	public String getDeco_Coupon_Direction() {
		return Deco_Coupon_Direction;
	}

	public void setDeco_Coupon_Direction(String deco_Coupon_Direction) {
		Deco_Coupon_Direction = deco_Coupon_Direction;
	}

	public String getDeco_Coupon_Store_Id() {
		return Deco_Coupon_Store_Id;
	}

	public void setDeco_Coupon_Store_Id(String deco_Coupon_Store_Id) {
		Deco_Coupon_Store_Id = deco_Coupon_Store_Id;
	}

	public String getDeco_Coupon_Store_Mobile() {
		return Deco_Coupon_Store_Mobile;
	}

	public void setDeco_Coupon_Store_Mobile(String deco_Coupon_Store_Mobile) {
		Deco_Coupon_Store_Mobile = deco_Coupon_Store_Mobile;
	}

	public String getDeco_Coupon_Store_Status() {
		return Deco_Coupon_Store_Status;
	}

	public void setDeco_Coupon_Store_Status(String deco_Coupon_Store_Status) {
		Deco_Coupon_Store_Status = deco_Coupon_Store_Status;
	}

	public String getDeco_Coupon_Store_SerialNum() {
		return Deco_Coupon_Store_SerialNum;
	}

	public void setDeco_Coupon_Store_SerialNum(String deco_Coupon_Store_SerialNum) {
		Deco_Coupon_Store_SerialNum = deco_Coupon_Store_SerialNum;
	}

	public String getDeco_Coupon_Store_ProjSN() {
		return Deco_Coupon_Store_ProjSN;
	}

	public void setDeco_Coupon_Store_ProjSN(String deco_Coupon_Store_ProjSN) {
		Deco_Coupon_Store_ProjSN = deco_Coupon_Store_ProjSN;
	}

	public String getDeco_Coupon_Store_ValidFrom() {
		return Deco_Coupon_Store_ValidFrom;
	}

	public void setDeco_Coupon_Store_ValidFrom(String deco_Coupon_Store_ValidFrom) {
		Deco_Coupon_Store_ValidFrom = deco_Coupon_Store_ValidFrom;
	}

	public String getDeco_Coupon_Store_ValidTo() {
		return Deco_Coupon_Store_ValidTo;
	}

	public void setDeco_Coupon_Store_ValidTo(String deco_Coupon_Store_ValidTo) {
		Deco_Coupon_Store_ValidTo = deco_Coupon_Store_ValidTo;
	}

	public String getDeco_Coupon_Store_GetTime() {
		return Deco_Coupon_Store_GetTime;
	}

	public void setDeco_Coupon_Store_GetTime(String deco_Coupon_Store_GetTime) {
		Deco_Coupon_Store_GetTime = deco_Coupon_Store_GetTime;
	}

	public String getDeco_Coupon_Store_CsmTime() {
		return Deco_Coupon_Store_CsmTime;
	}

	public void setDeco_Coupon_Store_CsmTime(String deco_Coupon_Store_CsmTime) {
		Deco_Coupon_Store_CsmTime = deco_Coupon_Store_CsmTime;
	}

}
