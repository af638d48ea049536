/*
 * Template of tag groups for a material request: a map from group key to TagMaterialTagInfo, each
 * holding a name and its list of MaterialTagInfo. Both collections start empty rather than null.
 * getmTypeList returns the live map, so callers fill it in place, since the outer class has no
 * setter.
 */
package com.jalnedex.zzx.groupon.im.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物料需求的标签模板
 */
public class MaterialTypeTagsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 按 key 存放的标签组 */
	private Map<String, TagMaterialTagInfo> mTypeList = new HashMap<String, TagMaterialTagInfo>();

	public Map<String, TagMaterialTagInfo> getmTypeList() {
		return mTypeList;
	}

	/**
	 * 一组标签(类型、风格、材质)
	 */
	public static class TagMaterialTagInfo implements Serializable {

		private static final long serialVersionUID = 1L;
		private String name;
		/**
		 * Also named mTypeList but holds tags, not groups; setmTypeList replaces the whole list,
		 * and a null passed there is stored as is.
		 */
		private List<MaterialTagInfo> mTypeList = new ArrayList<MaterialTagInfo>();

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public List<MaterialTagInfo> getmTypeList() {
			return mTypeList;
		}
		public void setmTypeList(List<MaterialTagInfo> mTypeList) {
			this.mTypeList = mTypeList;
		}
	}
}
