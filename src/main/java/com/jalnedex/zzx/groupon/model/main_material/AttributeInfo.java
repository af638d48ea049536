/*
 * Attribute with a title, multiple-choice and visibility flags (both false by default) and an
 * initially empty list of options.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttributeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public boolean multiple=false;
	public boolean visible;
	public List<SubAttributeInfo> subAttrList=new ArrayList<SubAttributeInfo>();
}
