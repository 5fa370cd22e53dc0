/*
 * Handles the SDK's landing-page click callback by reporting event "06" for the owner's block and
 * forwarding it as a video click to the owner's listener, if one is set.
 */
package com.valretix.room_uniplay.platform.video;

import com.valretix.common.utils.LogUtil;
import com.uniplay.adsdk.imp.OnVideoLPGListener;

class UniplayLpgListener implements OnVideoLPGListener {

    final UniplayVideo video;

    UniplayLpgListener(UniplayVideo video) {
        this.video = video;
    }

    @Override
    public void onVideoLPGClickListener() {
        LogUtil.i("ValretixAds_UniplayVideo", "onVideoLPGClickListener");
        video.reportEvent("06");
        if (video.mVideoEventListener != null) {
            video.mVideoEventListener.onVideoClicked(video.mOurBlockId);
        }

    }
}
