package com.calsator.libs.widget.video;

/**
 * Passes a seek position to the listener, which must not be null.
 */
class SeekNotifier implements Runnable {
    final VideoView videoView;
    final int position;

    SeekNotifier(final VideoView videoView, final int position) {
        this.videoView = videoView;
        this.position = position;
    }

    @Override
    public void run() {
        videoView.listener.onSeek(position);
    }
}
