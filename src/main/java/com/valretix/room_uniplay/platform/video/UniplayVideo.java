/*
 * Adapts the SDK video ad to the base video platform: preload checks the app key and activity,
 * creates the two SDK listeners once, sets status 1 and posts LoadVideoTask to the UI thread,
 * while show stores the block id and posts PlayVideoTask. The helper tasks and listeners read and
 * write this object's package-private fields directly, so statusCode, mVideoAd, isReward and
 * mOurBlockId are state shared among them. statusCode goes to 1 on preload, 2 on ready, 3 on start
 * and 4 on failure, and show plays only at 2.
 */
package com.valretix.room_uniplay.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_uniplay.platform.thirdparty.UniplayAdHolder;
import com.uniplay.adsdk.VideoAd;
import com.uniplay.adsdk.VideoAdListener;
import com.uniplay.adsdk.imp.OnVideoLPGListener;

@IChannel(key = UniplayVideo.NAME, type = "Video")
public class UniplayVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_UniplayVideo";
    public static final String NAME = "Uniplay";
    public static final String VERSION = "6.1.9";
    VideoEventListener mVideoEventListener;
    VideoAd mVideoAd;
    // 0 initial, 1 loading, 2 ready, 3 playing, 4 error
    int statusCode = 0;
    /**
     * Stays empty until show sets it, so callbacks and reports before show carry no block id.
     */
    String mOurBlockId = "";
    /**
     * Set by onVideoAdComplete and cleared after each close, so it covers only the current
     * playback.
     */
    boolean isReward = false;
    VideoAdListener mUniplayVideoListener;
    OnVideoLPGListener mUniplayLPGListener;

    @Override
    public String getPlatformName() {
        return NAME;
    }

    @Override
    public boolean isSDKIncluded() {
        return UniplayAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String thirdBlockId, VideoEventListener l) {
        LogUtil.i(TAG, "preload uniplay : [appKey=" + appKey + "]");
        mVideoEventListener = l;
        // Each failed check sets status 4 and reports the load failure at once, before any SDK
        // call.
        if (TextUtils.isEmpty(appKey)) {
            statusCode = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, errorMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errorMsg);
            return;
        }

        if (null == activity) {
            statusCode = 4;
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, errorMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
            return;
        }

        if (mUniplayVideoListener == null) {
            mUniplayVideoListener = new UniplayVideoAdListener(this);
        }
        if (mUniplayLPGListener == null) {
            mUniplayLPGListener = new UniplayLpgListener(this);
        }

        // Status becomes 1 before the task is posted, so getStatusCode reports loading while the
        // UI-thread task is still pending.
        reportEvent("03");
        statusCode = 1;
        activity.runOnUiThread(new LoadVideoTask(this, activity, appKey));
    }

    @Override
    public void show(Activity activity, String position, String ourBlockId) {
        LogUtil.i(TAG, "Uniplay show: " + ourBlockId);
        mOurBlockId = ourBlockId;
        activity.runOnUiThread(new PlayVideoTask(this));
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    /**
     * Tags each report with the platform name and version and adds the block id only when one is
     * set, so events reported before the first show go out without a block id.
     */
    final void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType).setDspId(NAME)
                .setDspVersion(VERSION);
        if (!TextUtils.isEmpty(mOurBlockId)) {
            builder.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportVideo(builder);
    }
}
