/*
 * Stand-in, not part of the product: the GDT SDK's splash, with only the members that room_gdt
 * calls. fetchAdOnly answers on the main looper (onNoAD for an empty id); showAd adds a TextView
 * with the ad's title to the container (a click on it calls onADClicked), reports present and
 * exposure, ticks once a second until dismissed, and dismisses the splash after three seconds or on
 * a click of the skip view.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MILLIS = 3000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final View skipView;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    /**
     * fetchDelay is ignored in this stub, unlike the GDT SDK, which uses it as the time limit for
     * fetching the splash ad.
     */
    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, null, appId, posId, listener, fetchDelay);
    }

    public void preLoad() {
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(1, "empty appId or posId"));
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup container) {
        handler.post(() -> {
            if (listener == null) return;
            if (!loaded) {
                listener.onNoAD(new AdError(2, "no ad loaded"));
                return;
            }
            loaded = false;
            TextView title = new TextView(activity);
            title.setText("GDT splash " + posId);
            title.setOnClickListener(v -> listener.onADClicked());
            container.addView(title);
            if (skipView != null) skipView.setOnClickListener(v -> dismiss());
            listener.onADPresent();
            listener.onADExposure();
            tick(SHOW_MILLIS);
            handler.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    private void tick(long leftMillis) {
        if (!dismissed && leftMillis > 0) {
            listener.onADTick(leftMillis);
            handler.postDelayed(() -> tick(leftMillis - 1000), 1000);
        }
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
