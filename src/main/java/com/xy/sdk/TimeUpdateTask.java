/*
 * Carries one time update as a Runnable, so run can later forward currentTime and duration to the
 * parent's listener on whatever thread runs it.
 */
package com.xy.sdk;

class TimeUpdateTask implements Runnable {

    final VideoPlayerBridge.VideoJsListener parent;
    final double currentTime;
    final double duration;

    TimeUpdateTask(VideoPlayerBridge.VideoJsListener parent, double currentTime, double duration) {
        this.parent = parent;
        this.currentTime = currentTime;
        this.duration = duration;
    }

    @Override public void run() { parent.listener.onVideoTimeUpdate(currentTime, duration); }
}
