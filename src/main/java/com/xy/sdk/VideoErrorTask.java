/*
 * Runnable that reports a video error to the parent's listener, read when it runs.
 */
package com.xy.sdk;

class VideoErrorTask implements Runnable {

    final VideoPlayerBridge.VideoJsListener parent;

    VideoErrorTask(VideoPlayerBridge.VideoJsListener parent) { this.parent = parent; }

    @Override public void run() { parent.listener.onVideoError(); }
}
