package com.calsator.libs.widget.video;

/**
 * Tells the listener that the player is prepared.
 */
class PreparedNotifier implements Runnable {
    final VideoView videoView;

    PreparedNotifier(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.listener.onPrepared();
    }
}
