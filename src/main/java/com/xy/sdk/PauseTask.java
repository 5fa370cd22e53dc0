package com.xy.sdk;

/**
 * Runnable that forwards a pause to the owner's listener.
 */
class PauseTask implements Runnable {
    final VideoPlayerBridge.VideoJsListener owner;

    PauseTask(VideoPlayerBridge.VideoJsListener videoJsListener) {
        owner = videoJsListener;
    }

    @Override
    public void run() {
        owner.listener.onVideoPause();
    }
}
