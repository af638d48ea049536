/*
 * Template that keys attributes by string and lists of TypeInfo by string; both public maps start
 * empty.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RequestTemplateInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public HashMap<String, AttributeInfo> typeAttributesMap=new HashMap<String,AttributeInfo>();
	public HashMap<String,List<TypeInfo>> dictDataMap=new HashMap<String,List<TypeInfo>>();
	
}
