/*
 * Classic (non-express) banner adapter registered as channel "Toutiao". load checks the keys,
 * reports "03", sets status 10 and posts ToutiaoBannerLoadTask. ToutiaoBannerAdListener stores
 * mTTBannerAd and sets status 11 on success. show requires status 11 and runs
 * ToutiaoBannerShowTask on the activity's UI thread, which fetches the view and binds listeners.
 * The isShow flag, reset on each show, makes the show report fire only once per show.
 */
package com.valretix.room_toutiao.platform.banner;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

@IChannel(key = "Toutiao", type = "Banner")
public class ToutiaoBanner extends BaseBannerPlatform {

    static final String TAG = "ValretixAds_" + ToutiaoBanner.class.getSimpleName();

    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 100;

    TTAdManager mTTAdManager;
    TTAdNative mTTAdNative;
    TTBannerAd mTTBannerAd;

    /**
     * Reset to false by each show task and set to true on the first onAdShow, so "05" and status
     * 13 fire once per show.
     */
    boolean isShow = false;

    @Override
    public String getDspName() {
        return "Toutiao";
    }

    @Override
    public String getDspVersion() {
        return "2.8.0.2";
    }

    @Override
    protected int getRealInterval() {
        // Clamps the interval to [5, 120]: 3 becomes 5, 300 becomes 120, and 30 is unchanged. The
        // show task passes the result to setSlideIntervalTime.
        int interval = getExtraParams().getInterval();
        if (interval < 5) {
            interval = 5;
        } else if (interval > 120) {
            interval = 120;
        }
        return interval;
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public void load(@NonNull Activity activity) {
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String errorMsg = "NullParams : [appKey=" + getThirdAppKey()
                    + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(errorMsg);
            refreshLifeCycle(12, errorMsg);
            return;
        }
        final Context context = activity.getApplicationContext();
        // Here "03" is reported before the load task even runs, whether or not the ad manager
        // turns out to be available.
        reportEvent("03");
        refreshLifeCycle(10);
        MainThreadScheduler.runOnUiThread(new ToutiaoBannerLoadTask(this, context, activity));
    }

    @Override
    public void show(@NonNull ViewGroup container, @NonNull Activity activity) {
        // Status 11 is set only by ToutiaoBannerAdListener.onBannerAdLoad, which stores
        // mTTBannerAd just before setting it.
        if (getStatus() != 11 || mTTBannerAd == null) {
            String errorMsg = "AD is no ready, but call show";
            LogUtil.w(TAG, errorMsg);
            refreshLifeCycle(14, errorMsg);
            return;
        }
        // Activity.runOnUiThread runs the task right away if called on the UI thread, and posts it
        // otherwise.
        activity.runOnUiThread(new ToutiaoBannerShowTask(this, container));
    }
}
