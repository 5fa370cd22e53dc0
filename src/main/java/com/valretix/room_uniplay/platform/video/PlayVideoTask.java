/*
 * Plays the loaded video only when an ad exists and the owner's status is 2 (ready); otherwise it
 * marks the owner errored (4), tells the listener playback failed and calls onUnlockPlatform with
 * 2.
 */
package com.valretix.room_uniplay.platform.video;

class PlayVideoTask implements Runnable {

    final UniplayVideo video;

    PlayVideoTask(UniplayVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        if (video.mVideoAd != null && video.statusCode == 2) {
            video.mVideoAd.playVideoAd();
            video.reportEvent("14");
        } else {
            video.statusCode = 4;
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onPlayFailed(video.mOurBlockId);
                video.mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }
}
