/*
 * Shows the already fetched SDK splash in the adapter's container and reports event 14. With no
 * splash object, it dismisses with close way 2 for the given block id.
 */
package com.valretix.room_gdt.platform.splash;

import android.util.Log;

class SplashAdShower implements Runnable {
    final GDTSplash gdtSplash;
    final String blockId;

    SplashAdShower(GDTSplash gdtSplash,String blockId) {
        this.gdtSplash = gdtSplash;
        this.blockId = blockId;
    }

    @Override
    public void run() {
        if (gdtSplash.mGDTSplashAD != null) {
            gdtSplash.mGDTSplashAD.showAd(gdtSplash.mAdContainer);
            gdtSplash.reportEvent("14");
        } else {
            Log.e("ValretixAds_GDTSplash", "Unknown error: The splash AD object is null.");
            if (gdtSplash.mSplashAdListener != null) {
                gdtSplash.mSplashAdListener.onAdsDismissed(blockId, 2);
            }
        }
    }
}
