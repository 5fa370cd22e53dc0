/*
 * Process-wide holder for Mintegral SDK setup. The static isSDKIncluded probes by reflection for
 * four SDK classes, and the result is cached once it comes out true. The single instance from
 * getInstance runs SDK initialization through doSDKInit and remembers whether it succeeded, and
 * isSDKReady reports that. Callers should check isSDKIncluded before touching doSDKInit, because
 * doSDKInit refers to SDK classes directly.
 */
package com.valretix.room_mobvista.platform.thirdparty;

import android.content.Context;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.valretix.core.RequestCallback;
import com.valretix.core.helper.ReflectHelper;

import java.util.Map;

/**
 * Mobvista 第三方SDK管理器
 *
 */
public class MTGAdManagerHolder {

    private static MTGAdManagerHolder ourInstance;
    private static final String CLASS_NAME = "com.mintegral.msdk.MIntegralSDK";
    private static final String CLASS_NAME_FEED_AD = "com.mintegral.msdk.out.NativeListener";
    private static final String CLASS_NAME_FEED_AD_2 = "com.mintegral.msdk.out.Campaign";
    private static final String CLASS_NAME_FEED_AD_3 = "com.mintegral.msdk.nativex.view.MTGMediaView";
    /**
     * Volatile so that the unsynchronized first read in isSDKIncluded sees a true value written by
     * another thread.
     */
    private static volatile boolean sdkIncluded;
    /**
     * Set only after sdk.init returns without throwing, so a failed attempt leaves it false and
     * the next doSDKInit call tries again.
     */
    private boolean isSDKInitialized;

    private MTGAdManagerHolder() {
    }

    public static MTGAdManagerHolder getInstance() {
        if (null == ourInstance) {
            synchronized (MTGAdManagerHolder.class) {
                if (null == ourInstance) {
                    ourInstance = new MTGAdManagerHolder();
                }
            }
        }
        return ourInstance;
    }

    /**
     * 检测第三方SDK是否已导入
     *
     */
    public static boolean isSDKIncluded() {
        // Only a true result is cached; while any class is absent, every call repeats the four
        // reflection lookups under the lock.
        if (!sdkIncluded) {
            synchronized (MTGAdManagerHolder.class) {
                if (!sdkIncluded) {
                    sdkIncluded = ReflectHelper.classExists(CLASS_NAME)
                            && ReflectHelper.classExists(CLASS_NAME_FEED_AD)
                            && ReflectHelper.classExists(CLASS_NAME_FEED_AD_2)
                            && ReflectHelper.classExists(CLASS_NAME_FEED_AD_3);
                }
            }
        }
        return sdkIncluded;
    }

    /**
     * 初始化Mobvista SDK
     *
     */
    public void doSDKInit(Context context, String appId, String appKey, RequestCallback callback) {
        if (!isSDKInitialized) {
            try {
                MIntegralConstans.DEBUG = true;
                MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                Map<String, String> configurationMap = sdk.getMTGConfigurationMap(appId, appKey);
                sdk.init(configurationMap, context);
                // Assigned before the callback runs, so a callback that calls isSDKReady already
                // sees true.
                isSDKInitialized = true;
            } catch (Exception e) {
                // Any exception from getting, configuring or initializing the SDK ends up here and
                // is reported as error code -1. onComplete is not called on this path.
                if (callback != null) {
                    callback.onError(-1, "MobVista SDK 初始化失败!");
                }
                return;
            }
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            // A second call skips initialization and completes at once, even if a different appId
            // or appKey is passed.
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * SDK是否初始化已完成
     *
     */
    public boolean isSDKReady() {
        return isSDKInitialized;
    }
}
