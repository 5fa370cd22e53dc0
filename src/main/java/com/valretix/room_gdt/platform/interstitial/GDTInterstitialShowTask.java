/*
 * Holds a GDTInterstitial and an activity so that the show call runs later as a Runnable, reaching
 * the interstitial's mInterstitialAD field directly rather than through a method.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.app.Activity;

class GDTInterstitialShowTask implements Runnable {

    final GDTInterstitial interstitial;
    final Activity activity;

    GDTInterstitialShowTask(GDTInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        interstitial.mInterstitialAD.show(activity);
    }


}
