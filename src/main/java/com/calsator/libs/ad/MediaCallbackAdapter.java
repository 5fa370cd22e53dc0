/*
 * Passes the media view's error, show, click and close events to the loader's callback when one is
 * set. On show it clears the container and adds the media view; on close it clears the container.
 * Both rely on show having set the container. Start is ignored here.
 */
package com.calsator.libs.ad;

class MediaCallbackAdapter implements MediaAdCallback {
    final MediaAdLoader loader;

    MediaCallbackAdapter(final MediaAdLoader loader) {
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
        loader.container.addView(loader.mediaView);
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
