/*
 * Creates the SDK splash object for GDTSplash and fetches an ad without showing it; showing
 * happens later in SplashAdShower.
 */
package com.valretix.room_gdt.platform.splash;

import com.qq.e.ads.splash.SplashAD;

class SplashAdLoader implements Runnable {
    final GDTSplash gdtSplash;

    SplashAdLoader(GDTSplash gdtSplash) {
        this.gdtSplash = gdtSplash;
    }

    @Override
    public void run() {
        // The skip view is passed only when one is set, which selects the constructor that takes
        // it.
        if (gdtSplash.mSkipView != null) {
            gdtSplash.mGDTSplashAD = new SplashAD(gdtSplash.mActivity,
                    gdtSplash.mSkipView,
                    gdtSplash.mAppKey,
                    gdtSplash.mThirdBlockId,
                    gdtSplash.adListener,
                    0);
        } else {
            gdtSplash.mGDTSplashAD = new SplashAD(gdtSplash.mActivity,
                    gdtSplash.mAppKey,
                    gdtSplash.mThirdBlockId,
                    gdtSplash.adListener,
                    0);
        }
        // Results arrive in the listener held in adListener, where onADLoaded marks the ad ready.
        gdtSplash.mGDTSplashAD.preLoad(); //预加载
        gdtSplash.mGDTSplashAD.fetchAdOnly(); // fetch广告
    }
}
