/*
 * Runnable posted by QYSInterstitial.show: it reports "14", asks the loader to show, then sets
 * statusCode 3, reports "05" and passes "QYS" to the listener's onAdShow.
 */
package com.valretix.room_qys.platfom.interstitial;

class InterstitialShowTask implements Runnable {

    final QYSInterstitial interstitial;

    InterstitialShowTask(QYSInterstitial interstitial){
        this.interstitial = interstitial;
    }

    @Override
    public void run() {
        interstitial.reportEvent("14");
        interstitial.dialogLoader.show();
        interstitial.statusCode = 3;
        interstitial.reportEvent("05");
        if (interstitial.mListener != null) {
            interstitial.mListener.onAdShow(interstitial.mOurBlockId, "QYS");
        }

    }
}
