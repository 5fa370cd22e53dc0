/*
 * Stand-in, not part of the product: the Sigmob ad SDK's splash ad for room_sigmob. Creating it
 * fetches and shows on the main looper: an empty placement fails through onSplashAdFailToPresent;
 * otherwise a TextView showing the title is added to the container and onSplashAdSuccessPresentScreen
 * runs; a click on it calls onSplashAdClicked; unless auto-hide is disabled, the view is removed
 * and onSplashClosed runs DISPLAY_MS later.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {

    static final long DISPLAY_MS = 3000;

    public WindSplashAD(Activity activity, ViewGroup container, WindSplashAdRequest request, WindSplashADListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (request.placementId == null || request.placementId.isEmpty()) {
                listener.onSplashAdFailToPresent(new WindAdError(600100, "empty placement id"), request.placementId);
                return;
            }
            TextView view = new TextView(container.getContext());
            view.setText("Sigmob stand-in ad");
            view.setOnClickListener(v -> listener.onSplashAdClicked());
            container.addView(view);
            listener.onSplashAdSuccessPresentScreen();
            if (!request.disableAutoHideAd) {
                main.postDelayed(() -> {
                    container.removeView(view);
                    listener.onSplashClosed();
                }, DISPLAY_MS);
            }
        });
    }
}
