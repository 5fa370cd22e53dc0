/*
 * Video platform adapter that loads and shows reward video ads through the TTAdSdk. preload checks
 * its arguments and posts a LoadAdTask. RewardVideoLoadListener stores the loaded ad and reports
 * it ready once it is cached. show posts a ShowAdTask that plays the ad, after which
 * RewardInteractionListener relays the show, click, reward and close callbacks. mStatusCode, read
 * through getStatusCode, is set to 1 when loading starts, 2 once cached, 3 once shown and 4 on
 * each failure path.
 */
package com.valretix.room_toutiao.platform.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

@IChannel(key = "Toutiao", type = "Video")
public class ToutiaoVideo extends BaseVideoPlatform {

    public final static String NAME = "Toutiao";
    public static final String VERSION = "2.8.0.2";
    private static final String TAG = "ValretixAds_ToutiaoVideo";
    private Context appContext;

    int mStatusCode = 0;

    /**
     * mOurBlockId stays empty until show sets it, so load callbacks before the first show pass an
     * empty id, and reportEvent leaves the block id out.
     */
    String appName, mOurBlockId = "";
    TTAdManager mTTAdManager;
    private TTAdNative mTTAdNative;
    VideoEventListener mVideoEventListener;
    /**
     * Set by onRewardVerify, cleared on skip and after close, and passed to onVideoFinished so the
     * listener learns whether the reward was granted.
     */
    private boolean isReward = false;
    TTRewardVideoAd mTTRewardVideoAd;

    /**
     * 是否已开始下载
     */
    private volatile boolean isDownloading = false;

    @Override
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String extra, VideoEventListener listener) {
        LogUtil.i(TAG, "TouTiao preload : [appKey=" + appKey + ",blockId=" + blockId
                + ",level=" + platformPriceLevel + "]");
        mVideoEventListener = listener;

        // Checks run in the order blockId, appKey, activity, so only the first missing value is
        // reported; each sets status 4 and calls back a load failure before returning.
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }
        if (activity == null) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, msg);
            return;
        }
        mVideoEventListener = listener;
        appContext = activity.getApplicationContext();
        if(TextUtils.isEmpty(appName)){
            appName = PackageUtil.getAppName(appContext);
        }
        mStatusCode = 1;
        reportEvent("03");
        // Status 1 and event "03" are set before the task is posted, so getStatusCode already
        // reads 1 while the task waits on the UI thread.
        activity.runOnUiThread(new LoadAdTask(this, appKey, activity, blockId));
    }


    /**
     * 状态码为 1 或 2 时置为 3
     */
    private void statusTerminalCheck(){
        if(mStatusCode == 2 || mStatusCode == 1)
            mStatusCode = 3;
    }

    @Override
    public void show(Activity activity, String extra, String blockId) {
        LogUtil.i(TAG, "ToutiaoVideo show-->" + blockId);
        mOurBlockId = blockId;
        activity.runOnUiThread(new ShowAdTask(this, activity));
    }

    /**
     * Must run after mTTAdManager is set, as LoadAdTask does. It requests one ad with deep links
     * enabled, and the results arrive in RewardVideoLoadListener.
     */
    final void loadAd(Activity activity, String codeId) {
        //创建广告请求参数AdSlot
        AdSlot adSlot;
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .setUserID("user123")//用户id
                .build();
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = mTTAdManager.createAdNative(activity);

        mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener());

    }

    /**
     * The DSP id is NAME alone when platformPriceLevel is 0 or less, and otherwise NAME with the
     * level appended; for example, level 3 gives "Toutiao3".
     */
    final void reportEvent(String reqType) {
        String id;
        if (platformPriceLevel <= 0)
            id = NAME;
        else
            id = NAME + platformPriceLevel;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(reqType)
                .setDspId(id)
                .setDspVersion(VERSION);
        if (!TextUtils.isEmpty(mOurBlockId))
            builder.setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportVideo(builder);
    }

    private class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

        /**
         * Showing moves status to 3, reports "05" and signals onUnlockPlatform(1); the
         * playback-failure paths signal 2 instead.
         */
        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow");
            mStatusCode = 3;
            reportEvent("05");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
                mVideoEventListener.onUnlockPlatform(1);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            reportEvent("06");
            if (mVideoEventListener != null)
                mVideoEventListener.onVideoClicked(mOurBlockId);
        }

        /**
         * If the reward was verified, "08" is reported before "07". isReward is then cleared so
         * the next ad starts without a reward.
         */
        @Override
        public void onAdClose() {
            LogUtil.i(TAG, "onAdClose");
            if (isReward)
                reportEvent("08");
            reportEvent("07");
            if (mVideoEventListener != null)
                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
            isReward = false;
        }

        @Override
        public void onVideoComplete() {
            LogUtil.i(TAG, "onVideoComplete");
        }

        /**
         * Mirrors the null-ad path in ShowAdTask: status 4, then onPlayFailed, then
         * onUnlockPlatform(2), with no event reported.
         */
        @Override
        public void onVideoError() {
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }

        @Override
        public void onRewardVerify(boolean reward, int reward_Amount, String reward_name) {
            isReward = reward;
            LogUtil.i(TAG, "onRewardVerify:" + reward + "   " + reward_Amount + "  " + reward_name);
        }

        /**
         * A skip clears any reward set so far, so a close right after it reports only "07" and
         * finishes with false.
         */
        @Override
        public void onSkippedVideo() {
            isReward = false;
        }
    }

    private class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

        @Override
        public void onError(int i, String errorDesc) {
            // Code 40018 is also logged under a separate tag as a package-name mismatch. Every
            // error sets status 4 and reports an internal error that carries the code and message.
            if (i == 40018) {
                Log.e("tag_valretix", "The package names do not match." + errorDesc);
            }
            LogUtil.w(TAG, "onError:" + i + errorDesc);
            mStatusCode = 4;
            if (mVideoEventListener != null)
                mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + i + "   message:" + errorDesc);
        }


        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtil.d(TAG, "onRewardVideoAdLoad，not download finished.");
            if (ad == null) {
                return;
            }
            isDownloading = false;
            mTTRewardVideoAd = ad;
            mTTRewardVideoAd.setShowDownLoadBar(true);
            mTTRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener());
            mTTRewardVideoAd.setDownloadListener(new DownloadListener2());
        }

        /**
         * Only this callback moves status to 2 and reports "04", so the ad counts as ready once
         * the video is cached, not merely when it has loaded.
         */
        @Override
        public void onRewardVideoCached() {
            LogUtil.d(TAG, "onRewardVideoCached");
            reportEvent("04");
            mStatusCode = 2;
            if (mVideoEventListener != null)
                mVideoEventListener.onAdLoaded(mOurBlockId);
        }
    }

    private class DownloadListener2 implements TTAppDownloadListener {
        @Override
        public void onIdle() {
            LogUtil.v(TAG, "onIdle");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadActive: " + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
            // The start toast appears once per loaded ad: the first progress callback with
            // currBytes above zero sets isDownloading, and later callbacks skip the toast until
            // onRewardVideoAdLoad clears the flag. It uses the appContext that preload stored.
            if (!isDownloading && currBytes > 0) {
                isDownloading = true;
                Toast.makeText(appContext, "开始下载" + appName, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadPaused: " + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadFailed：" + totalBytes + ", " + currBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtil.v(TAG, "onDownloadFinished: " + totalBytes + ", " + fileName + ", " + appName);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtil.v(TAG, "onInstalled: " + fileName + ", " + appName);
        }
    }
}
