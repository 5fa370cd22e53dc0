package com.calsator.libs.widget.video;

/**
 * Passes both buffering values on unchanged. The listener must not be null because nothing here
 * checks it.
 */
class BufferUpdateNotifier implements Runnable {
    final VideoView videoView;
    final int bufferedPosition;
    final int bufferedPercent;

    BufferUpdateNotifier(final VideoView videoView, final int bufferedPosition, final int bufferedPercent) {
        this.videoView = videoView;
        this.bufferedPosition = bufferedPosition;
        this.bufferedPercent = bufferedPercent;
    }

    @Override
    public void run() {
        videoView.listener.onBufferingUpdate(bufferedPosition, bufferedPercent);
    }
}
