/*
 * Runnable posted to the UI thread by Toutiao2Banner.load. It gets the shared ad manager, creates
 * the banner's native loader once, and requests one express banner sized from the banner's
 * computed width and height. The result goes to the banner's inner listener.
 */
package com.valretix.room_toutiao.platform.banner;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

class Toutiao2BannerLoader implements Runnable {

    final Context context;
    final Toutiao2Banner banner;
    final Activity activity;

    Toutiao2BannerLoader(Toutiao2Banner banner, Context context, Activity activity) {
        this.banner = banner;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void run() {
        String thirdName = PackageUtil.getAppName(context);
        String thirdAppKey = banner.getThirdAppKey();
        // Passes the app key, the app's name and the application context. A null result means the
        // platform is unavailable and leads to status 12 below.
        banner.mTTAdManager = ToutiaoManagerHolder.getInstance(thirdAppKey, thirdName, context);
        if (banner.mTTAdManager != null) {
            banner.reportEvent("03");
            // The native loader is created only once per banner and reused on later loads. It is
            // created with the activity rather than the application context.
            if (banner.mTTAdNative == null) {
                banner.mTTAdNative = banner.mTTAdManager.createAdNative(activity);
            }
            // Ad count 1 matches the listener, which uses only ads.get(0); the express size is the
            // one worked out in load.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(banner.getThirdBlockId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(banner.mBannerWidth, banner.mBannerHeight)
                    .setImageAcceptedSize(640, 320)
                    .setUserID("user123")
                    .build();
            // Uses banner.new because the listener is a non-static inner class tied to this
            // particular banner.
            banner.mTTAdNative.loadBannerExpressAd(adSlot, banner.new Toutiao2BannerExpressAdListener());
        } else {
            banner.refreshLifeCycle(12, "Ad platform is not available.");
        }
    }
}
