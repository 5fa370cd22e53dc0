/*
 * Passes playback completion on to the view's listener when run; the listener is used without a
 * null check.
 */
package com.calsator.libs.widget.video;

class CompletionNotifier implements Runnable {
    final VideoView videoView;

    CompletionNotifier(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.listener.onCompletion();
    }
}
