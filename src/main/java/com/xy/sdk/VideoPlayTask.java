/*
 * Runnable posted to the UI thread that calls the listener's play callback.
 */
package com.xy.sdk;

class VideoPlayTask implements Runnable {

    final VideoPlayerBridge.VideoJsListener parent;

    VideoPlayTask(VideoPlayerBridge.VideoJsListener parent) { this.parent = parent; }

    @Override public void run() { parent.listener.onVideoPlay(); }
}
