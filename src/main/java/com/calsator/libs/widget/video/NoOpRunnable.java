/*
 * A Runnable whose run does nothing; it only holds the VideoView it was given.
 */
package com.calsator.libs.widget.video;

class NoOpRunnable implements Runnable {
    final VideoView videoView;

    NoOpRunnable(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {

    }
}
