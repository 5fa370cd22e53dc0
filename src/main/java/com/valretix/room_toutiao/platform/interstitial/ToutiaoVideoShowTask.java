/*
 * Runnable that attaches a fresh VideoInteractionListener for the current block and code id, shows
 * the stored full-screen video on the activity, and reports event 14.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;

class ToutiaoVideoShowTask implements Runnable {

    final ToutiaoVideoInterstitial interstitial;
    final String codeId;
    final Activity activity;

    ToutiaoVideoShowTask(ToutiaoVideoInterstitial interstitial, String codeId, Activity activity) {
        this.interstitial = interstitial;
        this.codeId = codeId;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The listener is attached just before showing, so its callbacks carry the block id
        // current at show time. mTTFullScreenVideoAd must already be set by the load callback,
        // because it is used without a null check.
        interstitial.mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(interstitial.new VideoInteractionListener(interstitial.mOurBlockId, codeId));
        interstitial.mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
        interstitial.reportEvent("14");
    }
}
