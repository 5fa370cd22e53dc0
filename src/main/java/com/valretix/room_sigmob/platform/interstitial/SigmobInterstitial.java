/*
 * Adapts the Sigmob full-screen video SDK to the platform's interstitial interface, registered
 * under channel key Sigmob. preload validates its inputs, reports a request event and queues
 * SigmobLoadTask on the UI thread; that task attaches InteractionListener to the SDK's shared ad
 * object and starts the load. show queues SigmobShowTask, which plays the ad only if the SDK says
 * it is ready, so preload must come first. Shared fields carry state across these steps:
 * mStatusCode becomes 1 on request, 2 on load success and 3 on close, and becomes 4 when loading,
 * caching, playing or showing fails. mOurBlockId tags every report and listener call.
 */
package com.valretix.room_sigmob.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

@IChannel(key = "Sigmob", type = "Interstitial")
public class SigmobInterstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_SigmobInterstitial";

    public final String NAME = "Sigmob";
    public final String VERSION = "2.15.0";

    String mBlockId = "";

    String mOurBlockId = "";

    InterstitialAdEventListener mListener;

    WindFullScreenVideoAdListener mInteractListener;
    WindFullScreenAdRequest mAdRequest;

    WindFullScreenVideoAd mWindFullScreenVideoAd;

    /**
     * Returned for any blockId, since one instance tracks a single ad; it stays 0 until preload
     * passes validation.
     */
    int mStatusCode = 0;

    /**
     * The block id in each report is whichever value preload or show stored last in mOurBlockId.
     */
    final void reportEvent(String event) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(event)
                .setDspId(NAME)
                .setDspVersion(VERSION);
        builder.setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return SigMobController.isSDKIncluded();
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String appSecret, String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload Sigmob : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        // Because || short-circuits, only the first failing check runs. The Activity is checked
        // last, so a null Activity together with an empty appKey is caught by the appKey check.
        // Any true result ends preload before the status changes and before a load task is posted.
        boolean stringEmpty = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId) ||
                checkStringEmpty(mListener, mOurBlockId, 1, appKey) ||
                checkStringEmpty(mListener, mOurBlockId, 3, blockId) ||
                isActivityNull(mListener, mOurBlockId, activity);
        if (stringEmpty) {
            return;
        }

        mListener = listener;
        // This must be set before the task is posted, because SigmobLoadTask reads mBlockId to
        // build the request.
        mBlockId = blockId;
        // report ad's request
        reportEvent("03");
        mStatusCode = 1;
        // When preload is itself called on the UI thread, runOnUiThread runs the task before this
        // method returns; otherwise the task is queued.
        activity.runOnUiThread(new SigmobLoadTask(this, activity, appSecret, appKey));
    }

    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
        LogUtil.i(TAG, "Sigmob show: " + ourBlockId);
        // Overwrites the id set by preload, so callbacks after this call carry the id given to
        // show.
        mOurBlockId = ourBlockId;
        try {
            // runOnUiThread runs the task inline when called on the UI thread, so an exception
            // inside SigmobShowTask can also land in this catch.
            activity.runOnUiThread(new SigmobShowTask(this, blockId, activity));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "Unknown error : TTInteractionAd is null or status code != STATUS_CODE_READY");
            mStatusCode = 4;
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "Unknown error!");
            }
        }
    }

    /**
     * Turns SDK callbacks for the load started by SigmobLoadTask into status changes, report
     * events and listener calls. As an inner class it writes the adapter's fields directly.
     */
    class InteractionListener implements WindFullScreenVideoAdListener {

        @Override
        public void onFullScreenVideoAdLoadSuccess(String placementId) {
            LogUtil.i(TAG, "SigMob: video ad load success.");
            // SigmobShowTask asks the SDK's isReady rather than reading this value.
            mStatusCode = 2;
            reportEvent("04");
            if (null != mListener) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        // 视频素材缓冲成功
        @Override
        public void onFullScreenVideoAdPreLoadSuccess(String placementId) {
            LogUtil.d(TAG, "SigMob: video ad preload success: " + placementId);
        }

        // 视频素材缓冲失败
        @Override
        public void onFullScreenVideoAdPreLoadFail(String placementId) {
            LogUtil.w(TAG, "SigMob: video ad preload failed: " + placementId);
            // A failed material preload is handled like a load failure and sets status 4, even if
            // load success has already fired.
            mStatusCode = 4;
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "TP-Error: "+placementId);
            }
        }


        @Override
        public void onFullScreenVideoAdLoadError(WindAdError error, String placementId) {
            LogUtil.w(TAG, "SigMob: video ad load error: " + error.toString());
            mStatusCode = 4;
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, error.toString());
            }
        }

        @Override
        public void onFullScreenVideoAdPlayError(WindAdError error, String placementId) {
            LogUtil.w(TAG, "SigMob: video ad play error: " + error.toString());
            mStatusCode = 4;
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR, error.toString());
            }
        }

        @Override
        public void onFullScreenVideoAdPlayStart(String placementId) {
            LogUtil.i(TAG, "SigMob: video ad play start.");
            // Play start reports the event and notifies the listener, but leaves mStatusCode
            // unchanged.
            reportEvent("05");
            if (null != mListener) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }


        @Override
        public void onFullScreenVideoAdPlayEnd(String placementId) {
            LogUtil.d(TAG, "SigMob: video ad play end: " + placementId);
        }


        @Override
        public void onFullScreenVideoAdClicked(String placementId) {
            LogUtil.d(TAG, "SigMob: video ad clicked.");
            reportEvent("06");
            if (null != mListener) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onFullScreenVideoAdClosed(String placementId) {
            LogUtil.i(TAG, "SigMob: video ad closed: " + placementId);
            // Closing sets status 3 and is the only place that value is set.
            mStatusCode = 3;
            reportEvent("07");
            if (null != mListener) {
                mListener.onAdClose(mOurBlockId);
            }
        }
    }
}
