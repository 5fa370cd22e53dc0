/*
 * Video callbacks cover load, start, click, finish and play failure, and each is given the block
 * id. onVideoFinished also says whether to reward.
 */
package com.valretix.listener;

import com.valretix.ValretixAdsError;

/**
 * What a video channel reports to the core. The block id passed is the one the channel knows,
 * which may be empty before show.
 */
public interface VideoEventListener {

    void onAdLoaded(String ourBlockId);

    /**
     * Load failure carries a ValretixAdsError, while onPlayFailed carries only the id.
     */
    void onAdLoadFailed(String ourBlockId, ValretixAdsError error, String msg);

    void onVideoStarted(String ourBlockId, String platformName);

    void onVideoClicked(String ourBlockId);

    void onVideoFinished(String ourBlockId, boolean rewarded);

    void onPlayFailed(String ourBlockId);

    /** 1 after the video started or closed normally, 2 after it failed to play. */
    void onUnlockPlatform(int reason);
}
