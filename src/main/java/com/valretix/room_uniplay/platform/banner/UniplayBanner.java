/*
 * Banner adapter for the Uniplay SDK. load checks the keys, sets status 10 and posts a
 * BannerCreateTask that builds a hidden view; the listener's first onAdShow detaches it and sets
 * status 11; show then posts a BannerShowTask into the caller's container. When the container
 * leaves its window the banner is closed. The view, container and listener fields are
 * package-private so these tasks and callbacks can share them, and view changes go through the
 * main-thread handler.
 */
package com.valretix.room_uniplay.platform.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.platform.banner.BAVContainer;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_uniplay.platform.thirdparty.UniplayAdHolder;
import com.uniplay.adsdk.AdBannerListener;
import com.uniplay.adsdk.AdView;

import java.util.concurrent.TimeUnit;

@IChannel(key = "Uniplay", type = "Banner")
public class UniplayBanner extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_UniplayBanner";
    private volatile boolean firstShowAd = true;
    private volatile boolean inPreloadProcess = true;
    private volatile boolean inShowingProcess = false;

    /**
     * False until the current load's first onAdShow; every load resets it.
     */
    volatile boolean preloadCompleted = false;

    AdBannerListener mAdListener;
    AdView mBannerView;

    BAVContainer mAdContainer;

    /**
     * Posts view work to the main thread, whatever thread load or show is called on.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public UniplayBanner() {
    }

    @Override
    protected int getRealInterval() {
        // Converts the interval from milliseconds to whole seconds and clamps it to 5..120: 3000
        // ms gives 5, 30000 gives 30, 200000 gives 120.
        int second = (int) TimeUnit.MILLISECONDS.toSeconds(getExtraParams().getInterval());
        if (second < 5) {
            return 5;
        }
        if (second > 120) {
            return 120;
        }
        return second;
    }

    @Override
    public boolean isSDKIncluded() {
        return UniplayAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String getDspName() {
        return "Uniplay";
    }

    @Override
    public String getDspVersion() {
        return "6.1.9";
    }

    @Override
    public void load(@NonNull final Activity activity) {
        if (TextUtils.isEmpty(getThirdAppKey())
                || TextUtils.isEmpty(getThirdBlockId())) {
            String errMsg = "NullParams : " + "[appKey=" + getThirdAppKey()
                    + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(errMsg);
            // Missing keys end the load with status 12, and no view is built.
            refreshLifeCycle(12, errMsg);
            return;
        }

        if (mAdListener == null) {
            mAdListener = new UniplayBannerAdListener(this, activity);
        }
        reportEvent("03");
        // Each load's first onAdShow marks its own hidden preload as ready.
        preloadCompleted = false;
        // Status 10 is set before the create task runs, so a detach of the hidden container during
        // preload is not taken as a close.
        refreshLifeCycle(10);
        mMainHandler.post(new BannerCreateTask(this, activity));
    }

    @Override
    public void show(@NonNull ViewGroup container, @NonNull Activity activity) {
        // Only a load's first onAdShow callback sets status 11. Showing before the hidden preload
        // has rendered is refused with status 14.
        if (getStatus() != 11 || mAdContainer == null) {
            final String ERROR_MESSAGE = "AD is no ready, but call show()";
            LogUtil.w(TAG, ERROR_MESSAGE);
            refreshLifeCycle(14, ERROR_MESSAGE);
            return;
        }
        mMainHandler.post(new BannerShowTask(this, container));
    }

    /**
     * Called when the container leaves its window. Only a live view empties the container and sets
     * status 16. Event 07 is reported and the view cleared on every call, so a second call only
     * reports.
     */
    final void closeBannerAd() {
        if (mBannerView != null) {
            mAdContainer.removeAllViews();
            refreshLifeCycle(16);
        }
        reportEvent("07");
        mBannerView = null;
    }
}
