/*
 * Adapts the Baidu reward-video SDK to the platform's video interface. preload checks its
 * arguments, then on the main thread creates or reuses a RewardVideoAd and starts a load; show
 * plays that ad. The SDK reports progress through the inner RewardVideoListener, which updates
 * mStatusCode and forwards load, start, click and finish events to the VideoEventListener saved by
 * preload. Main-thread work runs in place or is posted through mMainHandler as a LoadAdTask or
 * ShowAdTask. show relies on the ad object that preload's load creates, so preload must come
 * first.
 */
package com.valretix.room_baidu.platform.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.LenovoVideoListener;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.IUIDisplay;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

/**
 * Baidu SDK 激励视频
 */
@IChannel(key = "Baidu", type = "Video")
public class BaiduVideo extends BaseVideoPlatform implements IUIDisplay {
    private static final String TAG = "ValretixAds_" + BaiduVideo.class.getSimpleName();
    private RewardVideoAd mRewardVideoAd;
    private RewardVideoListener mRewardVideoListener;
    private Activity mAdActivity;
    /**
     * Set to 1 when a load starts, 2 after the video downloads, 3 after close, and 4 on every
     * failure path; getStatusCode returns it unchanged.
     */
    private int mStatusCode = 0;
    /**
     * Replaced on every preload call; the direct calls on it throughout the class are guarded
     * against null.
     */
    private VideoEventListener mEventListener;
    /**
     * Assigned only in show, so events raised before the first show carry whatever it held,
     * initially null.
     */
    private String mOurBlockId;
    /**
     * Bound to the main looper so that posted load and show tasks run on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 初始化SDK并加载广告，需在主线程中调用。
     * @param activity
     * @param blockid
     */
    final void loadAd(Activity activity, String blockid) {
        //初始化
        BaiDuSDKController.getInstance().init(activity, blockid);
        //加载
        try {
            // The SDK ad object and its listener are created once per activity and reused, so later
            // preloads with the same activity only call load() again on the same instance.
            if (null == mRewardVideoAd || mAdActivity != activity) {
                mRewardVideoListener = new RewardVideoListener();
                // The ad is built with the inherited thirdPartyBlockId; the blockid argument only
                // goes to the controller's init above.
                mRewardVideoAd = new RewardVideoAd(activity, thirdPartyBlockId, mRewardVideoListener, true);
                mAdActivity = activity;
            }
            mRewardVideoAd.load();
        } catch (Throwable tr) {
            // Only errors from creating or loading the ad are caught here, since init runs before
            // the try.
            tr.printStackTrace();
            mStatusCode = 4;
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Unknown error: " + tr);
        }
    }

