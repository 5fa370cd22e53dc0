/*
 * Runnable that passes the value and flag captured at creation unchanged to the listener's
 * onVolumeChanged.
 */
package com.xy.sdk;

class SetVolumeTask implements Runnable {
    final VideoJsListener owner;
    final double value;
    final boolean flag;

    SetVolumeTask(VideoJsListener videoJsListener, double value, boolean flag) {
        owner = videoJsListener;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        owner.listener.onVolumeChanged(value, flag);
    }
}
