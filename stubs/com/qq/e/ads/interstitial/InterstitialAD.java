/*
 * Stand-in, not part of the product: the GDT SDK's interstitial, with only the members that
 * room_gdt calls. loadAD answers on the main looper (onNoAD for an empty id); show runs the
 * open, exposure and close callbacks on the main looper.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private InterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty appId or posId"));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    /**
     * Shows nothing: open, exposure and close fire together in one main-loop turn, while the SDK
     * closes only when the user dismisses the ad.
     */
    public void show(Activity activity) {
        handler.post(() -> {
            if (listener == null) return;
            if (!loaded) {
                listener.onNoAD(new AdError(2, "no ad loaded"));
                return;
            }
            loaded = false;
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }
}
