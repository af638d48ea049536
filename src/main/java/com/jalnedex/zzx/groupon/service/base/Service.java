package com.jalnedex.zzx.groupon.service.base;

import java.util.Map;

/**
 * 主要业务服务类，服务设计的接口
 *
 */
public interface Service {

	/**
	 * 获得列表信息
	 * @param params 查询条件
	 * @param pageNo 页面索引号（从0开始）
	 * @param listener 事件监听器
	 */
    public void getList(Map<String, Object> params, int pageNo, int pageSize, BaseListListener listener);
    
    /**
     * 根据ID获取对象信息
     * @param id ID
     * @param params 其它条件
     * @param listener 事件监听器
     */
    public void getById(String id, Map<String, Object> params, BaseObjectListener listener);

}
