package com.xy.sdk;

class VolumeChangeTask implements Runnable {

    final VideoPlayerBridge.VideoJsListener parent;
    final double volume;
    final boolean muted;

    VolumeChangeTask(VideoPlayerBridge.VideoJsListener parent, double volume, boolean muted) {
        this.parent = parent;
        this.volume = volume;
        this.muted = muted;
    }

    @Override public void run() { parent.listener.onVideoVolumeChange(volume, muted); }
}
