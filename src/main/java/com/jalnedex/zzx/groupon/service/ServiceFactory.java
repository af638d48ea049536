/*
 * Builds the services used by callers. Each remote service is wrapped in a BaseCacheService under
 * its own cache name, except the branch service, which is returned bare. useCache only decides
 * whether the wrapper reads the cache first; results from the remote service are stored either
 * way.
 */
package com.jalnedex.zzx.groupon.service;

import android.content.Context;

import com.jalnedex.zzx.groupon.service.base.BaseCacheService;
import com.jalnedex.zzx.groupon.service.base.Service;

/**
 * 生成各种类型的Service类的工厂类
 *
 */
public class ServiceFactory {

    /**
     * 获取项目审核服务
     *
     * @param useCache 是否启用缓存
     * @return 审核服务
     */
    public static Service getAuditService(Context context, boolean useCache) {
    	Service remoteService = new RemoteAuditService(context);
        // The cache name also starts the cache keys, for example "AUDIT_CACHE_OBJ_" followed by
        // the id.
        return new BaseCacheService(context, remoteService, useCache, "AUDIT_CACHE");
    }

    /**
     * 获取通知服务
     *
     * @param useCache 是否启用缓存
     * @return 通知服务
     */
    public static Service getNoticeService(Context context, boolean useCache) {
    	Service remoteService = new RemoteNoticeService(context);
        return new BaseCacheService(context, remoteService, useCache, "NOTICE_CACHE");
    }
    
    /**
     * 获取分支服务（不使用缓存）
     *
     * @param useCache 未使用
     * @return 分支服务
     */
    public static Service getBranchService(Context context, boolean useCache) {
    	// There is no cache wrapper here, so useCache has no effect and every call goes to the
    	// server.
    	Service remoteService = new RemoteBranchService(context);
        return remoteService;
    }
    
    /**
     * 获取工程材料服务
     *
     * @param useCache 是否启用缓存
     * @return 工程材料服务
     */
    public static Service getGrouponService(Context context, boolean useCache) {
    	Service remoteService = new RemoteGrouponService(context);
        return new BaseCacheService(context, remoteService, useCache, "GROUPON_CACHE");
    }
    
}
