/*
 * Runnable posted to the UI thread by ToutiaoBanner.load. It gets the shared ad manager, creates a
 * fresh native loader on every run, and requests one banner ad with an accepted image size of
 * 640x100. The result is delivered to ToutiaoBannerAdListener.
 */
package com.valretix.room_toutiao.platform.banner;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

class ToutiaoBannerLoadTask implements Runnable {

    final Context context;
    final Activity activity;
    final ToutiaoBanner banner;

    ToutiaoBannerLoadTask(ToutiaoBanner banner, Context context, Activity activity) {
        this.banner = banner;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void run() {
        String thirdName = PackageUtil.getAppName(context);
        String thirdAppKey = banner.getThirdAppKey();
        // A null manager means the platform is unavailable, and the task ends with status 12.
        banner.mTTAdManager = ToutiaoManagerHolder.getInstance(thirdAppKey, thirdName, context);
        if (banner.mTTAdManager != null) {
            // Unlike Toutiao2BannerLoader, the native loader is replaced on every run instead of
            // being reused.
            banner.mTTAdNative = banner.mTTAdManager.createAdNative(activity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(banner.getThirdBlockId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize(640, 100)
                    .setUserID("user123")
                    .build();
            // The listener keeps this task so it can reach the banner when the result arrives.
            banner.mTTAdNative.loadBannerAd(adSlot, new ToutiaoBannerAdListener(this));
        } else {
            banner.refreshLifeCycle(12, "Ad platform is not available.");
        }
    }
}
