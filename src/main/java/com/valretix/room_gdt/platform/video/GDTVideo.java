/*
 * Adapts a reward-video SDK object to the platform's VideoEventListener. preload validates its
 * arguments, then creates or reuses one RewardVideoAD per activity and starts loading. The SDK's
 * callbacks arrive at RewardAdListener, which reports events and forwards them through
 * WrapListener to the caller's listener. mStatusCode is set to 1 while loading, 2 once the video
 * is cached, 3 after exposure and 4 after a failure, and show() only plays at 2. Playing runs on
 * the main thread, so ShowAdTask is posted when show() is called from any other thread.
 */
package com.valretix.room_gdt.platform.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

@IChannel(key = "GDT",type = "Video")
public class GDTVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_" + GDTVideo.class.getSimpleName();
    /**
     * Safety margin in milliseconds: an ad counts as expired one second before its expire
     * timestamp.
     */
    private static final int DELTA = 1000;
    private RewardVideoAD mRewardVideoAD;
    private Activity mAdActivity;
    private RewardAdListener mGDTListener;
    private WrapListener mWrapListener;
    private int mStatusCode = 0;
    /**
     * Only show() assigns this, so load callbacks and reports before the first show carry the
     * empty string, and later ones carry the last shown block id.
     */
    private String mOurBlockId = "";
    //标记当前是预加载还是播放
    private boolean isPlay = false;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getPlatformName() {
        return "GDT";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public void preload(Activity mContext, String appKey, String blockId, String extra, VideoEventListener mLoadListener) {
        LogUtil.i(TAG, "preload GDT : [appKey=" + appKey + ",blockId=" + blockId + "]");
        // Replaced on every preload; since RewardAdListener reads this field when each callback
        // fires, SDK callbacks for an earlier load reach the newest caller listener.
        mWrapListener = new WrapListener(mLoadListener);
        isPlay = false;
        // Each failed check sets status 4 and reports synchronously, so the caller hears back
        // before preload returns.
        if (mContext == null) {
            String logger = LogMsgConstants.getParameterEmptyLogger("activity");
            mStatusCode = 4;
            mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, logger);
            return;
        }
        // 检查AppId和BlockId
        if (TextUtils.isEmpty(appKey)) {
            String logger = LogMsgConstants.getParameterEmptyLogger("appKey");
            mStatusCode = 4;
            mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.CONFIG_ERROR, logger);
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            String logger = LogMsgConstants.getParameterEmptyLogger("blockId");
            mStatusCode = 4;
            mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.CONFIG_ERROR, logger);
            return;
        }
        // A cached ad that has not been shown and is not within the expiry margin is reported as
        // loaded again, with no new SDK request.
        if (mRewardVideoAD != null && mStatusCode == 2
                && !mRewardVideoAD.hasShown()
                && !isExpired()) {
            reportEvent("04");
            mWrapListener.onAdLoaded(mOurBlockId);
            return;
        }
        //开始拉取广告
        mStatusCode = 1;
        reportEvent("03");
        try {
            // The RewardVideoAD is created once per activity and reused; later preloads with the
            // same activity keep the first appKey and blockId.
            if (mRewardVideoAD == null || mAdActivity != mContext) {
                mGDTListener = new RewardAdListener();
                mRewardVideoAD = new RewardVideoAD(mContext, appKey, blockId, mGDTListener);
                mAdActivity = mContext;
            }
            mRewardVideoAD.loadAD();
        } catch (Throwable e) {
            mStatusCode = 4;
            mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Unknown error: " + e);
        }
    }


    @Override
    public void show(Activity mContext, String blockId, String extra) {
        // Set before the readiness check so any later onError is treated as a play failure rather
        // than a load failure.
        isPlay = true;
        mOurBlockId = blockId == null ? "" : blockId;
        // Not ready means no cached video. show reports through the WrapListener that preload
        // creates, so preload must run first; the caller gets onPlayFailed, which sets status 4,
        // and onUnlockPlatform(2).
        if (mStatusCode != 2 || mRewardVideoAD == null) {
            LogUtil.w(TAG, "call show() but not ready");
            mWrapListener.onPlayFailed(blockId);
            mWrapListener.onUnlockPlatform(2);
            return;
        }
        // On the main thread showAd runs directly; other threads hand it to the main-looper
        // handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showAd();
        } else {
            mMainHandler.post(new ShowAdTask(this));
        }
    }

    /**
     * Re-checks the ad at the moment of playing, because a posted task can run later than show().
     * It is package-private so ShowAdTask can call it, and each of its three failure paths reports
     * onPlayFailed and onUnlockPlatform(2).
     */
    final void showAd() {
        String loggerMsg = "";
        if (mRewardVideoAD.hasShown()) {
            loggerMsg = "once load but show again.";
            LogUtil.w(TAG, loggerMsg);
            mWrapListener.onPlayFailed(mOurBlockId);
            mWrapListener.onUnlockPlatform(2);
            return;
        }
        if (isExpired()) {
            loggerMsg = "Expired ad";
            LogUtil.w(TAG, loggerMsg);
            mWrapListener.onPlayFailed(mOurBlockId);
            mWrapListener.onUnlockPlatform(2);
            return;
        }
        try {
            mRewardVideoAD.showAD();
            // Event "14" is reported only after showAD returns without throwing.
            reportEvent("14");
        } catch (Throwable e) {
            LogUtil.w(TAG, "Unknown error: " + e);
            mWrapListener.onPlayFailed(mOurBlockId);
            mWrapListener.onUnlockPlatform(2);
        }
    }

    /**
     * Compares the monotonic clock against the SDK's expire timestamp minus DELTA; for example, an
     * expire timestamp of 60000 counts as expired from 59000 on. With no ad object it logs and
     * returns false.
     */
    private boolean isExpired() {
        if (mRewardVideoAD == null) {
            LogUtil.w(TAG, "rewardVideo null");
            return false;
        }
        return SystemClock.elapsedRealtime() >= mRewardVideoAD.getExpireTimestamp() - DELTA;
    }

    /**
     * Builds the DSP id from the platform name plus the price level when positive, for example
     * level 2 gives "GDT2", and tags the event with the current mOurBlockId.
     */
    private void reportEvent(String eventType) {
        String realPlatformSpec = "GDT";
        if (platformPriceLevel > 0) {
            realPlatformSpec += platformPriceLevel;
        }
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType)
                .setDspId(realPlatformSpec)
                .setDspVersion("4.190.1060")
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportVideo(builder);
    }


    /**
     * Translates SDK callbacks into reports, status changes and wrapped-listener calls, reading
     * the outer fields at the time each callback fires.
     */
    private class RewardAdListener implements RewardVideoADListener {
        // 广告是否已经奖励过
        private boolean rewarded = false;

        @Override
        public void onADClick() {
            reportEvent("06");
            mWrapListener.onVideoClicked(mOurBlockId);
        }

        @Override
        public void onADClose() {
            reportEvent("07");
            // 回调是否获得激励
            mWrapListener.onVideoFinished(mOurBlockId, rewarded);
            // 重置
            rewarded = false;
        }

        @Override
        public void onADExpose() {
            reportEvent("05");
            // Exposure moves status to 3, so a later show() on the same object reports not ready
            // until a new preload caches another video.
            mStatusCode = 3;
            mWrapListener.onVideoStarted(mOurBlockId, getPlatformName());
            // Unlock value 1 is sent on a successful exposure; the failure paths send 2.
            mWrapListener.onUnlockPlatform(1);
        }

        @Override
        public void onADLoad() {

        }

        @Override
        public void onADShow() {
            LogUtil.v(TAG, "onAdShow");
        }

        @Override
        public void onError(AdError e) {

            // isPlay, set false by preload and true by show, decides whether the error counts as a
            // play failure or a load failure.
            if (isPlay) {
                LogUtil.w(TAG, "SHOW ERROR->" + e.getErrorCode() + " " + e.getErrorMsg());
                // The play failure is always reported; only the unlock call depends on the error
                // code.
                mWrapListener.onPlayFailed(mOurBlockId);
                // 以下错误码不解锁其他平台
                switch (e.getErrorCode()) {
                    case 102006:
                        break;
                    case 112001:
                    case 112004:
                        break;
                    default:
                        mWrapListener.onUnlockPlatform(2);
                }
            } else {
                LogUtil.w(TAG, "ERROR->" + e.getErrorCode() + " " + e.getErrorMsg());
                // Goes through WrapListener, which also sets status 4.
                mWrapListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, e.getErrorMsg());
            }
        }

        @Override
        public void onReward() {
            reportEvent("08");
            // Only remembered here; the caller learns of it when the ad closes.
            rewarded = true;
        }

        @Override
        public void onVideoCached() {
            LogUtil.v(TAG, "onVideoCached");
            // Readiness is signalled when the video is cached, not in onADLoad, so show() waits
            // for the video itself.
            mStatusCode = 2;
            reportEvent("04");
            mWrapListener.onAdLoaded(mOurBlockId);

        }

        @Override
        public void onVideoComplete() {

        }
    }

    /**
     * Decorates the caller's listener: it adds logging, sets status 4 on load and play failures,
     * and tolerates a null delegate.
     */
    private class WrapListener implements VideoEventListener {

        private VideoEventListener delegate;

        private WrapListener(VideoEventListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdLoadFailed(String blockId, ValretixAdsError error, String msg) {
            LogUtil.w(TAG, "onAdLoadFailed->" + error + " " + msg);
            mStatusCode = 4;
            if (delegate != null) {
                delegate.onAdLoadFailed(blockId, error, msg);
            }
        }

        @Override
        public void onAdLoaded(String blockId) {
            LogUtil.i(TAG, "onAdLoaded");
            if (delegate != null) {
                delegate.onAdLoaded(blockId);
            }
        }

        @Override
        public void onPlayFailed(String blockId) {
            LogUtil.w(TAG, "onPlayFailed->" + blockId);
            mStatusCode = 4;
            if (delegate != null) {
                delegate.onPlayFailed(blockId);
            }
        }

        @Override
        public void onUnlockPlatform(int which) {
            if (delegate != null) {
                delegate.onUnlockPlatform(which);
            }
        }

        @Override
        public void onVideoClicked(String blockId) {
            LogUtil.i(TAG, "onVideoClicked->" + blockId);
            if (delegate != null) {
                delegate.onVideoClicked(blockId);
            }
        }

        @Override
        public void onVideoFinished(String blockId, boolean isCompleted) {
            LogUtil.i(TAG, "onVideoFinished,reward:" + isCompleted);
            if (delegate != null) {
                delegate.onVideoFinished(blockId, isCompleted);
            }
        }

        @Override
        public void onVideoStarted(String blockId, String platform) {
            LogUtil.i(TAG, "onVideoStarted->" + platform);
            if (delegate != null) {
                delegate.onVideoStarted(blockId, platform);
            }
        }
    }
}
