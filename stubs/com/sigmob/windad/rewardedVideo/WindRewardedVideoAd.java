/*
 * Stand-in, not part of the product: the Sigmob ad SDK's rewarded video ad for room_sigmob. loadAd
 * fails through onVideoAdLoadError for an empty placement, else it reports load and preload success
 * on the main looper and the placement is ready; show runs play start, play end and closed (with
 * a completed reward) on the main looper and uses the placement up.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();

    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindRewardAdRequest request) {
        String id = request.placementId;
        WindRewardedVideoAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                if (l != null) l.onVideoAdLoadError(new WindAdError(600100, "empty placement id"), id);
                return;
            }
            ready.add(id);
            if (l != null) {
                l.onVideoAdLoadSuccess(id);
                l.onVideoAdPreLoadSuccess(id);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        String id = request.placementId;
        WindRewardedVideoAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) return;
            if (!ready.remove(id)) {
                l.onVideoAdPlayError(new WindAdError(600101, "ad not ready"), id);
                return;
            }
            l.onVideoAdPlayStart(id);
            l.onVideoAdPlayEnd(id);
            l.onVideoAdClosed(new WindRewardInfo(true), id);
        });
    }
}
