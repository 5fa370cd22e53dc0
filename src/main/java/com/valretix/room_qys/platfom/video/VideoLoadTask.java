/*
 * Runnable that preload posts to the UI thread. It initializes the SDK, builds the video loader
 * from the two comma-separated block id parts, stores it on the video and starts loading.
 */
package com.valretix.room_qys.platfom.video;

import android.app.Activity;

import com.valretix.room_qys.platfom.thirdparty.QYSController;
import com.calsator.libs.ad.VideoAdLoader;

class VideoLoadTask implements Runnable {
    final QYSVideo video;
    final Activity activity;
    final String appKey;
    final String blockId;

    VideoLoadTask(QYSVideo video, Activity activity, String appKey, String blockId) {
        this.video = video;
        this.activity = activity;
        this.appKey = appKey;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // The SDK object must be built on the UI thread, so init and construction run here.
        QYSController.getInstance().init(activity, appKey);
        // preload has already rejected block ids without a comma, so ss[1] exists here.
        String[] ss = blockId.split(",");
        video.ad = new VideoAdLoader(activity, ss[0], ss[1], new QYSVideoAdListener(this));
        video.ad.load();
    }
}
