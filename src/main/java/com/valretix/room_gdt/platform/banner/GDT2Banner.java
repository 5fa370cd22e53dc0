/*
 * Wraps the GDT unified banner view as a banner platform. load checks the app key and block id,
 * reports the start and schedules LoadUnifiedBannerTask on the UI thread; that task builds a fresh
 * UnifiedBannerView wired to UnifiedBannerListener. The listener maps SDK callbacks to report
 * events and lifecycle codes. show places the view into a container through ShowUnifiedBannerTask
 * only when the status is 11. inLoadingProcess, raised by load and cleared by the first receive,
 * limits the loaded report to one per load call.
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
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * Gdt横幅
 */

@IChannel(key = "GDT_V2,GDT_New", type = "Banner")
public class GDT2Banner extends BaseBannerPlatform {
    static final String TAG = "ValretixAds_"+GDT2Banner.class.getSimpleName();
    /**
     * Replaced by each load task and read by the show task and onDestroy; null before the first
     * load and after onDestroy.
     */
    UnifiedBannerView mUnifiedBannerView;

    /**
     * Volatile because load writes it on the caller's thread, which may differ from the thread
     * running the listener.
     */
    private volatile boolean inLoadingProcess = false;

    @Override
    public String getDspName() {
        return "GDT";
    }

    @Override
    public String getDspVersion() {
        return "4.190.1060";
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    /**
     * Each load task creates a new instance, so its callbacks belong to the view that task built.
     */
    class UnifiedBannerListener implements UnifiedBannerADListener {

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
            // Close and destroy send the same pair: event 07 and code 16.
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
        public void onADReceive() {
            LogUtil.d(TAG, "onADReceiv");
            // Later receives with the flag already cleared are logged but report nothing until the
            // next load raises it again.
            if (inLoadingProcess) {
                inLoadingProcess = false;
                reportEvent("04");
                refreshLifeCycle(11);
            }
        }

        @Override
        public void onNoAD(AdError error) {
            LogUtil.w(TAG, "onNoAd : errorCode=" + error.getErrorCode() + ",msg=" + error.getErrorMsg());
            // A failed load sends only the lifecycle code, and the flag stays as it was.
            refreshLifeCycle(12);
        }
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
        inLoadingProcess = true;
        // The flag is raised before the view exists, so the first receive callback from the new
        // view is reported.
        reportEvent("03");
        refreshLifeCycle(10);
        // The event and code 10 are issued on the caller's thread; the view itself is built later
        // on the UI thread.
        MainThreadScheduler.runOnUiThread(new LoadUnifiedBannerTask(this, activity));
    }

    @Override
    public void onDestroy() {
        if (null != mUnifiedBannerView) {
            // Detached from its parent before destroy, so the container no longer holds it.
            if (mUnifiedBannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mUnifiedBannerView.getParent()).removeView(mUnifiedBannerView);
            }
            mUnifiedBannerView.destroy();
            mUnifiedBannerView = null;
            reportEvent("07");
            refreshLifeCycle(16);
        }
    }

    @Override
    public void show(@NonNull ViewGroup container, @NonNull Activity activity) {
        // Only status 11, the code onADReceive passes to refreshLifeCycle, allows show; anything
        // else fails with code 14 and returns.
        if (getStatus() != 11) {
            String msg = "AD is no ready, but call show()";
            LogUtil.w(TAG, msg);
            refreshLifeCycle(14, msg);
            return;
        }
        MainThreadScheduler.runOnUiThread(new ShowUnifiedBannerTask(this, container));
    }
}
