/*
 * Callers pass any number of results to onComplete, including none; failures carry an int code.
 */
package com.valretix.core;

/**
 * The answer to an asynchronous request such as an ad SDK's init: onComplete with any results,
 * or onError with a code and message.
 */
public interface RequestCallback {

    void onComplete(Object... result);

    void onError(int code, String message);
}
