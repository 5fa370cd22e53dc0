/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

/** Full-screen interstitial: load answers on the main looper; show runs show and close there. */
public class MTGInterstitialHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialListener listener;
    private boolean loaded;

    public MTGInterstitialHandler(Context context, Map<String, Object> properties) {
        unitId = (String) properties.get("unit_id");
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                listener.onInterstitialLoadFail("empty unit_id");
                return;
            }
            loaded = true;
            listener.onInterstitialLoadSuccess();
        });
    }

    public void show() {
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!loaded) {
                listener.onInterstitialShowFail("no ad loaded");
                return;
            }
            loaded = false;
            listener.onInterstitialShowSuccess();
            // Nothing is displayed in this stub: show and close run back to back, while the real
            // SDK closes only when the user closes the ad.
            listener.onInterstitialClosed();
        });
    }
}
