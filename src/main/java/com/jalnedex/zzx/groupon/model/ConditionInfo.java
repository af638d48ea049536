/*
 * Serializable design-tag record: id, category, category order, code, name, display flag, active
 * flag, update time and create time, all strings. The getters and setters keep the Deco_DesignTag_
 * spelling of the fields and pass values through unchanged. No field is checked against another,
 * and every field starts null.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 点评筛选条件
 * 
 *
 */
public class ConditionInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String Deco_DesignTag_Id;
	private String Deco_DesignTag_Category;
	private	String  Deco_DesignTag_CategoryOrder;
	private	String  Deco_DesignTag_Code;
	private	String  Deco_DesignTag_Name;
	private	String  Deco_DesignTag_Display;
	private	String  Deco_DesignTag_Active;
	private	String  Deco_DesignTag_UpdTime;
	private	String  Deco_DesignTag_CrtTime;
	
	public String getDeco_DesignTag_Id() {
		return Deco_DesignTag_Id;
	}
	public void setDeco_DesignTag_Id(String deco_DesignTag_Id) {
		// Assigns without this., which still reaches the field because the lower-case d in the
		// parameter name makes the two names differ.
		Deco_DesignTag_Id = deco_DesignTag_Id;
	}
	public String getDeco_DesignTag_Category() {
		return Deco_DesignTag_Category;
	}
	public void setDeco_DesignTag_Category(String deco_DesignTag_Category) {
		this.Deco_DesignTag_Category = deco_DesignTag_Category;
	}
	/**
	 * The order is kept as a string, so comparing "10" with "9" as text puts "10" first unless the
	 * caller parses the value.
	 */
	public String getDeco_DesignTag_CategoryOrder() {
		return Deco_DesignTag_CategoryOrder;
	}
	public void setDeco_DesignTag_CategoryOrder(
			String deco_DesignTag_CategoryOrder) {
		this.Deco_DesignTag_CategoryOrder = deco_DesignTag_CategoryOrder;
	}
	public String getDeco_DesignTag_Code() {
		return Deco_DesignTag_Code;
	}
	public void setDeco_DesignTag_Code(String deco_DesignTag_Code) {
		this.Deco_DesignTag_Code = deco_DesignTag_Code;
	}
	public String getDeco_DesignTag_Name() {
		return Deco_DesignTag_Name;
	}
	public void setDeco_DesignTag_Name(String deco_DesignTag_Name) {
		this.Deco_DesignTag_Name = deco_DesignTag_Name;
	}
	public String getDeco_DesignTag_Display() {
		return Deco_DesignTag_Display;
	}
	public void setDeco_DesignTag_Display(String deco_DesignTag_Display) {
		this.Deco_DesignTag_Display = deco_DesignTag_Display;
	}
	/**
	 * The active and display values are not checked against any set of codes here.
	 */
	public String getDeco_DesignTag_Active() {
		return Deco_DesignTag_Active;
	}
	public void setDeco_DesignTag_Active(String deco_DesignTag_Active) {
		this.Deco_DesignTag_Active = deco_DesignTag_Active;
	}
	public String getDeco_DesignTag_UpdTime() {
		return Deco_DesignTag_UpdTime;
	}
	public void setDeco_DesignTag_UpdTime(String deco_DesignTag_UpdTime) {
		this.Deco_DesignTag_UpdTime = deco_DesignTag_UpdTime;
	}
	public String getDeco_DesignTag_CrtTime() {
		return Deco_DesignTag_CrtTime;
	}
	public void setDeco_DesignTag_CrtTime(String deco_DesignTag_CrtTime) {
		this.Deco_DesignTag_CrtTime = deco_DesignTag_CrtTime;
	}
}
