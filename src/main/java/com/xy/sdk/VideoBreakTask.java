/*
 * Runnable that reports a video break to the parent's listener, read when it runs.
 */
package com.xy.sdk;

class VideoBreakTask implements Runnable {

    final VideoPlayerBridge.VideoJsListener parent;

    VideoBreakTask(VideoPlayerBridge.VideoJsListener parent) { this.parent = parent; }

    @Override public void run() { parent.listener.onVideoBreak(); }
}
