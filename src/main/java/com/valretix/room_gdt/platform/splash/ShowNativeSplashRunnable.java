/*
 * Builds and shows the native splash on the main thread from the adapter's prepared state: the
 * bean, the unpacked template folder, the countdown time, the score and the button text, with
 * InnerSplashListener receiving the view's events.
 */
package com.valretix.room_gdt.platform.splash;

import android.view.ViewGroup;

import com.valretix.platform.splash.SplashNativeView;

class ShowNativeSplashRunnable implements Runnable {
    final GDT_YSSplash ysSplash;
    final ViewGroup container;

    ShowNativeSplashRunnable(GDT_YSSplash ysSplash,ViewGroup container) {
        this.ysSplash = ysSplash;
        this.container = container;
    }

    @Override
    public void run() {
        ysSplash.reportEvent("14");
        ysSplash.splashNativeView = new SplashNativeView();
        ysSplash.splashNativeView.showSplash(ysSplash.mActivity.get(), container, ysSplash.mNativeAdBean,
                ysSplash.mTemplateDirPath, ysSplash.mTime, ysSplash.mScore, ysSplash.mAction,
                ysSplash.mInnerSplashListener);
    }
}
