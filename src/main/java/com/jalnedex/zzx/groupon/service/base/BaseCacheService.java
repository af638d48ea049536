/*
 * Wraps another Service with a read-through cache kept in CacheUtil. When useCache is set, each
 * call checks the cache first and answers from it on a hit. Otherwise it asks the alternative
 * service and stores any non-null result before passing it on. Lists are stored per page under a
 * key built from params and pageNo, and objects under a key built from the id; both live in one
 * group named by cacheName.
 */
package com.jalnedex.zzx.groupon.service.base;

import android.content.Context;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.utils.CacheUtil;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;
import java.util.Map;

/**
 * 为其它的服务实现提供缓存服务
 *
 */
public class BaseCacheService implements Service {
	
	private static final String TAG = BaseCacheService.class.getSimpleName();

	protected Context context;
    protected Service alternative;
    protected boolean useCache;
    protected String cacheName;

    /**
     * Leaves all fields unset. With alternative null, every cache miss is answered with null.
     */
    protected BaseCacheService() {
        
    }

    public BaseCacheService(Context context, Service alternative, boolean useCache, String cacheName) {
        this.context = context;
    	this.alternative = alternative;
        this.useCache = useCache;
        this.cacheName = cacheName;
    }
    
    /**
     * Every call site passes params, but this version ignores them, so lists and objects share one
     * group. Subclasses can override it to split groups.
     */
    protected String getCacheGroupName(Map<String, Object> params) {
    	return cacheName;
    }

    protected String getListCacheKeyPrefix() {
        return cacheName + "_LIST_";
    }

    protected String getObjectCacheKeyPrefix() {
    	return cacheName + "_OBJ_";
    }
    
    public void getList(final Map<String, Object> params, final int pageNo, int pageSize, final BaseListListener listener) {
    	List ret = null;
    	
    	// 判断是否使用缓存
    	AppLog.LOG(TAG, "get list use cache = " + useCache);
    	final String groupName = getCacheGroupName(params);
    	if (useCache) {
    		// 尝试从缓存中获取列表
    		String listKey = getListCacheKey(params, pageNo);
    		String lstString = CacheUtil.get(context, groupName, listKey);
    		if (!CommonUtiles.isEmpty(lstString)) {
    			ret = (List) CommonUtiles.String2Object(lstString);
    		}
    		AppLog.LOG(TAG, "try to load list with key "+listKey+" from the cached list. hit = " + (ret!=null));
    	}

    	if (ret != null) {
    		// 将从缓存中获取的列表返回
    		notifyList(ret, pageNo, listener);
    	} else if (alternative != null) {
    		AppLog.LOG(TAG, "try to load the list from the alternative service");
    		// This wrapper passes errors and onFinish on to the caller, because the caller's
    		// listener is its wrapped listener. Only onList is replaced, so the page can be cached
    		// first.
    		alternative.getList(params, pageNo, pageSize, new BaseListListener(context, listener) {
				@Override
				public void onList(List<Object> list, int pageNo) {
					if (list != null) {
						// A first page (pageNo 0 or below) is a fresh load, so the whole group is
						// cleared before the page is stored. This also drops cached objects,
						// because getById uses the same group.
						if (pageNo < 1) {
							AppLog.LOG(TAG, "alternative service loads the first page. clear the cache.");
							CacheUtil.clear(context, groupName);
						}
						String listKey = getListCacheKey(params, pageNo);
						AppLog.LOG(TAG, "alternative service loads the list. . put the result with key "+listKey+" into the cache.");
						CacheUtil.put(context, groupName, listKey, CommonUtiles.Object2String(list));
					}
					if (listener != null) {
						AppLog.LOG(TAG, "alternative service loads the list. notify the client.");
						listener.onList(list, pageNo);
					}
				}});
    	} else {
    		notifyList(null, pageNo, listener);
    	}
    }
    
    /**
     * Calls onFinish itself because a cache hit has no network handler to do it. On the remote
     * path, onFinish comes from BaseRemoteHandler.
     */
    protected void notifyList(List ret, int pageNo, BaseListListener listener) {
    	if (listener != null) {
    		listener.onList(ret, pageNo);
    		listener.onFinish();
    	}
    }
    
    protected void notifyObject(Object ret, BaseObjectListener listener) {
    	if (listener != null) {
    		listener.onObject(ret);
    		listener.onFinish();
    	}
    }

	protected String getListCacheKey(Map<String, Object> params, final int pageNo) {
		// params is joined in through its toString. For example, NOTICE_CACHE with params
		// {acctId=7} and pageNo 1 gives "NOTICE_CACHE_LIST_{acctId=7}_1", and null params give
		// "NOTICE_CACHE_LIST_null_1".
		return getListCacheKeyPrefix() + params + "_" + pageNo;
	}

	protected String getObjectCacheKey(String id, Map<String, Object> params) {
		// params is ignored, so the same id with different params shares one entry. For
		// AUDIT_CACHE and id 42 the key is "AUDIT_CACHE_OBJ_42".
		return getObjectCacheKeyPrefix() + id;
	}

	public void getById(final String id, final Map<String, Object> params, final BaseObjectListener listener) {
    	Object ret = null;
    	
    	// 判断是否使用缓存
    	AppLog.LOG(TAG, "get object use cache = " + useCache);
    	final String groupName = getCacheGroupName(params);
    	if (useCache) {
    		// 尝试从缓存中获取对象
    		String key = getObjectCacheKey(id, params);
    		String objString = CacheUtil.get(context, groupName, key);
    		if (!CommonUtiles.isEmpty(objString)) {
    			ret = CommonUtiles.String2Object(objString);
    		}
    		AppLog.LOG(TAG, "try to load object from the cached list. hit = " + (ret!=null));
    	}

    	if (ret != null) {
    		// 将从缓存中获取的对象返回
    		notifyObject(ret, listener);
    	} else if (alternative != null) {
    		AppLog.LOG(TAG, "try to load the object from the alternative service");
    		alternative.getById(id, params, new BaseObjectListener(context, listener) {
				@Override
				public void onObject(Object obj) {
					// A null object is not cached, so the next call with this id asks the
					// alternative service again.
					if (obj != null) {
						String key = getObjectCacheKey(id, params);
						AppLog.LOG(TAG, "alternative service loads the object. put the result with key "+key+" into the cache.");
						CacheUtil.put(context, groupName, key, CommonUtiles.Object2String(obj));
					}
					if (listener != null) {
						AppLog.LOG(TAG, "alternative service loads the object. notify the client.");
						listener.onObject(obj);
					}
				}});
    	} else {
    		notifyObject(null, listener);
    	}
    }
}
