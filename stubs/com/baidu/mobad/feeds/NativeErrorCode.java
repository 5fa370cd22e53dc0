/*
 * Stand-in, not part of the product: the Baidu SDK's native error codes, the ones room_baidu
 * switches on.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    CONFIG_ERROR,
    INTERNAL_ERROR,
    LOAD_AD_FAILED
}
