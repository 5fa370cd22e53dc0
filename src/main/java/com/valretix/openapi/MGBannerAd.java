/*
 * BannerAdCallback reports load, show, click and close events to the host. Load and show failures
 * each carry an int code and a message.
 */
package com.valretix.openapi;

import android.view.ViewGroup;

/**
 * A banner: load it, then show it in a container.
 */
public interface MGBannerAd {

    void load();

    void show(ViewGroup container);

    boolean isValid();

    void destroy();

    interface BannerAdCallback {
        void onLoaded();

        void onLoadFailed(int code, String msg);

        void onShow();

        void onShowFailed(int code, String msg);

        void onClick();

        void onCLose();
    }
}
