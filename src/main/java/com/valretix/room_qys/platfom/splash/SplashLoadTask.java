/*
 * Runnable posted by QYSSplash.preload to the UI thread. It initializes the controller with the
 * app key, sets the splash status to 2 so that a later show will build the ad, and tells the
 * listener that the ad is ready.
 */
package com.valretix.room_qys.platfom.splash;

import com.valretix.listener.SplashAdListener;
import com.valretix.room_qys.platfom.thirdparty.QYSController;

class SplashLoadTask implements Runnable {

    final String appKey;
    final SplashAdListener listener;

    final QYSSplash splash;

    SplashLoadTask(QYSSplash splash, String appKey, SplashAdListener listener) {
        this.splash = splash;
        this.appKey = appKey;
        this.listener = listener;
    }



    @Override
    public void run() {
        // The activity comes from the weak reference that preload set just before posting this
        // task.
        QYSController.getInstance().init(splash.mActivity.get(), appKey);
        // 修改状态为准备完毕
        splash.mStatusCode = 2;
        listener.onAdsReady(splash.mOurBlockId);
    }
}
