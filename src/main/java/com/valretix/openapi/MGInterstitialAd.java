/*
 * load() and show() report through InterstitialCallback. Failures at load and at show each carry
 * an int code and a message.
 */
package com.valretix.openapi;

/**
 * An interstitial: each load allows one show.
 */
public interface MGInterstitialAd {

    void load();

    void show();

    boolean isValid();

    interface InterstitialCallback {
        void onLoaded();

        void onLoadFailed(int code, String msg);

        void onShow();

        void onShowFailed(int code, String msg);

        void onClick();

        void onClose();
    }
}
