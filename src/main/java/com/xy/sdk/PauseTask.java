/*
 * Runnable that calls onPause on the VideoJsListener's listener on whatever thread it is posted
 * to.
 */
package com.xy.sdk;

class PauseTask implements Runnable {
    final VideoJsListener owner;

    PauseTask(VideoJsListener videoJsListener) {
        owner = videoJsListener;
    }

    @Override
    public void run() {
        owner.listener.onPause();
    }
}
