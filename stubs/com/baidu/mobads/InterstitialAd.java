/*
 * Stand-in, not part of the product: the Baidu SDK's interstitial, with only the members that
 * room_baidu calls. loadAd answers on the main looper (onAdFailed before the app id
 * (AdView.setAppSid) or for an empty ad place id);
 * showAd runs the present and dismissed callbacks on the main looper.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Activity activity, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener == null) return;
            if (AdView.refuses(adPlaceId)) {
                listener.onAdFailed("no app id or an empty ad place id");
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Present and dismissed come back to back with no screen shown; the Baidu SDK shows the
     * interstitial and calls onAdDismissed only when the user closes it.
     */
    public void showAd(Activity activity) {
        ready = false;
        handler.post(() -> {
            if (listener == null) return;
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }
}
