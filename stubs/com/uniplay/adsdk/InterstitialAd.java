/* Stand-in, not part of the product: the Uniplay SDK surface that room_uniplay calls, written from those calls. */
package com.uniplay.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Full-screen interstitial: load answers on the main looper; show runs show and close there. */
public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String appKey;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String appKey) {
        this.appKey = appKey;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(appKey)) {
                listener.onInterstitialAdFailed("empty app key");
                return;
            }
            ready = true;
            listener.onInterstitialAdReady();
        });
    }

    public boolean isInterstitialAdReady() {
        return ready;
    }

    public void showInterstitialAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdShow();
                listener.onInterstitialAdClose();
            }
        });
    }
}
