/*
 * Wraps the GDT BannerView as a banner platform. load checks the app key and block id, reports the
 * start and schedules LoadBannerViewTask on the UI thread. That task replaces any old view with a
 * new one, using the clamped refresh interval and a BannerListener. The listener turns SDK
 * callbacks into report events and lifecycle codes. show hands the view to ShowBannerViewTask only
 * when the status is 11, and onDestroy runs the base teardown before destroying the view.
 */
package com.valretix.room_gdt.platform.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.TimeUnit;

/**
 * Gdt横幅
 */

@IChannel(key = "GDT", type = "Banner")
public class GDTBanner extends BaseBannerPlatform {
    static final String TAG = "ValretixAds_"+GDTBanner.class.getSimpleName();
    /**
     * Null before the first load and after onDestroy; ShowBannerViewTask checks for that.
     */
    BannerView mBannerView;

    @Override
    public String getDspName() {
        return "GDT";
    }

    @Override
    public String getDspVersion() {
        return "4.190.1060";
    }

    class BannerListener implements BannerADListener{
        @Override
        public void onADClicked() {
            //用户点击了广告后的回调
            LogUtil.d(TAG, "onADClicked");
            reportEvent("06");
            reportClick();
        }

        @Override
        public void onADCloseOverlay() {
        }

        @Override
        public void onADClosed() {
            LogUtil.d(TAG, "onADClosed");
            reportEvent("07");
            refreshLifeCycle(16);
        }

        @Override
        public void onADExposure() {
            LogUtil.d(TAG, "onADExposure");
            reportEvent("05");
            refreshLifeCycle(13);
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpenOverlay() {
        }

        @Override
        public void onADReceiv() {
            LogUtil.d(TAG, "onADReceiv");
            // Every receive is reported here, with no per-load guard like the one in the unified
            // banner.
            reportEvent("04");
            refreshLifeCycle(11);
        }

        @Override
        public void onNoAD(AdError error) {
            LogUtil.w(TAG, "onNoAd : errorCode=" + error.getErrorCode() + ",msg=" + error.getErrorMsg());
            // Only the lifecycle code is sent for a missing ad; no event is reported.
            refreshLifeCycle(12);
        }
    }

    /**
     * 刷新间隔（秒），限制在5到120之间
     */
    @Override
    protected int getRealInterval() {
        // The conversion truncates, so 5999 ms becomes 5 s. For example, 3000 ms gives 3 and is
        // raised to 5, 200000 ms gives 200 and is lowered to 120, and 30000 ms stays 30.
        int tmp = (int) TimeUnit.MILLISECONDS.toSeconds(getExtraParams().getInterval());
        if (tmp < 5) {
            tmp = 5;
        } else if (tmp > 120) {
            tmp = 120;
        }
        return tmp;
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void load(@NonNull Activity activity) {
        // A null or empty key or block id fails with code 12 and a message showing both values;
        // nothing is scheduled.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String error = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(error);
            refreshLifeCycle(12, error);
            return;
        }

        //上面是check通过才继续往下执行
        reportEvent("03");
        refreshLifeCycle(10);
        // The event and code 10 are sent on the caller's thread, before the view is created on the
        // UI thread.
        MainThreadScheduler.runOnUiThread(new LoadBannerViewTask(this, activity));
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, even when no view exists.
        super.onDestroy();
        if (null != mBannerView) {
            // Event 07 and code 16 are sent only when a view was actually destroyed, so repeated
            // calls report once.
            mBannerView.destroy();
            mBannerView = null;
            reportEvent("07");
            refreshLifeCycle(16);
        }
    }

    @Override
    public void show(@NonNull ViewGroup container, @NonNull Activity activity) {
        // Only status 11, the code onADReceiv passes to refreshLifeCycle, allows show; anything
        // else fails with code 14.
        if (getStatus() != 11) {
            String msg = "AD is no ready, but call show()";
            LogUtil.w(TAG, msg);
            refreshLifeCycle(14, msg);
            return;
        }
        MainThreadScheduler.runOnUiThread(new ShowBannerViewTask(this, container));
    }
}
