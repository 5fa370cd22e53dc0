/*
 * Callback contract for an ad's video. A load carries the metadata, a time update carries the
 * current time and duration, and a volume change carries the level and mute flag. The other events
 * carry no data.
 */
package com.xy.sdk;

/**
 * Receives the video events the ad page reports through VideoPlayerBridge, on the main thread.
 */
public interface VideoListener {

    void onVideoLoad(VideoPlayerBridge.VideoMetadata metadata);

    void onVideoPause();

    void onVideoPlay();

    void onVideoStart();

    void onVideoBreak();

    void onVideoEnd();

    void onVideoError();

    void onVideoTimeUpdate(double currentTime, double duration);

    void onVideoVolumeChange(double volume, boolean muted);
}
