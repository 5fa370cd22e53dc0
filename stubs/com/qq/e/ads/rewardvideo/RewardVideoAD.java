/*
 * Stand-in, not part of the product: the GDT SDK's rewarded video, with only the members that
 * room_gdt calls. loadAD answers on the main looper (onError for an empty id, else loaded and
 * cached, valid for 30 minutes of SystemClock.elapsedRealtime); showAD runs the show, exposure,
 * reward, completion and close callbacks on the main looper.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Activity activity, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(1, "empty appId or posId"));
                return;
            }
            loaded = true;
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * No video plays: show, exposure, reward, completion and close fire in one main-loop turn,
     * while the SDK grants the reward only after the user watches the video.
     */
    public void showAD() {
        boolean ready = loaded;
        loaded = false;
        shown = true;
        handler.post(() -> {
            if (listener == null) return;
            if (!ready) {
                listener.onError(new AdError(2, "no ad loaded"));
                return;
            }
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
