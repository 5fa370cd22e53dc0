/*
 * Creates the Sigmob splash ad on the main looper inside the given container, attaches a new
 * SplashListener, then reports the show event.
 */
package com.valretix.room_sigmob.platform.splash;

import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashAdRequest;

class SplashShowTask implements Runnable {
    final SigMobSplash splash;
    final ViewGroup container;
    final WindSplashAdRequest request;

    SplashShowTask(SigMobSplash splash, ViewGroup viewGroup, WindSplashAdRequest windSplashAdRequest) {
        this.splash = splash;
        container = viewGroup;
        request = windSplashAdRequest;
    }

    @Override
    public void run() {
        // mActivity.get() returns null if the Activity has been collected since preload.
        splash.mWindSplashAD = new WindSplashAD(splash.mActivity.get(), container, request, splash.new SplashListener());
        splash.reportEvent("14");
    }
}
