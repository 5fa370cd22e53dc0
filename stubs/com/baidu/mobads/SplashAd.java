/*
 * Stand-in, not part of the product: the Baidu SDK's splash, with only the members that
 * room_baidu calls. Creating it loads and shows on the main looper: onAdFailed before the app id
 * (AdView.setAppSid) or for an empty ad place id, else a TextView with the ad's title goes into the container (a click on it calls
 * onAdClick), onAdPresent follows, and onAdDismissed three seconds later unless destroyed.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static final long SHOW_MILLIS = 3000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public static void setMaxVideoCacheCapacityMb(int megabytes) {
    }

    /**
     * canClick is ignored and the title always takes clicks; in the Baidu SDK it decides whether
     * the splash can be clicked.
     */
    public SplashAd(Activity activity, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        handler.post(() -> {
            if (destroyed || listener == null) return;
            if (AdView.refuses(adPlaceId)) {
                listener.onAdFailed("no app id or an empty ad place id");
                return;
            }
            TextView title = new TextView(activity);
            title.setText("Baidu splash " + adPlaceId);
            title.setOnClickListener(v -> {
                if (!destroyed) listener.onAdClick();
            });
            container.addView(title);
            listener.onAdPresent();
            handler.postDelayed(() -> {
                if (!destroyed) listener.onAdDismissed();
            }, SHOW_MILLIS);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
