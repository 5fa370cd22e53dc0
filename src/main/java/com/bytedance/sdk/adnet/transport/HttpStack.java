package com.bytedance.sdk.adnet.transport;

import com.bytedance.sdk.adnet.core.HttpResponse;
import com.bytedance.sdk.adnet.core.Request;

import java.io.IOException;
import java.util.Map;

/**
 * Pluggable transport; implementations execute one request and return the raw response.
 */
public interface HttpStack {
    /**
     * Extra headers are sent in addition to the request's own headers.
     */
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException;
}
