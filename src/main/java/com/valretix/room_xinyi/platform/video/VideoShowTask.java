package com.valretix.room_xinyi.platform.video;

import com.valretix.common.utils.LogUtil;

class VideoShowTask implements Runnable {
    final String blockId;
    final XinYiVideo video;

    VideoShowTask(XinYiVideo video, String blockId) {
        this.video = video;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // Only a loaded ad (status 2) is shown; before or during a load, or after it failed, the
        // show fails here.
        if (video.mVideo != null && video.mStatusCode == 2) {
            video.mVideo.refresh();
            // Event 14 is sent once the SDK show call returns, not when playback starts.
            video.reportEvent("14");
        } else {
            LogUtil.e("ValretixAds_XinYiVideo", "Unknown error : Controller is null or status code != STATUS_CODE_READY");
            video.mStatusCode = 4;
            if (video.mVideoEventListener != null) {
                video.mVideoEventListener.onPlayFailed(blockId);
            }
        }
    }
}
