/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadSuccessed();

    void onLoadFailed(String message);

    void onLogImpression();

    void onClick();

    void onLeaveApp();

    void showFullScreen();

    void closeFullScreen();

    void onCloseBanner();
}
