/*
 * Stand-in, not part of the product: the Baidu SDK's rewarded video, with only the members that
 * room_baidu calls. load answers on the main looper (onAdFailed before the app id
 * (AdView.setAppSid) or for an empty ad place id, else
 * onVideoDownloadSuccess); show runs the show, completion and close (fully played) callbacks on
 * the main looper.
 */
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.AdView;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Activity activity, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) return;
            if (AdView.refuses(adPlaceId)) {
                listener.onAdFailed("no app id or an empty ad place id");
                return;
            }
            loaded = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        boolean ready = loaded;
        loaded = false;
        handler.post(() -> {
            if (listener == null) return;
            if (!ready) {
                listener.onAdFailed("no ad loaded");
                return;
            }
            listener.onAdShow();
            listener.playCompletion();
            // Every show reports a full play with a fixed scale of 1.0 and no video; in the Baidu
            // SDK playScale gives the share actually watched.
            listener.onAdClose(1.0f);
        });
    }

    /**
     * Does nothing here; the Baidu SDK pauses the playing video.
     */
    public void pause() {
    }

    public void resume() {
    }
}
