/*
 * Runnable that prepares and starts an express interstitial load for a Toutiao2Interstitial. It
 * fetches the shared ad manager from ToutiaoManagerHolder, creates a native ad loader bound to the
 * given Activity, and then calls loadAd on the interstitial. If no manager can be obtained, it
 * sets status 4 and reports THIRD_PARTY_ERROR instead of loading.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

class Toutiao2PreloadTask implements Runnable {

    final Toutiao2Interstitial interstitial;
    final String appKey;
    final Activity activity;

    Toutiao2PreloadTask(Toutiao2Interstitial interstitial, String appKey, Activity activity) {
        this.interstitial = interstitial;
        this.appKey = appKey;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The manager is built from the interstitial's own mContext, not from the activity, so
        // mContext must be set before this task runs.
        interstitial.mTTAdManager = ToutiaoManagerHolder.getInstance(appKey, PackageUtil.getAppName(interstitial.mContext), interstitial.mContext);
        //step2:创建TTAdNative对象
        if (interstitial.mTTAdManager != null) {
            // The loader is stored on the interstitial before loadAd() is invoked, since loadAd()
            // takes no arguments and works from the interstitial's fields.
            interstitial.mTTAdNative = interstitial.mTTAdManager.createAdNative(activity);
            //step3:拉取穿山甲广告
            interstitial.loadAd();
        } else {
            LogUtil.e("ValretixAds_Toutiao2Interstitial", "Toutiao2.0: Ad platform is not available.");
            interstitial.statusCode = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "Ad platform is not available.");
            }
        }
    }
}
