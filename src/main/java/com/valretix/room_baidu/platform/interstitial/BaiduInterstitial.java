/*
 * Adapts the Baidu interstitial SDK to the app's interstitial interface under the channel key
 * "Baidu". preload checks its inputs, sets status 1, reports an event and runs an
 * InterstitialLoadTask on the activity's UI thread; show runs an InterstitialShowTask there too.
 * InterstitialListener maps the SDK callbacks onto status changes, event reports and the event
 * listener, passing the current mOurBlockId each time. Status becomes 1 when loading starts, 2
 * when the ad is ready, 3 after dismissal and 4 on any failure.
 */
package com.valretix.room_baidu.platform.interstitial;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

/**
 * 百度插屏广告
 */
@IChannel(key = "Baidu", type = "Interstitial")
public class BaiduInterstitial extends BaseInsertPlatform {
    static String TAG = "ValretixAds_" + BaiduInterstitial.class.getSimpleName();
    private static String NAME = "Baidu";

    InterstitialAdEventListener mEventListener;

    /**
     * 百度广告实例
     */
    InterstitialAd mInterstitialAd;

    /**
     * 本方块Id
     */
    String mOurBlockId;

    /**
     * 平台广告状态
     */
    private int mStatusCode = 0;

    /**
     * 广告回调失败
     */
    final void callbackFailed(InterstitialAdEventListener listener, String blockId,
                              ValretixAdsError errorCode, String errorMsg) {
        // SDK failures and show failures both come through here, so status 4 is set even when no
        // listener is attached.
        mStatusCode = 4;
        if (listener != null) {
            listener.onAdFailed(blockId, errorCode, errorMsg);
        }
    }

    private void reportEvent(String eventType) {
        // With platformPriceLevel 0 or below the DSP id is plain "Baidu"; with level 2 it becomes
        // "Baidu2".
        String dspName = platformPriceLevel <= 0 ? NAME : NAME + platformPriceLevel;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setBlockId(mOurBlockId).setEventType(eventType)
                .setDspId(dspName).setDspVersion("5.85");
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String blockId,
                        String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload Baidu : [appkey = " + appKey +
                "thirdBlockId = " + thirdBlockId + "]");

        this.mEventListener = listener;
        this.mOurBlockId = ourBlockId;

        // The checks short-circuit, so the first one that returns true ends preload with status 4
        // and no load task.
        if (checkStringEmpty(mEventListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mEventListener, mOurBlockId, 3, thirdPartyBlockId)
                || isActivityNull(mEventListener, mOurBlockId, activity)) {
            mStatusCode = 4;
            return;
        }
        mStatusCode = 1;
        reportEvent("03");
        // runOnUiThread runs the load on the main thread, immediately if preload was already
        // called there.
        activity.runOnUiThread(new InterstitialLoadTask(this, activity, appKey));
    }

    @Override
    public void show(Activity activity, String blockId, String oid) {
        LogUtil.i(TAG, "Baidu show : " + oid);
        // The block id passed to show replaces the one from preload, so all later callbacks report
        // this id.
        this.mOurBlockId = oid;
        if (activity == null) {
            callbackFailed(mEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "Activity is null");
            return;
        }
        reportEvent("14");

        // Readiness is checked inside the task rather than here, so an ad that is not ready fails
        // through callbackFailed on the UI thread.
        activity.runOnUiThread(new InterstitialShowTask(this, activity));
    }

    class InterstitialListener implements InterstitialAdListener {

        @Override
        public void onAdClick(InterstitialAd interstitialAdInfo) {
            LogUtil.i(TAG, "onAdClick");
            reportEvent("06");
            if (mEventListener != null) {
                mEventListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed");
            reportEvent("07");
            // Status 3 is set only on dismissal, after the ad has been shown and closed.
            mStatusCode = 3;
            if (mEventListener != null) {
                mEventListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onAdFailed(String reason) {
            LogUtil.w(TAG, "onAdFailed : " + reason);
            callbackFailed(mEventListener, mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, reason);
        }

        @Override
        public void onAdPresent() {
            LogUtil.i(TAG, "onAdPresent");
            reportEvent("05");
            if (mEventListener != null) {
                mEventListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdReady() {
            LogUtil.i(TAG, "onAdReady");
            reportEvent("04");
            mStatusCode = 2;
            if (mEventListener != null) {
                mEventListener.onCacheReady(mOurBlockId);
            }
        }
    }


}
