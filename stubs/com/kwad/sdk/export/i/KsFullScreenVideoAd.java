/*
 * Stand-in, not part of the product: a Kuaishou ad SDK full-screen video ad, with the members
 * room_kuaishou calls. Showing it runs play start, play end and page dismiss on the main looper.
 */
package com.kwad.sdk.export.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.video.VideoPlayConfig;

public class KsFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Activity and config are ignored and nothing is displayed in this stub; the real SDK plays
     * the video.
     */
    public void showFullScreenVideoAd(Activity activity, VideoPlayConfig config) {
        FullScreenVideoAdInteractionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
            l.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onSkippedVideo();
    }
}
