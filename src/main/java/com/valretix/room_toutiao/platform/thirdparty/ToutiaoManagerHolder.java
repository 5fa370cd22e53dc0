/*
 * Initializes the TTAdSdk once per process and hands out its TTAdManager. A static block checks by
 * reflection that the SDK's reward-video, splash, feed, native, native-express and interaction ad
 * classes, plus a GIF view class, are all on the classpath; callers read the result through
 * isSDKIncluded. On first use, either getInstance overload runs doInit under the class lock and
 * then sets sInit; every call returns TTAdSdk.getAdManager(). isSDKReady is true only after that
 * initialization, and only while the manager is non-null.
 */
package com.valretix.room_toutiao.platform.thirdparty;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valretix.common.utils.PackageUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.helper.ReflectHelper;

public class ToutiaoManagerHolder {

    private String appName;

    private static boolean sInit;
    /**
     * Computed once in the static initializer. It is false if any of the seven listed classes is
     * missing, because the checks are joined with && and stop at the first absent class.
     */
    private static volatile boolean sdkIncluded;

    private static int needRequestPermissions = 2;
    private static final String CLASS_NAME_TTRewardVideoAd_AD = "com.bytedance.sdk.openadsdk.TTRewardVideoAd";
    private static final String CLASS_NAME_TTSplashAd_AD = "com.bytedance.sdk.openadsdk.TTSplashAd";
    private static final String CLASS_NAME_TTFeedAd_AD = "com.bytedance.sdk.openadsdk.TTFeedAd";
    private static final String CLASS_NAME_TTNativeAd_AD = "com.bytedance.sdk.openadsdk.TTNativeAd";
    private static final String CLASS_NAME_TTNativeExpressAD = "com.bytedance.sdk.openadsdk.TTNativeExpressAd";
    private static final String CLASS_NAME_TTInteraction_AD = "com.bytedance.sdk.openadsdk.TTInteractionAd";
    private static final String CLASS_NAME_GIF = "pl.droidsonroids.gif.GifTextureView";

    static {
        sdkIncluded = ReflectHelper.classExists(CLASS_NAME_TTRewardVideoAd_AD)
                && ReflectHelper.classExists(CLASS_NAME_TTSplashAd_AD)
                && ReflectHelper.classExists(CLASS_NAME_TTFeedAd_AD)
                && ReflectHelper.classExists(CLASS_NAME_TTNativeAd_AD)
                && ReflectHelper.classExists(CLASS_NAME_TTNativeExpressAD)
                && ReflectHelper.classExists(CLASS_NAME_TTInteraction_AD)
                && ReflectHelper.classExists(CLASS_NAME_GIF);
    }

    @Deprecated
    public static void requestPermissionIfNecessary(Context context, TTAdManager ttAdManager){

    }

    private static void doInit(Context context, String toutiaoAppId) {
        int[] directDownloadNetworkType;
        TTAdConfig.Builder config = new TTAdConfig.Builder()
                .appId(toutiaoAppId)
                .appName(PackageUtil.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(false)
                .supportMultiProcess(false)
                ;

        // The download-confirm policy chooses the network types passed to
        // directDownloadNetworkType: policies 0 and -1 pass one type, and policy 2 passes five.
        // Any other value leaves the builder's default untouched.
        if (ClientProperties.mDownloadConfirmPolicy == 0) {
            directDownloadNetworkType = new int[]{4};
            config.directDownloadNetworkType(directDownloadNetworkType);
        }else if (ClientProperties.mDownloadConfirmPolicy == 2) {
            directDownloadNetworkType = new int[]{1, 2, 3, 5, 4};
            config.directDownloadNetworkType(directDownloadNetworkType);
        }else if (ClientProperties.mDownloadConfirmPolicy == -1) {
            directDownloadNetworkType = new int[]{4};
            config.directDownloadNetworkType(directDownloadNetworkType);
        }
        // The SDK is initialized with the application context, not with the context that was
        // passed in.
        TTAdSdk.init(context.getApplicationContext(), config.build());
    }

    public static synchronized TTAdManager getInstance(String toutiaoAppId,Context context){
        if(!sInit) {
            synchronized (ToutiaoManagerHolder.class) {
                if(!sInit) {
                    doInit(context, toutiaoAppId);
                    // sInit is set only after doInit returns, so if init throws, the next
                    // getInstance call tries again.
                    sInit = true;
                }
            }
        }
        return TTAdSdk.getAdManager();
    }


    /**
     * Behaves exactly like the two-argument overload; toutiaoAppName is not read, because doInit
     * takes the app name from PackageUtil.
     */
    public static synchronized TTAdManager getInstance(String toutiaoAppId, String toutiaoAppName, Context context){
        if(!sInit) {
            synchronized (ToutiaoManagerHolder.class) {
                if(!sInit) {
                    doInit(context, toutiaoAppId);
                    sInit = true;
                }
            }
        }
        return TTAdSdk.getAdManager();
    }

    public static boolean isSDKIncluded() {
        return sdkIncluded;
    }

    public static boolean isSDKReady(){
        return sInit && TTAdSdk.getAdManager() != null;
    }
}
