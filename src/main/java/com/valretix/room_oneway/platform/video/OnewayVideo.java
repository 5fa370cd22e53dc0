/*
 * Rewarded-video channel for the Oneway SDK, registered through the IChannel annotation under the
 * name Oneway. preload checks its arguments, then asks the shared controller to set up the SDK
 * with the slot id as the app key. VideoInitCallback then starts the rewarded-ad module with
 * RewardedAdListener, whose callbacks move mStatusCode and forward events to the
 * VideoEventListener. show plays the ad only once that listener has marked it ready, and both
 * helper classes work directly on this object's package-private fields.
 */
package com.valretix.room_oneway.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.video.BaseVideoPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_oneway.platform.thirdparty.OnewayController;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;

@IChannel(
        key = OnewayVideo.NAME,
        type = "Video")
public class OnewayVideo extends BaseVideoPlatform {
    
    static final String TAG = "ValretixAds_" + OnewayVideo.class.getSimpleName();

    public static final String NAME = "Oneway";
    
    private static final String AD_TAG = "reward_ad";
    
    /**
     * Set to 1 when preload starts, 2 by onAdReady, 3 by onAdShow and 4 on an argument, init or
     * SDK error; show requires 2.
     */
    int mStatusCode = 0;
    VideoEventListener mVideoEventListener;
    String mOurBlockId = "";
    /**
     * Set by VideoInitCallback.success; once true, later preloads skip the controller and rely on
     * the rewarded module already started.
     */
    volatile boolean isRewardVideoInitialized = false;
    OWRewardedAdListener mRewardedAdListener;
    
    public OnewayVideo(){
        mRewardedAdListener = new RewardedAdListener(this);
    }
    
    /**
     * Sends a report tagged with this platform's name; the block id is attached only after show
     * has stored a non-empty one.
     */
    final void reportEvent(String eventCode) {
        ReportHelper.Builder reporter = new ReportHelper.Builder()
                .setEventType(eventCode)
                .setDspId(NAME)
                .setDspVersion("2.4.0");
        if (!TextUtils.isEmpty(mOurBlockId)) {
            reporter.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportVideo(reporter);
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
        return OnewayController.isSDKIncluded();
    }

    @Override
    public void preload(final Activity pActivity, String pSlotId, final String pPosId,
            String pOption,
            VideoEventListener pVideoEventListener) {
        LogUtil.i(TAG, "preload oneway : [appKey=" + pSlotId + "]");
        mVideoEventListener = pVideoEventListener;
        String errorMessage;
        if (TextUtils.isEmpty(pSlotId)) {
            mStatusCode = 4;
            errorMessage = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, errorMessage);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.CONFIG_ERROR, errorMessage);
            return;
        }
        if (pActivity == null) {
            mStatusCode = 4;
            errorMessage = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, errorMessage);
            callbackLoadFailed(mVideoEventListener, mOurBlockId,
                    ValretixAdsError.INVALID_ARGUMENT, errorMessage);
            return;
        }
        reportEvent("03");
        mStatusCode = 1;
        if (!isRewardVideoInitialized) {
            OnewayController.getInstance().init(pActivity, pSlotId,
                    new VideoInitCallback(this, pActivity));
        }
    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public void show(Activity activity, String pSlotId, String pPosId) {
        mOurBlockId = pPosId;
        // This object's status and the SDK's own isReady must both agree; otherwise the listener
        // gets a play failure and the ad is not shown.
        if (mStatusCode != 2 || !OWRewardedAd.isReady()) {
            LogUtil.w(TAG, "oneway isn't ready but call show()");
            if (mVideoEventListener != null) {
                mVideoEventListener.onPlayFailed(mOurBlockId);
                mVideoEventListener.onUnlockPlatform(2);
            }
            return;
        }
        LogUtil.i(TAG, "OnewayVideo show");
        OWRewardedAd.show(activity, AD_TAG);
        reportEvent("14");
    }
}
