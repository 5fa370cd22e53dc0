package com.calsator.libs.widget.video;

/**
 * Posted to the view's handler, it tells the callback that the data source failed to load. It is
 * skipped when the callback is null.
 */
class LoadErrorNotifier implements Runnable {
    final MediaPreparer preparer;
    final String errorMessage;

    LoadErrorNotifier(final MediaPreparer preparer, final String errorMessage) {
        this.preparer = preparer;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (preparer.videoView.callback != null) {
            preparer.videoView.callback.onError("地址加载错误:" + errorMessage);
        }
    }
}
