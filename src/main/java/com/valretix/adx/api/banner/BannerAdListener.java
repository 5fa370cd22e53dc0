/*
 * Six callbacks: load succeeded, load failed, shown, show error with a code and message, clicked
 * and closed.
 */
package com.valretix.adx.api.banner;

/**
 * Callbacks of the in-house (adx) banner, as AdxBannerListener receives them.
 */
public interface BannerAdListener {

    void onAdLoaded();

    void onAdLoadFailed(int errorcode, String errorMessage);

    void onAdShow();

    void onAdError(int errorcode, String errorMessage);

    void onAdClicked();

    void onAdClosed();
}
