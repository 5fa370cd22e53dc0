/*
 * Runnable posted to the UI thread that calls the listener's pause callback.
 */
package com.xy.sdk;

 class VideoPauseTask implements Runnable {

     final VideoPlayerBridge.VideoJsListener parent;

     VideoPauseTask(VideoPlayerBridge.VideoJsListener parent) { this.parent = parent; }

    @Override public void run() { parent.listener.onVideoPause(); }
}
