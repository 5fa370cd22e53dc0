/*
 * Receives playback events from the video player: start, progress ticks, errors, completion, pause
 * and close.
 */
package com.calsator.libs.widget.video;

public interface VideoPlaybackCallback {
    void onStart();

    void onProgress(int percent, int remainingSeconds, int totalSeconds);

    void onError(String msg);

    void onCompletion();

    void onPause();

    void onClose();
}
