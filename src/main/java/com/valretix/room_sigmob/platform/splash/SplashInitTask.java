/*
 * Runs on the main looper after SigMobSplash.preload: it initialises the Sigmob SDK with the
 * application object, then sets status 2, reports the ready event and calls onAdsReady.
 */
package com.valretix.room_sigmob.platform.splash;

import android.app.Activity;

import com.valretix.room_sigmob.platform.thirdparty.SigMobController;

class SplashInitTask implements Runnable {
    final SigMobSplash splash;
    final Activity activity;
    final String appSecret;
    final String appKey;

    SplashInitTask(SigMobSplash splash, Activity activity, String appSecret, String appKey) {
        this.splash = splash;
        this.activity = activity;
        this.appSecret = appSecret;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        SigMobController.getInstance().init(activity.getApplication(), appSecret, appKey);
        // Ready is signalled right after initialisation, before any splash ad has been requested;
        // the fetch happens later in show.
        splash.mStatusCode = 2;
        splash.reportEvent("04");
        if (null != splash.mSplashAdListener) {
            splash.mSplashAdListener.onAdsReady(splash.mOurBlockId);
        }
    }
}
