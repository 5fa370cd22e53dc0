/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Interstitial video: load answers on the main looper; show runs show, completion and close there. */
public class MTGInterstitialVideoHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean loaded;

    public MTGInterstitialVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                listener.onVideoLoadFail("empty unit id");
                return;
            }
            loaded = true;
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        });
    }

    /**
     * Nothing is drawn in this stub: all three callbacks run in one posted task, whereas the real
     * SDK plays the video before close.
     */
    public void show() {
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!loaded) {
                listener.onShowFail("no ad loaded");
                return;
            }
            loaded = false;
            listener.onAdShow();
            listener.onVideoComplete(unitId);
            listener.onAdClose(true);
        });
    }
}
