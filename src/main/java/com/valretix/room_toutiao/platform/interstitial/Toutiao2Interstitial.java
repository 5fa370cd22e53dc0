/*
 * Interstitial adapter registered as "Toutiao_V2". It loads one express-style interaction ad from
 * the ByteDance SDK. `preload` validates and stores the ids, sizes the ad at 72% of the screen
 * width in dp, reports event "03", sets `statusCode` to 1 and posts a `Toutiao2PreloadTask` on the
 * UI thread. `loadAd` builds the request and sends the result to a
 * `Toutiao2ExpressAdLoadListener`. `bindAdListener` attaches interaction and download listeners to
 * a loaded ad, and `show` posts a `Toutiao2ShowTask`.
 */
package com.valretix.room_toutiao.platform.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.ScreenUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

@IChannel(key = "Toutiao_V2", type = "Interstitial")
public class Toutiao2Interstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_Toutiao2Interstitial";

    public static final String NAME = "Toutiao";

    public static final String VERSION = "2.8.0.2";

    /**
     * Express view width in dp, computed in `preload` and never left at 0 or below, because 320
     * replaces it then.
     */
    private int mAcceptedWidth;
    private String mAppkey = "";
    private String mBlockId = "";
    Context mContext;
    long startTime;
    String mOurBlockId = "";

    /**
     * Starts at 0 and is set to 1 only when a `preload` passes validation. `getStatusCode` returns
     * it whatever block id is asked about.
     */
    int statusCode = 0;

    // TT插屏
    TTAdManager mTTAdManager;
    TTAdNative mTTAdNative;
    // 交互广告
    TTNativeExpressAd mTTInteractionAd;

    InterstitialAdEventListener mListener;

    /**
     * Fallback width in dp, used when 72% of the reported screen width truncates to 0 or less.
     */
    private static final int DEFAULT_AD_CONTAINER_WIDTH = 320;
    private static final int DEFAULT_AD_CONTAINER_HEIGHT = 480;

    public Toutiao2Interstitial() {
    }

    void loadAd() {
        // Requests a single ad for `mBlockId` at width `mAcceptedWidth`. `mTTAdNative` is
        // dereferenced without a check, so it must be assigned before `loadAd` runs.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBlockId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(mAcceptedWidth, 0)
                .setImageAcceptedSize(640, 320)
                .setUserID("user123")
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new Toutiao2ExpressAdLoadListener(this));
    }

    void bindAdListener(TTNativeExpressAd ad) {
        // Interaction callbacks are attached to every loaded ad, and they get this instance so
        // they can reach its shared fields.
        ad.setExpressInteractionListener(new Toutiao2ExpressListener(this));

        // 下载类广告才需要下载监听
        if(ad.getInteractionType() == 4) {
            ad.setDownloadListener(new Toutiao2DownloadListener(this));
        }
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return statusCode;
    }

    /**
     * The DSP id is `NAME`, suffixed with the price level when that is positive. Level 2 gives
     * "Toutiao2", and level 0 gives plain "Toutiao". The block id is whatever `mOurBlockId` holds
     * at call time.
     */
    void reportEvent(String eventType) {
        String dspId = NAME;
        if (platformPriceLevel > 0) {
            dspId = dspId + platformPriceLevel;
        }
        ReportHelper.Builder lBuilder = new ReportHelper.Builder().setEventType(eventType).setDspId(dspId).setDspVersion(VERSION).setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(lBuilder);
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload(Activity activity, String appId, String blockId, String serverExtrasInStr, String ourBlockId, InterstitialAdEventListener adEventListener) {
        LogUtil.i(TAG, "preload Toutiao2.0 : [appKey=" + appId
                + ",blockId=" + blockId
                + ",ourBlockId=" + ourBlockId + "]");

        mListener = adEventListener;
        mOurBlockId = ourBlockId;

        // Each check returns true on failure. The `||` stops at the first failing one, in this
        // order: our block id, app id, block id, activity.
        boolean b = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appId)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || (isActivityNull(mListener, mOurBlockId, activity));
        if (b) {
            return;
        }

        mListener = adEventListener;
        mContext = activity.getApplicationContext();
        mBlockId = blockId;
        mAppkey = appId;
        /**
         * 设置广告弹出窗体宽度为屏幕宽度的 72%
         */
        mAcceptedWidth = (int) (ScreenUtil.getScreenWidthDP(activity) * 0.72f);
        if(mAcceptedWidth <= 0){
            mAcceptedWidth = DEFAULT_AD_CONTAINER_WIDTH;
        }
        // Reporting and the status change happen only after validation has passed, and before the
        // load is posted.
        reportEvent("03");
        statusCode = 1;
        // The SDK setup and load work runs on the UI thread, and the app id is passed through to
        // the task.
        activity.runOnUiThread(new Toutiao2PreloadTask(this, appId, activity));
    }

    @Override
    public void show(Activity activity, String appId, String ourBlockId) {
        LogUtil.i(TAG, "Toutiao2.0 show: " + ourBlockId);
        // The check receives the previously stored `mOurBlockId`. Its result does not stop the
        // show task from being posted.
        checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
        mOurBlockId = ourBlockId;
        activity.runOnUiThread(new Toutiao2ShowTask(this, activity, ourBlockId));
    }
}
