/*
 * Adds one no-argument method to MGVideoAd.VideoCallback; implementers still supply every
 * inherited method.
 */
package com.valretix.openapi.other;

import com.valretix.openapi.MGVideoAd;

/**
 * A video callback that is told onLenovoVideoStart instead of onPlay.
 */
public interface LenovoVideoCallback extends MGVideoAd.VideoCallback {
    void onLenovoVideoStart();
}
