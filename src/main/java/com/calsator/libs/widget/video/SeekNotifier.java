package com.calsator.libs.widget.video;

/**
 * Posted by VideoView.onBufferingUpdate: passes the buffered percent (held in position) to the
 * listener, which must not be null.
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
        videoView.listener.onBufferingUpdate(position);
    }
}
