/*
 * Runnable that plays the loaded video on the UI thread. It reports 14 before showing and 05
 * after, then notifies the listener if one is set.
 */
package com.valretix.room_qys.platfom.video;

class VideoShowTask implements Runnable {
    final QYSVideo video;

    VideoShowTask(QYSVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.reportEvent("14");
        video.ad.show();
        video.reportEvent("05");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoStarted(video.mOurBlockId, "QYS");
            video.mVideoEventListener.onUnlockPlatform(1);
        }
    }
}
