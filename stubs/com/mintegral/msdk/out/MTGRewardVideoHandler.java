/* Stand-in, not part of the product: the Mintegral SDK surface that room_mobvista calls, written from those calls. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Rewarded video: load answers on the main looper; show runs show, completion and close there. */
public class MTGRewardVideoHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private RewardVideoListener listener;
    private boolean loaded;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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

    public boolean isReady() {
        return loaded;
    }

    public void show(String rewardId) {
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
            // No video plays and the amount is fixed at 1 in this stub; the real SDK passes the
            // reward set up for the unit.
            listener.onAdClose(true, rewardId, 1f);
        });
    }
}
