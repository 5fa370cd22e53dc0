/*
 * Interstitial adapter registered under `NAME` ("Toutiao-CY") that shows a ByteDance full-screen
 * video ad. `mStatus` carries the state. It is 1 after a validated `preload`, must be 2 with a
 * non-null `mTTFullScreenVideoAd` for `show` to proceed, and becomes 3 once the ad is shown.
 * `preload` posts a `ToutiaoVideoPreloadTask`, and `loadAd` sends results to a
 * `ToutiaoVideoLoadListener`. `VideoInteractionListener` turns the SDK's playback callbacks into
 * event reports and listener calls.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

/**
 * @Desc Toutiao-Video
 */
@IChannel(key = ToutiaoVideoInterstitial.NAME, type = "Interstitial")
public class ToutiaoVideoInterstitial extends BaseInsertPlatform {
    static final String TAG = "ValretixAds_" + ToutiaoVideoInterstitial.class.getSimpleName();
    public static final String NAME = "Toutiao-CY";
    public static final String VERSION = "2.8.0.2";
    String mOurBlockId = "";

    TTFullScreenVideoAd mTTFullScreenVideoAd;
    TTAdManager mTTAdManager;
    TTAdNative mTTAdNative;
    InterstitialAdEventListener mListener;

    /**
     * Starts at 0; this class sets 1 in `preload` and 3 in `onAdShow`. Value 2 is required by
     * `show` and corrected in `getStatusCode`.
     */
    int mStatus;

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    void reportEvent(String eventType) {
        // For price level 3 this yields "Toutiao-CY3"; for level 0 or below, plain "Toutiao-CY".
        String dspId = NAME;
        if (platformPriceLevel > 0) {
            dspId = dspId + platformPriceLevel;
        }
        ReportHelper.Builder lBuilder = new ReportHelper.Builder().setEventType(eventType).setDspId(dspId).setDspVersion(VERSION).setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(lBuilder);
    }

    void loadAd(Activity activity, String blockId) {
        // The image size stays 1080x1920 in both orientations; only the orientation flag follows
        // the current screen.
        boolean isLandscape = ScreenUtil.isLandscape(activity.getApplicationContext());
        int width = 1080;
        int height = 1920;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(blockId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                // 2 横屏, 1 竖屏
                .setOrientation(isLandscape ? 2 : 1)
                .build();
        // The block id comes in as an argument rather than a field. `mTTAdNative` must already be
        // assigned.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new ToutiaoVideoLoadListener(this));
    }

    @Override
    public void preload(Activity activity, String appId, String blockId, String serverExtrasInStr, String ourBlockId, InterstitialAdEventListener adEventListener) {
        LogUtil.i(TAG, "preload Toutiao-CY : [appKey=" + appId
                + ",blockId=" + blockId
                + ",ourBlockId=" + ourBlockId + "]");

        mListener = adEventListener;
        mOurBlockId = ourBlockId;
        // The checks run in order and stop at the first failure, which ends `preload` with no
        // report and no status change.
        boolean b = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appId)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || (isActivityNull(mListener, mOurBlockId, activity));

        if (b) {
            return;
        }

        // Unlike the other adapters, app id and block id are not kept in fields; they go straight
        // to the preload task.
        reportEvent("03");
        mStatus = 1;
        activity.runOnUiThread(new ToutiaoVideoPreloadTask(this, activity, appId, blockId));
    }


    @Override
    public void show(Activity activity, String appId, String ourBlockId) {
        // The result of this check is not used, so `show` continues to the readiness test either
        // way.
        checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
        mOurBlockId = ourBlockId;

        // Status 2 with a loaded ad posts the show task. Status 1, status 3 or a null ad instead
        // logs a warning and sends `SHOW_ERROR` to the listener, if one is set.
        if (mTTFullScreenVideoAd != null && mStatus == 2) {
            activity.runOnUiThread(new ToutiaoVideoShowTask(this, appId, activity));
        } else {
            String errorMsg = "Toutiao is not ready but call show()";
            LogUtil.w(TAG, errorMsg);
            if(mListener != null){
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, errorMsg);
            }
        }
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        // Keeps the status consistent with the ad reference. A status of 2 with no ad is reported
        // and stored as 1, so callers never see "ready" without an ad.
        if (mStatus == 2 && mTTFullScreenVideoAd == null) {
            mStatus = 1;
        }
        return mStatus;
    }

    /**
     * An inner class, so it reads and writes the outer `mStatus`, `mListener` and `mOurBlockId`.
     * Its own two ids only appear in log lines.
     */
    class VideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private String ourBlockId;
        private String thirdBlockId;

        public VideoInteractionListener(String ourBlockId, String thirdBlockId) {
            this.ourBlockId = ourBlockId;
            this.thirdBlockId = thirdBlockId;
        }

        @Override
        public void onAdClose() {
            LogUtil.i(TAG, "onAdClose() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            // Close is reported as "07". The listener gets the outer `mOurBlockId`, i.e. the id
            // from the latest `show`, not the one given to this listener.
            reportEvent("07");
            if(mListener != null){
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            // Moving to 3 means a later `show` fails the readiness test until something sets the
            // status back to 2.
            mStatus = 3;
            reportEvent("05");
            if(mListener != null){
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtil.i(TAG, "onAdVideoBarClick() thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            // A click on the video bar is reported as "06" and passed on as an ad click.
            reportEvent("06");
            if(mListener != null){
                mListener.onAdClick(mOurBlockId);
            }
        }

        /**
         * Completion triggers no report and no listener call.
         */
        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {
            LogUtil.i(TAG, "onSkippedVideo thirdBlock=" + thirdBlockId + ", ourBlock=" + ourBlockId);
            // A skip is only reported as "16"; the listener is not told.
            reportEvent("16");
        }
    }


}
