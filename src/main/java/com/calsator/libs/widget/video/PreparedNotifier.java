/*
 * Tells the view's listener that the player is ready, then refreshes layout and state, in that
 * order; the listener must not be null.
 */
package com.calsator.libs.widget.video;

class PreparedNotifier implements Runnable {
    final VideoView videoView;

    PreparedNotifier(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.listener.onPrepared();
        videoView.updateLayout();
        videoView.updateState();
    }
}
