/*
 * Callback contract for video playback; an implementer must supply every method, since none has a
 * default.
 */
package com.calsator.libs.widget.video;

/**
 * Title:视频事件回调
 */

public interface VideoEventListener {
    /**
     * Events that VideoView forwards from MediaPlayer to MyVideoView.
     */
    void onSeekComplete();

    void onBufferingUpdate(int percent);

    void onError(int what, int extra);

    void onCompletion();

    void onInfo(int what, int extra);

    void onPrepared();

    /** The data source could not be set up (posted by MediaPreparer). */
    void onLoadError();

    void onVideoSizeChanged(int width, int height);
}
