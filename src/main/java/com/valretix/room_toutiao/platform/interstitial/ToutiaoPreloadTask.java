/*
 * Runnable that obtains the shared ad manager for the given app key using the activity's
 * application context. It then creates an ad loader bound to the activity and starts
 * ToutiaoInterstitial.loadAd. When ToutiaoManagerHolder returns no manager, it sets status 4 and
 * reports THIRD_PARTY_ERROR instead.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

class ToutiaoPreloadTask implements Runnable {
    final ToutiaoInterstitial interstitial;
    final Activity activity;
    final String appKey;


    ToutiaoPreloadTask(ToutiaoInterstitial interstitial, Activity activity, String appKey) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        // The application context is taken from the activity here, unlike the express task, which
        // uses the interstitial's mContext. The activity must therefore be non-null when run()
        // executes.
        interstitial.mTTAdManager = ToutiaoManagerHolder.getInstance(appKey, PackageUtil.getAppName(activity.getApplicationContext()), activity.getApplicationContext());
        //step2:创建TTAdNative对象
        if (interstitial.mTTAdManager != null) {
            // The loader is created from the activity itself rather than the application context,
            // and is stored before loadAd() runs.
            interstitial.mTTAdNative = interstitial.mTTAdManager.createAdNative(activity);
            //step3:拉取穿山甲广告
            interstitial.loadAd();
        } else {
            LogUtil.e("ValretixAds_ToutiaoInterstitial", "Toutiao: Ad platform is not available.");
            interstitial.statusCode = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Ad platform is not available.");
            }
        }
    }
}
