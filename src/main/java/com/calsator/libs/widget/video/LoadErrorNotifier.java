/*
 * Posted to the view's main handler by MediaPreparer when player setup throws. It tells the
 * listener about the load error, then passes the exception message to the callback.
 */
package com.calsator.libs.widget.video;

class LoadErrorNotifier implements Runnable {
    final MediaPreparer preparer;
    final String errorMessage;

    LoadErrorNotifier(final MediaPreparer preparer, final String errorMessage) {
        this.preparer = preparer;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Each target is checked on its own, so either may be null and the other is still told.
        if (preparer.videoView.listener != null) {
            preparer.videoView.listener.onLoadError();
        }
        if (preparer.videoView.callback != null) {
            preparer.videoView.callback.onError("地址加载错误:" + errorMessage);
        }
    }
}
