/*
 * Rewarded-video adapter for the Mintegral SDK, registered as channel "Mobvista". preload
 * validates its arguments, then posts a MintegralVideoInitTask to the UI thread, which initializes
 * the SDK, builds the MTGRewardVideoHandler and starts loading. MintegralVideoListener then
 * reports SDK events back to the app's VideoEventListener and moves mStatusCode through its
 * states. show plays the ad only when the load has succeeded and the handler reports ready. Fields
 * are package-private because the task and the listener read and write them directly.
 */
package com.valretix.room_mobvista.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

/**
 * Mobvista 视频平台适配器
 *
 */
@IChannel(key = MintegralVideo.NAME, type = "Video")
public class MintegralVideo extends BaseVideoPlatform {

    public static final String NAME = "Mobvista";
    static final String TAG = "ValretixAds_" + MintegralVideo.class.getSimpleName();

    VideoEventListener mVideoEventListener;
    /**
     * Set only in show, so load callbacks before the first show report an empty block ID.
     */
    String mOurBlockId = "";
    MTGRewardVideoHandler mRewardVideoHandler;

    /**
     * The status code is 0 before any request. It becomes 1 when loading starts, 2 when the video
     * has loaded, 3 when it is shown, and 4 after a config error, a load failure, a show failure
     * or a show call made when the ad is not ready.
     */
    int mStatusCode = 0;//默认初始化是未开始请求广告

    /**
     * 初始化广告
     *
     * @param activity 上下文对象
     * @param blockId  第三方的广告位ID
     */
    final void initAd(Activity activity, String blockId) {
        // Each call makes a new handler bound to this activity and block ID; the init task calls
        // it only while the handler is still null.
        mRewardVideoHandler = new MTGRewardVideoHandler(activity, blockId);
        mRewardVideoHandler.setRewardVideoListener(new MintegralVideoListener(this));
    }

    final void reportEvent(String types) {

        // Every report carries the fixed dsp ID and version plus the block ID last passed to show.
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(types)
                .setDspId("Mobvista")
                .setDspVersion("10.2.1")
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportVideo(builder);
    }

    @Override
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId,
                        String appSecret, VideoEventListener videoEventListener) {
        LogUtil.i(TAG, "preload Mintegral : [appKey=" + appKey
                + ",blockId=" + blockId + "]");

        // The listener is stored before validation so the failure callbacks below can reach it.
        mVideoEventListener = videoEventListener;

        // The checks run in order blockId, appKey, appSecret, and the first empty one ends the
        // call with a config error and status 4.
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
        if (TextUtils.isEmpty(appSecret)) {
            mStatusCode = 4;
            String msg = LogMsgConstants.getParameterEmptyLogger("appSecret");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, msg);
            return;
        }
        // A null activity is reported as an invalid argument; unlike the empty-field checks, this
        // one does not change the status code.
        if (activity == null) {
            String msg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, msg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, msg);
            return;
        }

        // appSecret fills the task's appId slot and appKey its appKey slot, matching the argument
        // order of getMTGConfigurationMap inside the task.
        activity.runOnUiThread(new MintegralVideoInitTask(this, appSecret, appKey, activity, blockId));
    }

    @Override
    public String[] requiredPermission() {
        // An empty array means the adapter asks for no runtime permissions.
        String[] permissionsArray = new String[]{};
        return permissionsArray;
    }

    @Override
    public void show(Activity activity, String appId, String blockId) {
        LogUtil.i(TAG, "Mintegral showAd: " + blockId);
        // Stored first so that every later callback from the listener reports this block ID.
        mOurBlockId = blockId;
        // All three conditions must hold: status 2 means the load succeeded, the handler must
        // exist, and the SDK must still report the video as ready.
        if (mStatusCode == 2 && mRewardVideoHandler != null
                && mRewardVideoHandler.isReady()) {
            mRewardVideoHandler.show("1");
            reportEvent("14");
        } else {
            LogUtil.w(TAG, "No ready but call show()");
            // A show call made too early counts as a play failure, and the listener receives both
            // onPlayFailed and onUnlockPlatform(2).
            mStatusCode = 4;
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
        }
    }
}
