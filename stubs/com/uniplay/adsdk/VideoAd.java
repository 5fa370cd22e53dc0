/* Stand-in, not part of the product: the Uniplay SDK surface that room_uniplay calls, written from those calls. */
package com.uniplay.adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uniplay.adsdk.imp.OnVideoLPGListener;

/** Video: load answers on the main looper; play runs start, completion and close there. */
public class VideoAd {
    private static final VideoAd INSTANCE = new VideoAd();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String appKey;
    private VideoAdListener listener;
    private boolean ready;

    public static VideoAd getInstance() {
        return INSTANCE;
    }

    public VideoAd init(Activity activity, String appKey, VideoAdListener listener) {
        this.appKey = appKey;
        this.listener = listener;
        return this;
    }

    /** Never called: the stand-in has no landing page. */
    public void setOnLPGClickListener(OnVideoLPGListener listener) {
    }

    public void loadVideoAd() {
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(appKey)) {
                listener.onVideoAdFailed("empty app key");
                return;
            }
            ready = true;
            listener.onVideoAdReady();
        });
    }

    public void playVideoAd() {
        if (!ready) {
            return;
        }
        ready = false;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onVideoAdStart();
                listener.onVideoAdComplete();
                listener.onVideoAdClose();
            }
        });
    }
}
