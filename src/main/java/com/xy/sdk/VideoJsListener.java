/*
 * Holds one mutable Listener for pause, play, stop, size and volume changes. The Listener starts
 * as null and is whatever a caller last assigned.
 */
package com.xy.sdk;

/**
 * Holds the listener that PauseTask, StartTask, StopTask, SetSizeTask and SetVolumeTask tell.
 */
class VideoJsListener {

    Listener listener;

    interface Listener {

        void onPause();

        void onPlay();

        void onStop();

        void onSizeChanged(double width, double height);

        void onVolumeChanged(double volume, boolean muted);
    }
}
