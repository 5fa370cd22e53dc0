/*
 * Does the SDK setup step of a splash preload when run. It obtains the ad manager from
 * ToutiaoManagerHolder using the app name and application context, creates the native loader from
 * the activity, and starts loading through loadAd. If no manager comes back, it marks the splash
 * as failed (status 4) and reports error 10004 to the splash listener.
 */
package com.valretix.room_toutiao.platform.splash;

import android.app.Activity;

import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

class PreloadRunnable implements Runnable {

    final ToutiaoSplash splash;
    final Activity activity;
    final String appKey;
    final String blockId;
    final String ourBlockId;

    PreloadRunnable(ToutiaoSplash splash, Activity activity, String appKey, String blockId, String ourBlockId) {
        this.splash = splash;
        this.activity = activity;
        this.appKey = appKey;
        this.blockId = blockId;
        this.ourBlockId = ourBlockId;
    }

    @Override
    public void run() {
        // 把app的名称传给今日头条SDK
        String appName = PackageUtil.getAppName(activity.getApplicationContext());
        // Only the application context goes to the holder; the activity itself is used just for
        // createAdNative.
        splash.mTTAdManager = ToutiaoManagerHolder.getInstance(appKey,
                appName, activity.getApplicationContext());
        if (splash.mTTAdManager != null) {
            splash.mTTAdNative = splash.mTTAdManager.createAdNative(activity);

            // 请求广告
            splash.loadAd(blockId, ourBlockId);
        } else {
            LogUtil.e(ToutiaoSplash.TAG, "Toutiao: Ad platform is not available.");
            splash.mStatusCode = 4;
            if (splash.mSplashAdListener != null) {
                // Reports with splash.mOurBlockId, the id stored by preload, rather than this
                // runnable's own ourBlockId field.
                splash.mSplashAdListener.onAdsFailure(
                        splash.mOurBlockId, 10004, "Ad platform is not available.");
            }
        }
    }
}
