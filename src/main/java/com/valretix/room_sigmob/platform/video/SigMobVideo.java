/*
 * Adapts the SigMob rewarded video SDK to BaseVideoPlatform under channel key Sigmob, type Video.
 * preload validates its arguments, stores the block id and posts a LoadAdTask to the main thread,
 * which starts the SDK and begins a load. show posts a ShowAdTask. Those tasks and the inner SDK
 * callback class share this object's fields, setting mStatusCode to 1 when a load starts, 2 on
 * load success, 3 on close and 4 on most failures. Each step sends a numbered report and forwards
 * the result to the VideoEventListener.
 */
package com.valretix.room_sigmob.platform.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

@IChannel(key = "Sigmob", type = "Video")
public class SigMobVideo extends BaseVideoPlatform {

    private static final String TAG = "ValretixAds_SigMobVideo";

    /**
     * 状态码
     */
    int mStatusCode = 0;

    /**
     * Replaced by each preload call; every callback path here checks it for null before use.
     */
    VideoEventListener mVideoEventListener;

    /**
     * blockId
     */
    String mBlockId;

    /**
     * Set only by show, so reports sent during preload carry whatever an earlier show left, null
     * at first.
     */
    String mOurBlockId;

    /**
     * Bound to the main looper so the load and show tasks run on the UI thread, as realLoadAd
     * requires.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Built on the first realLoadAd from that call's blockId and reused afterwards, including by
     * ShowAdTask.
     */
    WindRewardAdRequest rewardAdRequest;

    @Override
    public String getPlatformName() {
        return "Sigmob";
    }

