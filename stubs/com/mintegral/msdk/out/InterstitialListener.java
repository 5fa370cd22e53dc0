/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String message);

    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String message);

    void onInterstitialAdClick();

    void onInterstitialClosed();
}
