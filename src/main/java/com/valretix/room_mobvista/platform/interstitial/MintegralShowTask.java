/*
 * Runs the deferred show for MintegralInterstitial on the UI thread, calling show only when a
 * handler exists and statusCode is 2.
 */
package com.valretix.room_mobvista.platform.interstitial;

import com.valretix.ValretixAdsError;

class MintegralShowTask implements Runnable {

    final MintegralInterstitial interstitial;

    MintegralShowTask(MintegralInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        if(interstitial.mInterstitialHandler != null && interstitial.statusCode == 2){
            interstitial.mInterstitialHandler.show();
            interstitial.reportEvent("14");
        }else{
            // Any other state counts as a show failure and sets statusCode to 4, including 1 while
            // a load is still running or 3 after an earlier show.
            interstitial.statusCode = 4;
            if (interstitial.mListener != null){
                interstitial.mListener.onAdFailed(interstitial.mOurBlockId, ValretixAdsError.SHOW_ERROR, "Not ready but call show()");
            }
        }
    }
}
