/*
 * Runnable posted to the UI thread that passes the parsed video metadata to the app's listener.
 */
package com.xy.sdk;

 class VideoLoadTask implements Runnable {

     final VideoPlayerBridge.VideoJsListener parent;

     VideoLoadTask(VideoPlayerBridge.VideoJsListener parent) { this.parent = parent; }

    /**
     * Reads listener and metadata when it runs, not when it was posted.
     */
    @Override public void run() { parent.listener.onVideoLoad(parent.metadata); }
}
