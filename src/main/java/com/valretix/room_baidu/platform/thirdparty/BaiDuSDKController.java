/*
 * Keeps Baidu SDK state for the whole process. A static flag caches whether four SDK classes load,
 * and a lazily built singleton remembers the app id last passed to AdView.setAppSid, so repeated
 * init calls with the same id skip the SDK.
 */
package com.valretix.room_baidu.platform.thirdparty;

import android.content.Context;

import com.baidu.mobads.AdView;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.ReflectHelper;

/**
 * Process-wide holder of the Baidu SDK state: whether the SDK is in the app, and the app id the
 * adapters initialised it with.
 */
public class BaiDuSDKController {

    private static final String TAG = "ValretixAds_BaiDuSDKController";
    private static final String CLASS_NAME_BANNER = "com.baidu.mobads.AdView";
    private static final String CLASS_NAME_INTERSTITIAL = "com.baidu.mobads.InterstitialAd";
    private static final String CLASS_NAME_SPLASH = "com.baidu.mobads.SplashAd";
    private static final String CLASS_NAME_NATIVE = "com.baidu.mobad.feeds.BaiduNative";

    /**
     * Volatile so the unlocked first read in isSDKIncluded sees a true set by another thread; once
     * true, it is never assigned again.
     */
    private static volatile boolean sdkIncluded;

    private String mAppKey;

    private BaiDuSDKController() {
    }

    /**
     * The JVM builds the instance on the first getInstance call, and class initialisation does the
     * locking.
     */
    private static final class InstanceHolder {
        private static final BaiDuSDKController instance = new BaiDuSDKController();
    }

    public static BaiDuSDKController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only a positive result is cached; while a class is missing every call checks again.
     */
    public static boolean isSDKIncluded(Context context) {
        if (!sdkIncluded) {
            synchronized (BaiDuSDKController.class) {
                if (!sdkIncluded) {
                    // All four classes must load; && stops at the first missing class, and the
                    // flag stays false.
                    sdkIncluded = ReflectHelper.classExists(CLASS_NAME_BANNER)
                            && ReflectHelper.classExists(CLASS_NAME_INTERSTITIAL)
                            && ReflectHelper.classExists(CLASS_NAME_SPLASH)
                            && ReflectHelper.classExists(CLASS_NAME_NATIVE);
                }
            }
        }
        return sdkIncluded;
    }

    /**
     * Called before every load: hands the app id to the SDK; a call with the id already handed
     * over does nothing.
     */
    public synchronized void init(Context context, String appKey) {
        // A null id leaves the SDK as it is. Calling init(c, "a") twice sets the id once, and a
        // later init(c, "b") sets it again.
        if (appKey == null || appKey.equals(mAppKey)) {
            return;
        }
        mAppKey = appKey;
        AdView.setAppSid(context.getApplicationContext(), appKey);
        LogUtil.d(TAG, "init: " + appKey);
    }
}
