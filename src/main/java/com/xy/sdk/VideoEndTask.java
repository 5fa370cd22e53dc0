/*
 * Runnable that reports a video end to the parent's listener, read when it runs.
 */
package com.xy.sdk;

class VideoEndTask implements Runnable {

    final VideoPlayerBridge.VideoJsListener parent;

    VideoEndTask(VideoPlayerBridge.VideoJsListener parent) { this.parent = parent; }

    @Override public void run() { parent.listener.onVideoEnd(); }
}