    @Override
    public String getPlatformName() {
        return "Baidu";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void onPause() {
        if (null != mRewardVideoAd) {
            mRewardVideoAd.pause();
        }
    }

    @Override
    public void onResume() {
        if (null != mRewardVideoAd) {
            mRewardVideoAd.resume();
        }
    }

    /**
     * Checks activity, appId and blockId in that order and stops at the first failure. An empty
     * appId reports CONFIG_ERROR and returns at once. A null activity or an empty blockId reports
     * INVALID_ARGUMENT through the shared tail below. Only appId is passed on to loadAd; blockId
     * is only checked for emptiness.
     */
    @Override
    public void preload(Activity activity, String appId, String blockId, String token, VideoEventListener listener) {
        LogUtil.i(TAG, "preload Baidu [appKey=" + appId + ",blockId=" + blockId + "]");
        mEventListener = listener;

        // Holds the name of the missing parameter and is later replaced by the formatted message.
        String key;
        if (null == activity) {
            mStatusCode = 4;
            key = "activity";
        } else if (TextUtils.isEmpty(appId)) {
            mStatusCode = 4;
            callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR,
                    LogMsgConstants.getParameterEmptyLogger("appKey"));
            return;
        } else if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            key = "blockId";
        } else {
            //检查成功，加载广告
            mStatusCode = 1;
            // Reported on the caller's thread before any load work is done.
            reportEvent("03");
            // Loads in place on the main thread; otherwise it posts a LoadAdTask, so the load
            // happens after preload returns.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                loadAd(activity, appId);
            } else {
                mMainHandler.post(new LoadAdTask(this, activity, appId));
            }
            return;
        }
        //检查不通过，回调loadFailed
        key = LogMsgConstants.getParameterEmptyLogger(key);
        callbackLoadFailed(mEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, key);
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    /**
     * Stores the block id for all later callbacks, then plays on the main thread. A null activity
     * fails at once with SHOW_ERROR and onUnlockPlatform(2).
     */
    @Override
    public void show(Activity activity, String token, String ourBlockId) {
        LogUtil.i(TAG, "show : " + ourBlockId);
        mOurBlockId = ourBlockId;

        if (null == activity) {
            LogUtil.w(TAG, "activity is null");
            mStatusCode = 4;
            callbackPlayFailed(
                    mEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "activity is null");
            if (null != mEventListener) {
                mEventListener.onUnlockPlatform(2);
            }
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showAd();
        } else {
            mMainHandler.post(new ShowAdTask(this));
        }
    }

    /**
     * 展示广告，需在主线程中调用。
     */
    final void showAd() {
        try {
            // The Lenovo start callback fires before show(), so it is sent even when show() then
            // throws.
            if (mEventListener instanceof LenovoVideoListener) {
                ((LenovoVideoListener) mEventListener).onLenovoVideoStart(mOurBlockId);
            }
            // Throws a NullPointerException if preload never created the ad; the catch below
            // reports that as a play failure.
            mRewardVideoAd.show();
            // Reached only when show() returns without throwing.
            reportEvent("14");
        } catch (Exception e) {
            LogUtil.w(TAG, "Show error: " + e);
            mStatusCode = 4;
            callbackPlayFailed(mEventListener, mOurBlockId,
                    ValretixAdsError.SHOW_ERROR, "e.getCause().getMessage()");
            if (null != mEventListener) {
                mEventListener.onUnlockPlatform(2);
            }
        }
    }

    private void reportEvent(String eventId) {
        // Appends the price level only when it is positive: levels 0 or -1 give Baidu, and level 3
        // gives Baidu3.
        String dspId = (platformPriceLevel <= 0 ? "Baidu" : "Baidu" + platformPriceLevel);
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventId)
                .setDspId(dspId)
                .setDspVersion("5.85")
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportVideo(builder);
    }

    /**
     * Receives SDK callbacks and writes the outer class's status field, reading its listener and
     * block id.
     */
    private class RewardVideoListener implements RewardVideoAd.RewardVideoAdListener {
        private boolean rewarded = false;

        @Override
        public void onAdClick() {
            LogUtil.i(TAG, "onAdClick");
            reportEvent("06");
            if (null != mEventListener) {
                mEventListener.onVideoClicked(mOurBlockId);
            }
        }

        @Override
        public void onAdClose(float playScale) {
            LogUtil.i(TAG, "onAdClose");
            mStatusCode = 3;
            // The comparison is exact, so only a full play counts: playScale 1.0 rewards, while
            // 0.99 does not.
            rewarded = (playScale == 1.0f);
            if (rewarded) {
                // The reward event is reported before the close event.
                reportEvent("08");
            }
            reportEvent("07");
            if (null != mEventListener) {
                mEventListener.onVideoFinished(mOurBlockId, rewarded);
                mEventListener.onUnlockPlatform(1);
            }
        }

        @Override
        public void onAdFailed(String reason) {
            LogUtil.w(TAG, "onAdFailed : " + reason);
            mStatusCode = 4;
            // SDK load errors go down the same failure path as local errors, with the SDK's reason
            // as the message.
            callbackLoadFailed(
                    mEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, reason);
        }

        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow()");
            reportEvent("05");
            if (null != mEventListener) {
                mEventListener.onVideoStarted(mOurBlockId, getPlatformName());
            }
        }

        @Override
        public void onVideoDownloadFailed() {
            LogUtil.w(TAG, "onVideoDownloadFailed");
            mStatusCode = 4;
            callbackLoadFailed(
                    mEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "onVideoDownloadFailed");
        }

        @Override
        public void onVideoDownloadSuccess() {
            LogUtil.i(TAG, "onVideoDownloadSuccess");
            // Download completion, not the load() call, is what marks the ad ready and fires
            // onAdLoaded.
            mStatusCode = 2;
            reportEvent("04");
            if (null != mEventListener) {
                mEventListener.onAdLoaded(mOurBlockId);
            }
        }

        /**
         * The reward decision is made in onAdClose from playScale, so nothing is done here.
         */
        @Override
        public void playCompletion() {
        }
    }
}
