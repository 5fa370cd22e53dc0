/*
 * Runnable posted to the UI thread that calls the listener's start callback.
 */
package com.xy.sdk;

class VideoStartTask implements Runnable {

    final VideoPlayerBridge.VideoJsListener parent;

    VideoStartTask(VideoPlayerBridge.VideoJsListener parent) {

        this.parent = parent;
    }

    @Override
    public void run() {

        // Reads parent.listener when it runs, after callOnVideoStart saw it as non-null.
        parent.listener.onVideoStart();
    }
}
