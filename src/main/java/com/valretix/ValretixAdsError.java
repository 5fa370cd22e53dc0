/*
 * Error kinds for splash failures; INTERNAL_ERROR has ordinal 0 and SHOW_ERROR has 5.
 */
package com.valretix;

/**
 * The SDK's error kinds. MGSplashImpl hands ordinal() to the host as the error code, so the order
 * of the constants is part of the public API.
 */
public enum ValretixAdsError {
    INTERNAL_ERROR,
    INVALID_ARGUMENT,
    CONFIG_ERROR,
    THIRD_PARTY_ERROR,
    THIRD_INFO_BEAN_ERROR,
    SHOW_ERROR
}
