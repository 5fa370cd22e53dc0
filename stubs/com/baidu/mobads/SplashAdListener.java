/*
 * Stand-in, not part of the product: the Baidu SDK's splash listener, as room_baidu implements it.
 */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
