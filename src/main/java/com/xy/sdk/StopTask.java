/*
 * Runnable that calls onStop on the VideoJsListener's listener on the thread it is posted to.
 */
package com.xy.sdk;

class StopTask implements Runnable {
    final VideoJsListener owner;

    StopTask(VideoJsListener videoJsListener) {
        owner = videoJsListener;
    }

    @Override
    public void run() {
        owner.listener.onStop();
    }
}
