/*
 * Relays the banner view's events to the loader's callback, skipping a null callback. Showing
 * replaces whatever the container holds with the banner view, and closing empties the container.
 * Both need show to have set the container first. Start is dropped here because the request
 * callback already reports it.
 */
package com.calsator.libs.ad;

class BannerCallbackAdapter implements AdCallback {
    final BannerAdLoader loader;

    BannerCallbackAdapter(final BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int errorCode, String reason) {
        if (loader.callback != null) {
            loader.callback.onError(errorCode, reason);
        }
    }

    @Override
    public void onShow() {
        loader.container.removeAllViews();
        loader.container.addView(loader.bannerView);
        if (loader.callback != null) {
            loader.callback.onShow();
        }
    }

    @Override
    public void onClick() {
        if (loader.callback != null) {
            loader.callback.onClick();
        }
    }

    @Override
    public void onClose() {
        loader.container.removeAllViews();
        if (loader.callback != null) {
            loader.callback.onClose();
        }
    }

}
