/*
 * Runs on the main thread and hands the size reported by the media player to the listener, which
 * resizes the view.
 */
package com.calsator.libs.widget.video;

class VideoSizeTask implements Runnable {
    final VideoView player;
    final int width;
    final int height;

    VideoSizeTask(VideoView player, int width, int height) {
        this.player = player;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        this.player.listener.onVideoSizeChanged(this.width, this.height);
    }
}
