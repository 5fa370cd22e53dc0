/*
 * Turns the millisecond duration and position into whole seconds and hands percent, remaining
 * seconds and total seconds to the view's callback, but only when a callback is set.
 */
package com.calsator.libs.widget.video;

class ProgressNotifier implements Runnable {
    final VideoView videoView;
    final int percent;
    final int duration;
    final int currentPosition;

    ProgressNotifier(final VideoView videoView, int percent, int duration, int currentPosition) {
        this.videoView = videoView;
        this.percent = percent;
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    @Override
    public void run() {
        if (videoView.callback != null) {
            // remaining and total time in seconds
            final int d = duration / 1000;
            // Each value is truncated on its own: duration 65500 and position 30900 give d 65 and
            // p 30, so 35 seconds remain.
            final int p = currentPosition / 1000;
            videoView.callback.onProgress(percent, d - p, d);
        }
    }
}
