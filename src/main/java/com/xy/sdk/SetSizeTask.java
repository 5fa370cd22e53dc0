/*
 * Runnable that passes the width and height captured at creation to the listener's onSizeChanged
 * on the thread it is posted to.
 */
package com.xy.sdk;

class SetSizeTask implements Runnable {
    final VideoJsListener owner;
    final double width;
    final double height;

    SetSizeTask(VideoJsListener videoJsListener, double width, double height) {

        owner = videoJsListener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        owner.listener.onSizeChanged(width, height);
    }
}
