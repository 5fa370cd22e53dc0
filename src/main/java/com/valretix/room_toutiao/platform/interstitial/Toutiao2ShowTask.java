/*
 * Runnable that shows the loaded express interstitial on the given Activity and reports event 14
 * once the show call returns. A missing ad, or an exception from the SDK, sets the interstitial's
 * status to 4. It also reports SHOW_ERROR against the block id captured at construction, not
 * mOurBlockId.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class Toutiao2ShowTask implements Runnable {

    final Toutiao2Interstitial interstitial;
    final Activity activity;
    final String blockId;

    Toutiao2ShowTask(Toutiao2Interstitial interstitial, Activity activity, String ourBlockId) {
        this.interstitial = interstitial;
        this.activity = activity;
        this.blockId = ourBlockId;
    }

    @Override
    public void run() {
        if (interstitial.mTTInteractionAd != null) {
            // Any exception is caught, so a failing show reaches the listener as SHOW_ERROR with
            // the exception text instead of propagating out of run().
            try {
                interstitial.mTTInteractionAd.showInteractionExpressAd(activity);
                // Event 14 is reported only when showInteractionExpressAd returns without
                // throwing. ToutiaoShowTask, by contrast, reports it before the call.
                interstitial.reportEvent("14");
            } catch (Exception e) {
                LogUtil.e("ValretixAds_Toutiao2Interstitial", "Unknown error : " + e.toString());
                interstitial.statusCode = 4;
                if (interstitial.mListener != null) {
                    interstitial.mListener.onAdFailed(blockId, ValretixAdsError.SHOW_ERROR, "Unknown error : " + e.toString());
                }
            }
        } else {
            // This branch is reached when no ad was stored by the load listener, for example after
            // an empty result list or a load error.
            LogUtil.e("ValretixAds_Toutiao2Interstitial", "Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
            interstitial.statusCode = 4;
            if (interstitial.mListener != null) {
                interstitial.mListener.onAdFailed(blockId, ValretixAdsError.SHOW_ERROR, "Unknown error!");
            }
        }
    }
}
