/*
 * Callbacks for one remote request. BaseRemoteHandler calls at most one result or error method,
 * then onFinish.
 */
package com.jalnedex.zzx.groupon.service.base;

/**
 * 远程调用返回监听器
 *
 */
public interface ServiceListener {

    /**
     * 服务地址未找到（404）时返回
     * @param errorCode 错误号
     * @param errorMsg 错误信息
     */
    public void onServiceNotFound(String errorCode, String errorMsg);

    public void onNetworkError(String errorCode, String errorMsg);

    public void onServerError(String errorCode, String errorMsg);

    public void onFinish();

    public void onResult(String result);

}
