/*
 * Performs the SDK load for a XinYiVideo when run, which preload does on the UI thread. It
 * initializes the SDK, creates the AdCache for the block id, registers one ProxyListener for both
 * callback kinds and calls fetch.
 */
package com.valretix.room_xinyi.platform.video;

import android.app.Activity;

import com.valretix.common.utils.LogUtil;
import com.valretix.room_xinyi.platform.thirdparty.XinYiSDKController;
import com.xy.sdk.AdCache;
import com.xy.sdk.VideoListener;
import com.xy.sdk.AdListener;

class VideoLoadTask implements Runnable {
    final Activity activity;
    final String blockId;
    final XinYiVideo video;

    VideoLoadTask(XinYiVideo video, Activity activity, String blockId) {
        this.video = video;
        this.activity = activity;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // Initialization runs before the AdCache is built; later calls return at once because the
        // controller's flag is already set.
        XinYiSDKController.getInstance(activity.getApplicationContext()).init();
        // 创建视频并加载
        video.mVideo = new AdCache(blockId, 0);
        video.mProxyListener = video.new ProxyListener();
        // ProxyListener implements both listener interfaces.
        video.mVideo.addCallback((AdListener) video.mProxyListener);
        video.mVideo.registerListener((VideoListener) video.mProxyListener);
        LogUtil.d("ValretixAds_XinYiVideo", "start to load");
        video.mVideo.fetch();
    }
}
