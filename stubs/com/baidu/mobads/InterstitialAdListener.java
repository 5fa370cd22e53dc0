/*
 * Stand-in, not part of the product: the Baidu SDK's interstitial listener, as room_baidu
 * implements it.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
