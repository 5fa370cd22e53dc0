/*
 * Adapts the XinYi video SDK to the BaseVideoPlatform contract. preload checks its inputs, sets
 * status 1 and posts a VideoLoadTask to the UI thread; show posts a VideoShowTask, which plays the
 * ad only at status 2. SDK events arrive at the inner ProxyListener, which moves mStatusCode (2 on
 * onLoaded, 3 on video start, 4 on a failure), forwards the event to the stored VideoEventListener
 * and reports it through reportEvent. The tasks and the listener read and write this object's
 * package-private fields directly.
 */
package com.valretix.room_xinyi.platform.video;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.xy.sdk.AdCache;
import com.xy.sdk.VideoListener;
import com.xy.sdk.AdListener;
import com.xy.sdk.VideoPlayerBridge;

@IChannel(key = "XinYi", type = "Video")
public class XinYiVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_XinYiVideo";

    /**
     * Created by VideoLoadTask on each load; VideoShowTask requires it to be non-null before
     * showing.
     */
    AdCache mVideo;
    VideoEventListener mVideoEventListener;
    /**
     * 0 until preload, then 1 while loading, 2 once loaded, 3 after playback starts and 4 after a
     * failure, as set by preload and ProxyListener.
     */
    int mStatusCode = 0;
    ProxyListener mProxyListener;
    /**
     * Set only by show, so load callbacks and reports before the first show use the initial value,
     * and reportEvent omits the block id while it is empty.
     */
    private String mOurBlockId = "";
    private boolean isReward = false;
    private Context appContext;
    /**
     * Looked up from the package only when still empty, then kept across later preloads.
     */
    private String appName;

    @Override
    public String getPlatformName() {
        return "XinYi";
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public String[] requiredPermission() {
        return new String[]{};
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String extraInfo, VideoEventListener eventListener) {
        LogUtil.i(TAG, "XinYiVideo preload : [appKey=" + appKey + ",blockId=" + blockId + ",level=" + platformPriceLevel + "]");
        mVideoEventListener = eventListener;
        // Each rejected input sets status 4 and reports a load failure at once instead of posting
        // the load task.
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String logger = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, logger);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, logger);
            return;
        }
        if (activity == null) {
            mStatusCode = 4;
            String logger = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, logger);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, logger);
            return;
        }
        mVideoEventListener = eventListener;
        appContext = activity.getApplicationContext();
        if (TextUtils.isEmpty(appName)) {
            appName = PackageUtil.getAppName(appContext);
        }
        // Status 1 is set before the load is posted, so getStatusCode reports loading until a
        // callback changes it.
        mStatusCode = 1;
        reportEvent("03");
        // The SDK load runs on the UI thread through VideoLoadTask; a null activity was already
        // rejected above.
        activity.runOnUiThread(new VideoLoadTask(this, activity, blockId));
    }

    @Override
    public void show(Activity activity, String appKey, String blockId) {
        LogUtil.i(TAG, "XinYiVideo show-->" + blockId);
        // The block id given to show becomes the one that every later callback and report uses.
        mOurBlockId = blockId;
        // Readiness is checked inside VideoShowTask on the UI thread, not here.
        activity.runOnUiThread(new VideoShowTask(this, blockId));
    }

    /**
     * One inner instance handles both SDK interfaces, so it can read and write the outer video's
     * status and listener.
     */
    class ProxyListener implements VideoListener, AdListener {
        ProxyListener() {
        }

        @Override
        public void onRendered() {

        }

        @Override
        public void onVideoTimeUpdate(double current, double total) {

        }

        @Override
        public void onVideoVolumeChange(double currentVolume, boolean isMaxVolume) {

        }

        /**
         * A play error reports play failure and unlocks the platform with 2, matching onVideoError.
         */
        @Override
        public void onImpressionError(int code, String error) {
            LogUtil.d(TAG, "onImpressionReceivedError: " + code + " " + error);
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }

        @Override
        public void onVideoLoad(VideoPlayerBridge.VideoMetadata videoMetadata) {
            LogUtil.d(TAG, "load video ad success");
        }

        @Override
        public void onFailedToLoad(Exception e) {
            LogUtil.d(TAG, "#onError Failed to load video ad, errorMessage=" + e.getMessage());
            // A load failure sets 4 but, unlike the play failures, does not call onUnlockPlatform.
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, e.getMessage());
            }
        }

        @Override
        public void onImpressionFinished() {

        }

        @Override
        public void onImpressionFailed() {

        }

        /**
         * Only this callback marks the ad ready (status 2); onVideoLoad only logs.
         */
        @Override
        public void onLoaded() {
            LogUtil.d(TAG, "load ad success");
            mStatusCode = 2;
            reportEvent("04");
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }

        @Override
        public void onOpened() {

        }

        @Override
        public void onClicked() {
            reportEvent("06");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        @Override
        public void onLeftApplication() {

        }

        /**
         * isReward is set by onVideoEnd only, so a video closed before its end reports no reward; it is
         * reset here so the next play starts unrewarded.
         */
        @Override
        public void onClosed() {
            reportEvent("07");
            // The reward report goes out only after the close report, and the finished callback
            // follows both.
            if (isReward) {
                reportEvent("08");
            }

            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
            }
            isReward = false;
        }

        @Override
        public void onVideoStart() {
            LogUtil.i(TAG, "onVideoStart");
            // Status 3 and onUnlockPlatform(1) mark a started playback; play errors unlock with 2
            // instead.
            mStatusCode = 3;
            reportEvent("05");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoStarted(mOurBlockId, "XinYi");
                mVideoEventListener.onUnlockPlatform(1);
            }
        }

        @Override
        public void onVideoPlay() {
            LogUtil.d(TAG, "onVideoPlay: ");
        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoEnd() {
            LogUtil.i(TAG, "onVideoEnd");
            isReward = true;
        }

        @Override
        public void onVideoError() {
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }

        @Override
        public void onVideoBreak() {
            LogUtil.d(TAG, "onVideoBreak: ");
        }
    }

    /**
     * Each report carries the event code, the fixed DSP id and version, and the block id only once
     * show has set a non-empty one.
     */
    final void reportEvent(String eventType) {
        final ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId("XinYi")
                .setDspVersion("2.2.0");
        if (!TextUtils.isEmpty(mOurBlockId)) {
            builder.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportVideo(builder);
    }
}
