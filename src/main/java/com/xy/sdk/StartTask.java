package com.xy.sdk;

/**
 * Runnable that forwards a play event to the owner's listener.
 */
class StartTask implements Runnable {
    final VideoPlayerBridge.VideoJsListener owner;

    StartTask(VideoPlayerBridge.VideoJsListener videoJsListener) {
        owner = videoJsListener;
    }

    @Override
    public void run() {

        owner.listener.onVideoPlay();
    }
}
