/*
 * Callbacks a host implements to follow one ad through loading, rendering, impression, click,
 * opening and closing, with failure callbacks at load time and at impression time.
 */
package com.xy.sdk;

/**
 * Receives the events of one ad, on the main thread.
 */
public interface AdListener {

    void onLoaded();

    void onFailedToLoad(Exception error);

    void onRendered();

    void onImpressionError(int code, String message);

    void onImpressionFailed();

    void onImpressionFinished();

    void onClicked();

    void onOpened();

    void onClosed();

    void onLeftApplication();
}
