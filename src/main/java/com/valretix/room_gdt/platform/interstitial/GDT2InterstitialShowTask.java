/*
 * Holds a GDT2Interstitial and an activity so that GDT2Interstitial.showAd(activity) can run later
 * as a Runnable, wherever that Runnable is executed.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.app.Activity;

class GDT2InterstitialShowTask implements Runnable {
    final Activity activity;
    final GDT2Interstitial interstitial;

    GDT2InterstitialShowTask(GDT2Interstitial interstitial, Activity activity) {
        this.interstitial = interstitial;
        this.activity = activity;
    }

    @Override
    public void run() {
        interstitial.showAd(activity);
    }
}
