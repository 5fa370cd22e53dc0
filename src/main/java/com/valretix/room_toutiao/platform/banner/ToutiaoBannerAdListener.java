/*
 * Load-result callback created by ToutiaoBannerLoadTask. On success it stores the ad on the
 * banner, reports "04" and sets status 11; on error it sets status 12 with the SDK's message.
 */
package com.valretix.room_toutiao.platform.banner;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.common.utils.LogUtil;

class ToutiaoBannerAdListener implements TTAdNative.BannerAdListener {

    final ToutiaoBannerLoadTask loadTask;

    ToutiaoBannerAdListener(ToutiaoBannerLoadTask task) {
        loadTask = task;
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
        LogUtil.d(ToutiaoBanner.TAG, "#onBannerAdLoad");
        // The ad is stored before status 11 is set, so show's check finds both in place together.
        loadTask.banner.mTTBannerAd = ad;
        loadTask.banner.reportEvent("04");
        loadTask.banner.refreshLifeCycle(11);
    }

    @Override
    public void onError(int code, String msg) {
        // Error code 40018 gets an extra error-level log, worded as a package name mismatch,
        // besides the usual warning.
        if (code == 40018) {
            Log.e("tag_valretix", "TT: The package names do not match." + msg);
        }
        LogUtil.w(ToutiaoBanner.TAG, "#onError, errorCode " + code + ", msg " + msg);
        loadTask.banner.refreshLifeCycle(12, msg);
    }
}
