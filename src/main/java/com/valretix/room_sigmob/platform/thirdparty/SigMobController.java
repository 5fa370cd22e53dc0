/*
 * Checks whether the SigMob ad SDK is present and starts it with an app id and key. The presence
 * check is cached in a volatile flag using double-checked locking on the class. The singleton's
 * init wraps the SDK start call, so any Throwable is printed instead of propagating to the caller.
 */
package com.valretix.room_sigmob.platform.thirdparty;

import android.app.Application;

import com.valretix.core.helper.ReflectHelper;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

public class SigMobController {

    private static final String CLASS_NAME_SPLASH = "com.sigmob.windad.Splash.WindSplashAD";
    private static final String CLASS_NAME_VIDEO = "com.sigmob.windad.rewardedVideo.WindRewardedVideoAd";
    private static final String CLASS_NAME_FULL_SCREEN_VIDEO_AD =
            "com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd";

    /**
     * Only ever set to true, so once the SDK is found later calls skip the lock, while a false
     * result is recomputed on every call.
     */
    private static volatile boolean sdkIncluded;


    private SigMobController() {
    }

    public static SigMobController getInstance() {
        return SigMobController.InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        private static final SigMobController instance = new SigMobController();
    }

    public static boolean isSDKIncluded() {
        if (!sdkIncluded) {
            synchronized (SigMobController.class) {
                if (!sdkIncluded) {
                    // All three classes must load; if any one is absent the flag stays false.
                    sdkIncluded = ReflectHelper.classExists(CLASS_NAME_VIDEO) && ReflectHelper.classExists(CLASS_NAME_SPLASH) &&
                            ReflectHelper.classExists(CLASS_NAME_FULL_SCREEN_VIDEO_AD);
                }
            }
        }

        return sdkIncluded;
    }

    public void init(Application application, String appId, String appKey) {
        //初始化SDK
        try {
            WindAds.sharedAds().startWithOptions(application, new WindAdOptions(appId, appKey));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
