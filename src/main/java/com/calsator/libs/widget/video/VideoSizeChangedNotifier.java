package com.calsator.libs.widget.video;

/**
 * Posted by VideoView.onError: tells the listener the error's what and extra (held in width and
 * height) first, then refreshes the layout and the state, in that order.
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
        videoView.listener.onError(width, height);
        videoView.updateLayout();
        videoView.updateState();
    }
}
