/*
 * Express-template banner adapter registered as channel "Toutiao_V2". load checks the keys, works
 * out the requested view size and posts Toutiao2BannerLoader to the UI thread. The inner listener
 * keeps the first returned ad, sets its carousel interval, binds listeners and calls render. On
 * render success, Toutiao2BannerInteractionListener stores mBannerView and sets status 11, which
 * show requires before it posts Toutiao2BannerShowTask. Fields are package-private so those helper
 * classes read and write them directly.
 */
package com.valretix.room_toutiao.platform.banner;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.lang.ref.WeakReference;
import java.util.List;

@IChannel(key = "Toutiao_V2", type = "Banner")
public class Toutiao2Banner extends BaseBannerPlatform {

    /**
     * Shared log tag; the helper classes in this package log under it too.
     */
    static final String TAG = "ValretixAds_" + Toutiao2Banner.class.getSimpleName();

    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 50;

    /**
     * Requested express view size, set in load and passed to AdSlot.setExpressViewAcceptedSize by
     * the loader.
     */
    int mBannerWidth, mBannerHeight;
    /**
     * Held weakly so this banner does not keep the activity alive; the show task checks get() for
     * null before using it.
     */
    WeakReference<Activity> mActivityRef;
    TTAdManager mTTAdManager;
    TTAdNative mTTAdNative;
    TTNativeExpressAd mTTNativeBannerAd;
    View mBannerView;
    /**
     * Set just before render() so the render callbacks can log the elapsed milliseconds.
     */
    long startTime;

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
        // Clamps the configured interval to [5000, 120000]: 3000 becomes 5000, 200000 becomes
        // 120000, and 30000 is unchanged. The result goes to setSlideIntervalTime on the loaded
        // ad.
        int interval = getExtraParams().getInterval();
        if (interval < 5000) {
            interval = 5000;
        } else if (interval > 120000) {
            interval = 120000;
        }
        return interval;
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public void load(@NonNull Activity activity) {
        // Both the app key and the block id are required; if either is empty, load ends with
        // status 12 and never touches the SDK.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String errorMsg = "NullParams : [appKey=" + getThirdAppKey()
                    + "thirdBlockId=" + getThirdBlockId() + "]";
            LogUtil.w(errorMsg);
            refreshLifeCycle(12, errorMsg);
            return;
        }
        LogUtil.d(TAG, String.format("[Toutiao2] Load banner ad tpAppKey=%s, tpBlockId=%s",
                getThirdAppKey(), getThirdBlockId()));
        mActivityRef = new WeakReference<>(activity);
        final Context context = activity.getApplicationContext();
        // Without load params the size is 320x50. Otherwise a width of 0 or less falls back to
        // 320, a width wider than the screen is cut to the screen width (500 on a 411-wide screen
        // gives 411), and a height of 0 or less falls back to 50, with no upper limit on height.
        if (getLoadParams() == null) {
            mBannerWidth = DEFAULT_WIDTH;
            mBannerHeight = DEFAULT_HEIGHT;
        } else {
            // The float-to-int cast truncates, so an accepted width of 0.9 becomes 0 and then
            // takes the default.
            mBannerWidth = (int) getLoadParams().getExpressViewAcceptedWidth();
            mBannerHeight = (int) getLoadParams().getExpressViewAcceptedHeight();
            if (mBannerWidth <= 0) {
                mBannerWidth = DEFAULT_WIDTH;
            } else {
                int screenWidth = ScreenUtil.getScreenWidth(activity);
                if (mBannerWidth > screenWidth) {
                    mBannerWidth = screenWidth;
                }
            }
            if (mBannerHeight <= 0) {
                mBannerHeight = DEFAULT_HEIGHT;
            }
        }
        LogUtil.d(TAG, "BannerWidth: " + mBannerWidth + ", BannerHeight: " + mBannerHeight);
        // Status 10 is set before the loader is posted, so the loading state is in place before
        // any SDK callback can arrive.
        refreshLifeCycle(10);
        MainThreadScheduler.runOnUiThread(new Toutiao2BannerLoader(this, context, activity));
    }

    @Override
    public void show(@NonNull ViewGroup container, @NonNull Activity activity) {
        if (getStatus() != 11 || mTTNativeBannerAd == null) {
            String errorMsg = "AD is no ready, but call show";
            LogUtil.w(TAG, errorMsg);
            refreshLifeCycle(14, errorMsg);
            return;
        }
        MainThreadScheduler.runOnUiThread(new Toutiao2BannerShowTask(this, container));
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        // The interaction listener is always bound; its onRenderSuccess is what stores mBannerView
        // and makes the ad showable.
        ad.setExpressInteractionListener(new Toutiao2BannerInteractionListener(this));
        // only ads of interaction type 4 (app download) get a download listener
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new Toutiao2BannerDownloadListener(this));
    }

    class Toutiao2BannerExpressAdListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String msg) {
            // Error code 40018 gets an extra error-level log, worded as a package name mismatch,
            // in addition to the usual warning.
            if (code == 40018) {
                Log.e("tag_valretix", "Toutiao: The package names do not match." + msg);
            }
            LogUtil.w(TAG, "onError, errorCode " + code + ", msg " + msg);
            refreshLifeCycle(12, msg);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list counts as a failed load (status 12), so get(0) below is never
            // reached on an empty result.
            if (ads == null || ads.size() == 0) {
                String errorMsg = "Ad load method is invoked, but ad data list is empty.";
                refreshLifeCycle(12, errorMsg);
                return;
            }
            // Only the first ad is used; the loader requests exactly one.
            mTTNativeBannerAd = ads.get(0);
            mTTNativeBannerAd.setSlideIntervalTime(getRealInterval());
            bindAdListener(mTTNativeBannerAd);
            startTime = System.currentTimeMillis();
            // The render outcome arrives through the listener bound just above, which is why
            // binding has to come before render().
            mTTNativeBannerAd.render();
        }
    }
}
