/*
 * Runnable that shows the loaded classic interaction ad on the given Activity. If no ad is stored,
 * or the SDK call throws, it sets status 4 and reports SHOW_ERROR. Failures are reported against
 * the block id given at construction.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class ToutiaoShowTask implements Runnable {

    final ToutiaoInterstitial interstitial;
    final Activity activity;
    final String blockId;

    ToutiaoShowTask(ToutiaoInterstitial interstitial, Activity activity, String ourBlockId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.blockId = ourBlockId;
    }

    @Override
    public void run() {
        if (interstitial.mTTInteractionAd != null) {
            // Event 14 is reported before the show call, so it is sent even when showInteractionAd
            // then throws.
            interstitial.reportEvent("14");
            try {
                interstitial.mTTInteractionAd.showInteractionAd(activity);
            } catch (Exception e) {
                LogUtil.e("ValretixAds_ToutiaoInterstitial", "Unknown error : " + e.toString());
                // Catching every exception turns an SDK failure during show into a SHOW_ERROR
                // callback carrying the exception text.
                interstitial.statusCode = 4;
                if (interstitial.mListener != null) {
                    interstitial.mListener.onAdFailed(blockId, ValretixAdsError.SHOW_ERROR, "Unknown error : " + e.toString());
                }
            }
        } else {
            // This branch is reached when no ad has been stored, for example if show runs before
            // load or after a null load result.
            LogUtil.e("ValretixAds_ToutiaoInterstitial", "Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
            interstitial.statusCode = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(blockId, ValretixAdsError.SHOW_ERROR, "Unknown error!");
            }
        }
    }
}
