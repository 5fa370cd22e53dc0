/*
 * Offers a plain load() alongside loadAndShow(). SplashCallback adds ready and countdown-tick
 * events to the show, click, close and failure events.
 */
package com.valretix.openapi;

/**
 * A splash ad, loaded and shown in one go.
 */
public interface MGSplashAd {

    void loadAndShow();

    void load();

    interface SplashCallback {
        void onReady();

        void onShow();

        void onClick();

        void onTick(long millisUntilFinished);

        void onClose();

        void onFailed(int code, String msg);
    }
}
