package com.calsator.libs.ad;

import com.calsator.libs.widget.SplashAdView;

/**
 * Relays the splash view's events to the user's callback, adding the view to the container when
 * the ad starts.
 */
class SplashCallbackAdapter implements SplashAdView.SplashListener {
    final SplashAdLoader loader;

    SplashCallbackAdapter(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdStart() {
        loader.container.removeAllViews();
        loader.container.addView(loader.splashView);
        if (loader.callback != null) {
            loader.callback.onShow();
        }
    }

    @Override
    public void onAdFinish() {
        if (loader.callback != null) {
            loader.callback.onDismiss();
        }
    }

    /**
     * After a click-through the view reports no finish, so the splash ends here.
     */
    @Override
    public void onAdJump(boolean isAppDown) {
        if (loader.callback != null) {
            loader.callback.onClick();
            loader.callback.onDismiss();
        }
    }

    @Override
    public void onAdError(int code, String msg) {
        if (loader.callback != null) {
            loader.callback.onError(code, msg);
        }
    }

    @Override
    public void onWindowVisible() {
    }
}
