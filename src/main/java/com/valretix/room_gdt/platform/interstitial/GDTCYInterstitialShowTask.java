/*
 * Holds a GDT_CYInterstitial and an activity so that GDT_CYInterstitial.showAd(activity) can run
 * later as a Runnable, wherever that Runnable is executed.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.app.Activity;

class GDTCYInterstitialShowTask implements Runnable {

    final GDT_CYInterstitial interstitial;
    final Activity activity;

    GDTCYInterstitialShowTask(GDT_CYInterstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        interstitial.showAd(activity);
    }
}
