/*
 * Runnable that calls onPlay on the VideoJsListener's listener on the thread it is posted to.
 */
package com.xy.sdk;

class StartTask implements Runnable {
    final VideoJsListener owner;

    StartTask(VideoJsListener videoJsListener) {
        owner = videoJsListener;
    }

    @Override
    public void run() {

        owner.listener.onPlay();
    }
}
