package com.calsator.libs.widget.video;

/**
 * Posted by VideoView.onInfo: passes the info's what and extra (held in the two fields) on
 * unchanged. The listener must not be null because nothing here checks it.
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
        videoView.listener.onInfo(bufferedPosition, bufferedPercent);
    }
}
