/*
 * Runnable that obtains the shared ad manager with the activity's application context and creates
 * an ad loader from the activity. It then calls loadAd with the activity and the platform code id
 * carried by the task. Without a manager, it sets mStatus to 4 and reports THIRD_PARTY_ERROR. The
 * code id is passed explicitly here, whereas the other preload tasks call a loadAd that takes no
 * arguments.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

class ToutiaoVideoPreloadTask implements Runnable {

    final ToutiaoVideoInterstitial interstitial;
    final Activity activity;
    final String appKey;
    final String codeId;

    ToutiaoVideoPreloadTask(ToutiaoVideoInterstitial interstitial, Activity activity, String appKey, String codeId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.appKey = appKey;
        this.codeId = codeId;
    }

    @Override
    public void run() {
        // The activity's application context serves both for the app name lookup and for the
        // manager, so the activity must be non-null here.
        interstitial.mTTAdManager = ToutiaoManagerHolder.getInstance(appKey, PackageUtil.getAppName(activity.getApplicationContext()), activity.getApplicationContext());
        //step2:创建TTAdNative对象
        if (interstitial.mTTAdManager != null) {
            // mTTAdNative is stored on the interstitial before loadAd runs, and loadAd also
            // receives the activity and codeId directly.
            interstitial.mTTAdNative = interstitial.mTTAdManager.createAdNative(activity);
            //step3:拉取穿山甲广告
            interstitial.loadAd(activity, codeId);
        } else {
            LogUtil.e(ToutiaoVideoInterstitial.TAG, "Toutiao: Ad platform is not available.");
            interstitial.mStatus = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Ad platform is not available.");
            }
        }
    }
}
