/*
 * Stand-in, not part of the product: the GDT SDK's unified interstitial, with only the members
 * that room_gdt calls. A load answers on the main looper (onNoAD for an empty id; the full-screen
 * load also reports the video cached); a show runs the open, exposure and close callbacks on the
 * main looper.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    public void show() {
        handler.post(this::runShow);
    }

    public void showFullScreenAD(Activity activity) {
        handler.post(this::runShow);
    }

    private void load(boolean video) {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty appId or posId"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            if (video) listener.onVideoCached();
        });
    }

    /**
     * Displays nothing: open, exposure and close fire at once, while the SDK reports the close
     * only after the user dismisses the ad.
     */
    private void runShow() {
        if (listener == null) return;
        if (!loaded) {
            listener.onNoAD(new AdError(2, "no ad loaded"));
            return;
        }
        loaded = false;
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }
}
