/*
 * Adapts a third-party video loader to the base video platform. preload checks its arguments in
 * order and records status 4 on the first failure. On success it posts VideoLoadTask to the UI
 * thread, which initializes the SDK and loads. show posts VideoShowTask, which plays the video
 * that was loaded, so preload must have succeeded first. reportEvent tags every report with a
 * price-level dsp id.
 */
package com.valretix.room_qys.platfom.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.calsator.libs.ad.VideoAdLoader;

@IChannel(key = "QYS", type = "Video")
public class QYSVideo extends BaseVideoPlatform {
    private static final String TAG = "ValretixAds_QYSVideo";

    /**
     * 0 before preload; preload sets 1 when loading starts or 4 when a check fails.
     */
    int mStatusCode = 0;
    /**
     * Empty until show sets it, so failures in preload report an empty block id and reportEvent
     * leaves the block id out.
     */
    String mOurBlockId = "";
    VideoEventListener mVideoEventListener;
    VideoAdLoader ad;
    boolean isReward = false;

    @Override
    public String getPlatformName() {
        return "QYS";
    }

    @Override
    public String[] requiredPermission() {
        return new String[]{};
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret, VideoEventListener videoEventListener) {
        LogUtil.i(TAG, "QYS preload : [blockId=" + blockId + ",level=" + platformPriceLevel +"]");

        mVideoEventListener = videoEventListener;
        // The checks run in order: block id, its comma, app key, activity. The first failure sets
        // status 4 and reports the error to the listener.
        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String errMsg = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, errMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errMsg);
            return;
        }
        // "a" gives one part and fails; "a,b" gives two and passes.
        if (blockId.split(",").length < 2) {
            mStatusCode = 4;
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, "Invalid arguments.");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String errMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, errMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, errMsg);
            return;
        }
        if (activity == null) {
            mStatusCode = 4;
            String errMsg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, errMsg);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, errMsg);
            return;
        }
        mStatusCode = 1;
        reportEvent("03");
        // Loading is handed to the UI thread; this method returns before the SDK loader exists.
        activity.runOnUiThread(new VideoLoadTask(this, activity, appKey, blockId));
    }

    @Override
    public void show(Activity activity, String appSecret, String blockId) {
        isReward = false;
        mOurBlockId = blockId;
        // Nothing here checks that ad was loaded; VideoShowTask uses it directly.
        activity.runOnUiThread(new VideoShowTask(this));
    }

    final void reportEvent(String eventType) {
        // A level of 0 or below gives "QYS"; a level of 2 gives "QYS2".
        String dspId = platformPriceLevel <= 0 ? "QYS" : ("QYS" + platformPriceLevel);
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspId)
                .setDspVersion("2.8.0.2");
        if (!TextUtils.isEmpty(mOurBlockId)) {
            builder.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportVideo(builder);
    }
}
