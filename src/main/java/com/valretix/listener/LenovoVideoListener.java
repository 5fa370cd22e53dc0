/*
 * Adds one start notice, keyed by our block id, to VideoEventListener's callbacks.
 */
package com.valretix.listener;

/**
 * A video listener that is also told when the video is about to start.
 */
public interface LenovoVideoListener extends VideoEventListener {
    void onLenovoVideoStart(String ourBlockId);
}
