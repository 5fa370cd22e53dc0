/* Stand-in, not part of the product: the Uniplay SDK surface that room_uniplay calls, written from those calls. */
package com.uniplay.adsdk;

public interface VideoAdListener {
    void onVideoAdReady();

    void onVideoAdFailed(String message);

    void onVideoAdStart();

    void onVideoAdProgress(int progress, int total);

    void onVideoAdComplete();

    void onVideoAdClose();
}
