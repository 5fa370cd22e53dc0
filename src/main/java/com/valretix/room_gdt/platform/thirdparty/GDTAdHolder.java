/*
 * Static-only check, with a private constructor, of whether five GDT SDK classes load. The answer
 * is worked out under the class lock and kept once it is true.
 */
package com.valretix.room_gdt.platform.thirdparty;

import android.content.Context;

import com.valretix.core.helper.ReflectHelper;

/**
 * Tells whether the GDT SDK is in the app. The SDK needs no init call here: each GDT ad object
 * takes the app id in its constructor.
 */
public class GDTAdHolder {

    private static final String CLASS_NAME_NATIVE_AD = "com.qq.e.ads.nativ.NativeAD";
    private static final String CLASS_NAME_BANNER = "com.qq.e.ads.banner.BannerView";
    private static final String CLASS_NAME_INTERSTITIAL = "com.qq.e.ads.interstitial.InterstitialAD";
    private static final String CLASS_NAME_SPLASH = "com.qq.e.ads.splash.SplashAD";
    private static final String CLASS_NAME_REWARD_VIDEO = "com.qq.e.ads.rewardvideo.RewardVideoAD";

    /**
     * Volatile for the unlocked first read; it only ever moves from false to true.
     */
    private static volatile boolean sdkIncluded;

    private GDTAdHolder() {
    }

    /**
     * Only a positive result is cached; while a class is missing every call checks again.
     */
    public static boolean isSDKIncluded(Context context) {
        if (!sdkIncluded) {
            synchronized (GDTAdHolder.class) {
                if (!sdkIncluded) {
                    // Native, banner, interstitial, splash and reward-video classes must all be
                    // present. One missing class leaves the flag false, so the next call repeats
                    // the lookups from the start.
                    sdkIncluded = ReflectHelper.classExists(CLASS_NAME_NATIVE_AD)
                            && ReflectHelper.classExists(CLASS_NAME_BANNER)
                            && ReflectHelper.classExists(CLASS_NAME_INTERSTITIAL)
                            && ReflectHelper.classExists(CLASS_NAME_SPLASH)
                            && ReflectHelper.classExists(CLASS_NAME_REWARD_VIDEO);
                }
            }
        }
        return sdkIncluded;
    }
}
