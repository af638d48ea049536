/*
 * One option of an attribute: a display name and a key.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;

public class SubAttributeInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String name;
	public String key;
	
}
