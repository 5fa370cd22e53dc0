/*
 * Stand-in, not part of the product: the Sigmob ad SDK's full-screen video ad for room_sigmob.
 * loadAd fails through onFullScreenVideoAdLoadError for an empty placement, else it reports load
 * and preload success on the main looper and the placement is ready; show runs play start, play
 * end and closed on the main looper and uses the placement up.
 */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindFullScreenVideoAd {

    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();

    private final Set<String> ready = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindFullScreenAdRequest request) {
        String id = request.placementId;
        WindFullScreenVideoAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                if (l != null) l.onFullScreenVideoAdLoadError(new WindAdError(600100, "empty placement id"), id);
                return;
            }
            ready.add(id);
            if (l != null) {
                l.onFullScreenVideoAdLoadSuccess(id);
                l.onFullScreenVideoAdPreLoadSuccess(id);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
        String id = request.placementId;
        WindFullScreenVideoAdListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) return;
            if (!ready.remove(id)) {
                l.onFullScreenVideoAdPlayError(new WindAdError(600101, "ad not ready"), id);
                return;
            }
            l.onFullScreenVideoAdPlayStart(id);
            l.onFullScreenVideoAdPlayEnd(id);
            l.onFullScreenVideoAdClosed(id);
        });
    }
}
