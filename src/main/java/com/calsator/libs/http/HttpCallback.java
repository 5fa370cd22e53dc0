/*
 * The two outcomes of one request: the raw response body, or an error message.
 */
package com.calsator.libs.http;

/**
 * Result of an {@link HttpTask}, delivered on the main thread.
 */
public interface HttpCallback {
    void onSuccess(String body);

    void onError(String msg);
}
