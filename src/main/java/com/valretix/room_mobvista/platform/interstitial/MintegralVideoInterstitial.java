/*
 * Adapts Mintegral's interstitial video handler to the BaseInsertPlatform contract under the key
 * "Mobvista-CY". preload checks arguments, reports "03", sets mStatus to 1 and posts a
 * MintegralVideoPreloadTask to the UI thread. That task initialises the SDK once, builds the
 * handler with an inner VideoAdListener and starts a load unless one is pending. VideoAdListener
 * sets mStatus to 2 on video load success, 3 on show and 4 on failure, and clears isLoading when a
 * load ends. show runs on the calling thread and plays only when mStatus is 2.
 */
package com.valretix.room_mobvista.platform.interstitial;

import android.app.Activity;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_mobvista.platform.thirdparty.MTGAdManagerHolder;

@IChannel(key = MintegralVideoInterstitial.NAME, type = "Interstitial")
public class MintegralVideoInterstitial extends BaseInsertPlatform {
    public static final String NAME = "Mobvista-CY";
    public static final String VERSION = "10.2.1";
    private static final String TAG = "ValretixAds_" + MintegralVideoInterstitial.class.getSimpleName();
    private int mStatus = 0;
    private String mOurBlockId = "";
    private InterstitialAdEventListener mListener;
    /**
     * Created by the preload task on its first run and reused; the unit id it gets is the blockId
     * passed to preload.
     */
    MTGInterstitialVideoHandler mInterstitialVideoHandler;
    /**
     * Set by the preload task before load and cleared by both video load callbacks, so repeated
     * preloads during a pending load start no second load.
     */
    boolean isLoading = false;

    @Override
    public boolean isSDKIncluded() {
        return MTGAdManagerHolder.isSDKIncluded();
    }

    @Override
    public void preload(Activity activity, String appKey, String blockId, String unitId, final String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload mobvista-CY : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = listener;
        mOurBlockId = ourBlockId;
        //=======参数校验=======
        if (checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity)) {
            return;
        }
        reportEvent("03");
        mStatus = 1;
        // The task stores these as its appKey, blockId, activity and unitId in that order, so the
        // SDK configuration gets unitId and appKey and the handler is built with blockId.
        activity.runOnUiThread(new MintegralVideoPreloadTask(this, unitId, appKey, activity,blockId));
    }

    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
        //参数校验
        checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
        mOurBlockId = ourBlockId;
        // Here "14" is reported before show is called, whereas MintegralShowTask reports it after.
        if (mInterstitialVideoHandler != null && 2 == mStatus) {
            reportEvent("14");
            mInterstitialVideoHandler.show();
        } else {
            mStatus = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "no ready but call show()");
            }
        }
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatus;
    }

    /**
     * Inner class, so its callbacks read and write this object's mStatus, isLoading and
     * mOurBlockId directly.
     */
    class VideoAdListener implements InterstitialVideoListener {

        /**
         * Left empty; readiness is signalled only from onVideoLoadSuccess, so mStatus stays 1
         * until then.
         */
        @Override
        public void onLoadSuccess(String unitId) {
        }

        @Override
        public void onVideoLoadSuccess(String unitId) {
            isLoading = false;
            LogUtil.w(TAG, "onVideoLoadSuccess [unitId=" + unitId + "]");
            mStatus = 2;
            reportEvent("04");
            //通知准备就绪
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }
        @Override
        public void onVideoLoadFail(String msg) {
            isLoading = false;
            mStatus = 4;
            LogUtil.w(TAG, "onVideoLoadFail [msg=" + msg + "]");
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
            }
        }

        @Override
        public void onShowFail(String msg) {
            // Sets mStatus to 4 but leaves isLoading unchanged.
            mStatus = 4;
            // 显示广告失败的时候的回调
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "onVideoLoadSuccess [msg=" + msg + "]");
            }
        }

        @Override
        public void onAdShow() {
            LogUtil.i(TAG, "onAdShow()");
            mStatus = 3;
            reportEvent("05");
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onAdClose(boolean isCompleteView) {
            LogUtil.w(TAG, "onVideoLoadSuccess [isCompleteView=" + isCompleteView + "]");
            // A close without complete view reports "16" before the common "07", so that close
            // yields two events.
            if (!isCompleteView) {
                reportEvent("16");
            }
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onVideoAdClicked(String unitId) {
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onEndcardShow(String unitId) {
            LogUtil.d(TAG, "onEndcardShow: " + unitId);
        }

        @Override
        public void onVideoComplete(String unitId) {
            LogUtil.d(TAG, "onVideoComplete: " + unitId);
        }
    }

    /**
     * Same report as in MintegralInterstitial but with this class's NAME as the DSP id.
     */
    private void reportEvent(String event_type) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(event_type)
                .setDspId(NAME)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }
}
