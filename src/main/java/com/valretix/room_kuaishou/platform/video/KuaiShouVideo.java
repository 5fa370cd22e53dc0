/*
 * Adapts a third-party rewarded-video SDK to the BaseVideoPlatform contract. preload checks its
 * inputs and posts a LoadRewardVideoTask to the UI thread, whose RewardVideoLoadListener keeps the
 * first returned ad in curVideo; show then posts a ShowRewardVideoTask that attaches a
 * RewardInteractionListener and plays that ad. The inner listeners and both task classes read and
 * write this object's package-visible fields directly, so mStatusCode, curVideo and
 * mVideoEventListener change from several classes. mStatusCode becomes 1 when a load starts, 2
 * when an ad is kept and 3 when playback starts, and every failure path sets it to 4.
 */
package com.valretix.room_kuaishou.platform.video;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;

import java.util.List;

@IChannel(key = "Kuaishou", type = "Video")
public class KuaiShouVideo extends BaseVideoPlatform {

    private static final String TAG = "ValretixAds_KuaiShouVideo";
    /**
     * Only show assigns this, so callbacks that fire during preload and loading pass whatever the
     * last show stored; before any show it is empty.
     */
    String mOurBlockId = "";
    /**
     * Set by onRewardVerify, read and then cleared in onPageDismiss, so a reward from one playback
     * does not carry into the next.
     */
    private boolean isReward = false;
    KsRewardVideoAd curVideo;
    VideoEventListener mVideoEventListener;
    IAdRequestManager adRequestManager;
    int mStatusCode = 0;

    @Override
    public String getPlatformName() {
        return null;
    }



    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 16;
    }

    /**
     * Checks blockId, then appKey, then activity, and stops at the first one missing: status 4, a
     * warning log and a load failure, with CONFIG_ERROR for the two strings and INVALID_ARGUMENT
     * for the activity. The listener is stored before the checks so that these early failures can
     * reach it.
     */
    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, String appSecret, VideoEventListener listener) {
        LogUtil.i(TAG, "Kuaishou preload : [appKey=" + appKey + ",blockId=" + blockId + ",level=" + platformPriceLevel + "]");
        mVideoEventListener = listener;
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
        // Status 1 and event "03" are recorded before the SDK work is posted, so getStatusCode
        // returns 1 until a load callback changes it.
        mStatusCode = 1;
        reportEvent("03");
        activity.runOnUiThread(new LoadRewardVideoTask(this, activity, appKey, blockId));
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    /**
     * Stores blockId so later callbacks and reportEvent use it, then plays on the UI thread;
     * activity is dereferenced here without a null check.
     */
    @Override
    public void show(final Activity activity, String appKey, String blockId) {
        LogUtil.i(TAG,"KuaiShouVideo show-->"+blockId);
        mOurBlockId = blockId;
        activity.runOnUiThread(new ShowRewardVideoTask(this, activity));
    }


    /**
     * Appends the price level to the DSP id only when it is positive: level 2 gives the base id
     * followed by 2, and level 0 keeps the base id. The block id is attached only when show has
     * stored a non-empty one.
     */
    final void reportEvent(String event) {
        String dspId = "Kuaishou";
        if (platformPriceLevel > 0) {
            dspId = "Kuaishou" + platformPriceLevel;
        }
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(event)
                .setDspId(dspId)
                .setDspVersion("2.6.8");
        if (!TextUtils.isEmpty(mOurBlockId)) {
            builder.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportVideo(builder);
    }

    /**
     * Declared as an inner class so it can write the adapter's fields; LoadRewardVideoTask creates
     * it with video.new.
     */
    class RewardVideoLoadListener implements IAdRequestManager.RewardVideoAdListener {


        @Override
        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
            // Only the first ad of a non-empty list is kept and any others are dropped; a null or
            // empty list counts as a failure with INTERNAL_ERROR.
            if (list != null && list.size() > 0) {
                curVideo = list.get(0);
                LogUtil.d(TAG, "onRewardVideoCached");
                reportEvent("04");
                mStatusCode = 2;
                if (null != mVideoEventListener) {
                    mVideoEventListener.onAdLoaded(mOurBlockId);
                }
            } else {
                LogUtil.d(TAG, "request success, but have not any ad can be use");
                mStatusCode = 4;
                if (null != mVideoEventListener) {
                    mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "request success, but have not any ad can be use");
                }
            }

        }

        /**
         * Folds the SDK code and message into the failure text, e.g. code 7 and "timeout" give
         * "code:7   message:timeout".
         */
        @Override
        public void onError(int i, String s) {
            LogUtil.w(TAG, "onError:" + i + " " + s);
            mStatusCode = 4;
            if (null != mVideoEventListener) {
                mVideoEventListener.onAdLoadFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + i + "   message:" + s);
            }
        }
    }

    class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onAdClicked() {
            LogUtil.d(TAG, "onAdClicked: ");
            reportEvent("06");
            if (null != mVideoEventListener) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        /**
         * Event "08" is sent only when a reward was verified during this playback, and it always
         * comes before "07". The flag is passed to onVideoFinished and then reset.
         */
        @Override
        public void onPageDismiss() {

            LogUtil.i(TAG, "onAdClose");
            if (isReward) {
                reportEvent("08");
            }
            reportEvent("07");
            if (null != mVideoEventListener) {
                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
            }
            isReward = false;
        }

        /**
         * A playback error sets status 4, reports a play failure and then calls
         * onUnlockPlatform(2); onVideoPlayStart calls the same method with 1.
         */
        @Override
        public void onVideoPlayError(int i, int i1) {
            LogUtil.d(TAG, "onVideoPlayError: " + i + " " + i1);
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }

        @Override
        public void onVideoPlayEnd() {

            LogUtil.d(TAG, "onVideoPlayEnd: ");
        }

        /**
         * Playback start is where status becomes 3 and event "05" is sent, before the listener
         * hears of the start.
         */
        @Override
        public void onVideoPlayStart() {
            LogUtil.i(TAG, "onAdShow");
            mStatusCode = 3;
            reportEvent("05");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoStarted(mOurBlockId, "Kuaishou");
                mVideoEventListener.onUnlockPlatform(1);
            }
        }

        /**
         * Only sets the flag; nothing is reported until onPageDismiss reads it.
         */
        @Override
        public void onRewardVerify() {
            isReward = true;
            LogUtil.d(TAG, "onRewardVerify: ");
        }
    }
}
