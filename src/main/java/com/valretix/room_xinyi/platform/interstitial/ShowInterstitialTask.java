/*
 * Runs the show step of an interstitial on the UI thread. If the owner already holds an AdCache,
 * it reports event "14" and calls refresh(). Otherwise it sets the owner to state 4 and sends the
 * listener a SHOW_ERROR.
 */
package com.valretix.room_xinyi.platform.interstitial;

import com.valretix.ValretixAdsError;
import com.valretix.common.utils.LogUtil;

class ShowInterstitialTask implements Runnable {

    final XinYiInterstitial interstitial;
    final String blockId;

    ShowInterstitialTask(XinYiInterstitial interstitial, String blockId) {
        this.interstitial = interstitial;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        // mInsert is set only by InterstitialLoadTask, so calling show before any load has run
        // takes the failure branch.
        if (null != interstitial.mInsert) {
            interstitial.reportEvent("14");
            interstitial.mInsert.refresh();
        } else {
            LogUtil.e("ValretixAds_XinYiInterstitial", "Unknown error : Controller is null or status code != STATUS_CODE_READY");
            interstitial.statusCode = 4;
            // mListener is assigned only in preload, so it is still null if preload was never
            // called.
            if (null != interstitial.mListener) {
                interstitial.mListener.onAdFailed(blockId, ValretixAdsError.SHOW_ERROR, "Unknown error!");
            }
        }
    }
}
