package com.bytedance.sdk.adnet.transport;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.Response;
import com.bytedance.sdk.adnet.err.VAdError;

/**
 * 下发异常与response
 */
public interface ResponseDelivery {
    /**
     * Parses a response from the network or cache and delivers it.
     *
     * @param request  Request对象
     * @param response Response对象
     */
    void postResponse(Request<?> request, Response<?> response);

    /**
     * Parses a response from the network or cache and delivers it. The provided
     * Runnable will be executed after delivery.
     *
     * @param request  指Request对象
     * @param response Response对象
     * @param runnable 同时需要执行的Runnable
     */
    void postResponseWithCallback(Request<?> request, Response<?> response, Runnable runnable);

    /**
     * @param request 指Request对象
     * @param error   异常对象
     */
    void postError(Request<?> request, VAdError error);
}
