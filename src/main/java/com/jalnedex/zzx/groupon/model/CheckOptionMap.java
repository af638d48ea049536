/*
 * Groups chosen options by menu type and then by option name in a two-level HashMap.
 * putCheckOption fills the map, and getCheckOption reads through both levels.
 */
package com.jalnedex.zzx.groupon.model;

import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName CheckOptionMap
 * @Description: 已选属性信息列表
 *
 */
public class CheckOptionMap {
	private Map<String, Map<String, CheckOption>> optionMap;
	public CheckOptionMap() {
		this.optionMap = new HashMap<String, Map<String,CheckOption>>();
	}

	/**
	 * @Description: 把已选属性放入集合中
	 * @param menuType 菜单类型
	 * @param option  已选属性信息
	 */
	public void putCheckOption(String menuType,CheckOption option){
		// Input that CommonUtiles.isEmpty rejects, or a null option, is dropped silently; a second
		// option with the same name under the same menu type replaces the first.
		if(CommonUtiles.isEmpty(menuType) || option == null || CommonUtiles.isEmpty(option.getName())){
			return;
		}
		// Each menu type gets its inner map on first use, and later puts for that type reuse it.
		if(!optionMap.containsKey(menuType)){
			optionMap.put(menuType, new HashMap<String, CheckOption>());
		}
		Map<String, CheckOption> option_map = optionMap.get(menuType);
		option_map.put(option.getName(), option);
	}

	/**
	 * 已选属性列表是否为空
	 * @return
	 */
	public boolean isEmpty(){
		// True only while no option has been stored, since no method here removes entries.
		return optionMap.isEmpty();
	}

	/**
	 * @Description: 查找指定菜单栏指定属性名称的选项
	 * @param menuType 菜单栏类型
	 * @param name 属性名称
	 * @return 对应的选项，找不到时为null
	 */
	public CheckOption getCheckOption(String menuType, String name) {
		if(CommonUtiles.isEmpty(menuType) || CommonUtiles.isEmpty(name)) return null;
		Map<String, CheckOption> option_map = optionMap.get(menuType);
		return option_map == null ? null : option_map.get(name);
	}
}
