package com.calsator.libs.widget.video;

/**
 * Tells the listener the new video size first, then refreshes the layout and the state, in that
 * order.
 */
class VideoSizeChangedNotifier implements Runnable {
    final VideoView videoView;
    final int width;
    final int height;

    VideoSizeChangedNotifier(final VideoView videoView, final int width, final int height) {
        this.videoView = videoView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        videoView.listener.onVideoSizeChanged(width, height);
        videoView.updateLayout();
        videoView.updateState();
    }
}