    @Override
    public boolean isSDKIncluded() {
        return SigMobController.isSDKIncluded();
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public void preload(
            Activity activity,
            String appKey,
            final String blockId,
            String appSecret,
            VideoEventListener callback
    ) {
        LogUtil.i(
                TAG,
                "SigMob preload : [" +
                        "appKey=" + appKey + ", " +
                        "blockId=" + blockId + ", " +
                        "appSecret(AppId)=" + appSecret +
                        "]"
        );

        mVideoEventListener = callback;
        String errorLog;
        // Checks run in the order blockId, appKey, appSecret, activity; the first failure logs,
        // reports through callbackLoadFailed and returns without posting a load.
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            errorLog = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, errorLog);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.CONFIG_ERROR, errorLog);
            return;
        } else if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            errorLog = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, errorLog);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.CONFIG_ERROR, errorLog);
            return;
        } else if (TextUtils.isEmpty(appSecret)) {
            mStatusCode = 4;
            errorLog = LogMsgConstants.getParameterEmptyLogger("appSecret");
            LogUtil.w(TAG, errorLog);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.CONFIG_ERROR, errorLog);
            return;
        } else if (null == activity) {
            errorLog = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, errorLog);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.INVALID_ARGUMENT, errorLog);
            return;
        }
        mBlockId = blockId;
        mStatusCode = 1;

        reportEvent("03");
        try {
            // The argument order puts appSecret into LoadAdTask's appId, so the SDK gets appSecret
            // as its app id and appKey as its key.
            mMainHandler.post(new LoadAdTask(this, activity, appSecret, appKey, blockId));
        } catch (Throwable t) {
            t.printStackTrace();
            // If posting throws, the failure is reported with an empty block id, as the SDK load
            // callbacks also do.
            mStatusCode = 4;
            if (null != mVideoEventListener) {
                mVideoEventListener.onAdLoadFailed(
                        "",
                        ValretixAdsError.THIRD_PARTY_ERROR,
                        "Unknown error: " + t.getMessage()
                );
            }
        }
    }

    /**
     * 直接加载广告的任务。
     * 需要在主线程执行。
     */
    @MainThread
    final void realLoadAd(Activity activity, String appID, String appKey, String blockId) {
        // The SDK start runs on every load; any Throwable from it is printed inside init and the
        // load still goes ahead.
        SigMobController.getInstance().init(activity.getApplication(), appID, appKey);

        WindRewardedVideoAd instance = WindRewardedVideoAd.sharedInstance();

        // Each load installs a fresh VideoAdCallback on the shared SDK instance, and its callbacks
        // write this object's fields.
        VideoAdCallback callback = new VideoAdCallback();
        instance.setWindRewardedVideoAdListener(callback);

        if (null == rewardAdRequest) {
            // The request uses a fixed user id string and a null options argument.
            rewardAdRequest = new WindRewardAdRequest(blockId, "User123", null);
        }

        instance.loadAd(rewardAdRequest);
    }

    @Override
    public void show(Activity activity, String traceId, String ourBlockId) {

        // Stored before posting so ShowAdTask and the later play callbacks report this caller's
        // block id.
        this.mOurBlockId = ourBlockId;

        try {
            // Only posts the task; readiness is checked when it runs, and a not-ready ad is
            // reported from there.
            mMainHandler.post(new ShowAdTask(this, activity));
        } catch (Throwable t) {
            t.printStackTrace();
            mStatusCode = 4;
            if (null != mVideoEventListener) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }

    @Override
    public int getStatusCode() {
        // Returns 0 before any preload, then the latest value written by preload, the tasks or the
        // SDK callbacks.
        return mStatusCode;
    }

    /**
     * Builds a video report with a fixed DSP name and version plus mOurBlockId and passes it to
     * ReportHelper. The code given names the step, for example 03 when a load is posted, 04 on
     * load success and 07 on close.
     */
    final void reportEvent(String eventTpye) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventTpye)
                .setDspId("Sigmob")
                .setDspVersion("2.15.0")
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportVideo(builder);
    }

    /**
     * Receives SDK events for loads started in realLoadAd; each handler updates status and reports
     * before notifying mVideoEventListener.
     */
    private class VideoAdCallback implements WindRewardedVideoAdListener {

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            LogUtil.i(TAG, "SigMob: video ad load success.");
            // The listener is told of success with an empty block id, as load failures are.
            mStatusCode = 2;
            reportEvent("04");
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded("");
            }
        }

        @Override
        public void onVideoAdPreLoadSuccess(String placementId) {
            LogUtil.d(TAG, "SigMob: video ad preload success: " + placementId);
        }

        @Override
        public void onVideoAdPreLoadFail(String placementId) {
            LogUtil.w(TAG, "SigMob: video ad preload failed: " + placementId);
            // A preload failure is handled as a load failure: status 4 and THIRD_PARTY_ERROR, with
            // the placement id in the message.
            mStatusCode = 4;

            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed(
                        "",
                        ValretixAdsError.THIRD_PARTY_ERROR,
                        "TP-Error: " + placementId
                );
            }
        }

        @Override
        public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
            LogUtil.w(TAG, "SigMob: video ad load error: " + windAdError.toString());
            mStatusCode = 4;

            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoadFailed(
                        "",
                        ValretixAdsError.THIRD_PARTY_ERROR,
                        windAdError.toString()
                );
            }
        }

        @Override
        public void onVideoAdPlayStart(String placementId) {
            LogUtil.i(TAG, "SigMob: video ad play start.");
            // Play start sends report 05 but leaves mStatusCode unchanged.
            reportEvent("05");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoStarted(
                        mOurBlockId,
                        getPlatformName()
                );
            }
        }

        @Override
        public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
            LogUtil.w(TAG, "SigMob: video ad play error: " + windAdError.toString());
            mStatusCode = 4;

            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }

        @Override
        public void onVideoAdPlayEnd(String placementId) {
            // The end of playback only logs; completion is read from the reward info in
            // onVideoAdClosed.
            LogUtil.d(TAG, "SigMob: video ad play end: " + placementId);
        }

        @Override
        public void onVideoAdClicked(String placementId) {
            LogUtil.d(TAG, "SigMob: video ad clicked.");
            reportEvent("06");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        @Override
        public void onVideoAdClosed(WindRewardInfo info, String placementId) {
            LogUtil.i(TAG, "SigMob: video ad closed: " + info);
            // Closing sets status 3 whether or not the video was finished. Report 07 is always
            // sent and 08 only when info says complete, so an incomplete view sends just 07 and
            // onVideoFinished with false. Unlock code 1 follows, unlike the 2 used on play
            // failures.
            mStatusCode = 3;
            boolean isCompleted = info.isComplete();
            reportEvent("07");
            if (isCompleted) {
                reportEvent("08");
            }
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoFinished(mOurBlockId, isCompleted);
                mVideoEventListener.onUnlockPlatform(1);
            }
        }
    }
}
