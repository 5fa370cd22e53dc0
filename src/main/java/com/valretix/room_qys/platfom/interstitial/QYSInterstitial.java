/*
 * Interstitial ad channel registered under key "QYS". preload validates its arguments, stores the
 * listener and our-block id, and posts InterstitialLoadTask; show posts InterstitialShowTask.
 * statusCode is 0 at start, 1 after preload, 2 when ready, 3 after show and 4 on error, and it is
 * shared with those tasks and InterstitialAdListener.
 */
package com.valretix.room_qys.platfom.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.calsator.libs.ad.DialogAdLoader;

/**
 * QYS插屏广告
 *
 */
@IChannel(key = "QYS", type = "Interstitial")
public class QYSInterstitial extends BaseInsertPlatform {

    private static final String TAG = "ValretixAds_QYSInterstitial";

    DialogAdLoader dialogLoader;

    InterstitialAdEventListener mListener;

    int statusCode = 0;

    private String mAppkey = "";

    private String mBlockId = "";

    String mOurBlockId = "";

    @Override
    public void preload(Activity activity, String appId, String placementId, String videoId, String ourBlockId,
                        InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload toutiao : " + "[appKey=" + appId + ",blockId=" + placementId + ",ourBlockId=" + ourBlockId + "]");

        mListener = listener;
        mOurBlockId = ourBlockId;
        // The checks stop at the first failure, in this order: our-block id, app id, placement id,
        // at least two comma-separated parts in the placement id ("a,b" passes, "ab" fails), and
        // the activity. On any failure it calls onAdFailed and returns before statusCode changes
        // or an event is reported.
        boolean result = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appId)
                || checkStringEmpty(mListener, mOurBlockId, 3, placementId)
                || placementId.split(",").length < 2
                || isActivityNull(mListener, mOurBlockId, activity);
        if (result) {
            mListener.onAdFailed(mOurBlockId, ValretixAdsError.THIRD_PARTY_ERROR,
                    "Invalid arguments.");
            return;
        }
        reportEvent("03");
        statusCode = 1;
        // 在主线程中进行预加载
        activity.runOnUiThread(new InterstitialLoadTask(this, activity, appId, placementId));
    }

    @Override
    public void show(Activity activity, String key, String id) {
        LogUtil.i(TAG, "QYS show: " + id);
        //在主线程中进行显示
        activity.runOnUiThread(new InterstitialShowTask(this));
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public int getStatusCode(String key) {
        return statusCode;
    }


    final void reportEvent(String eventType) {
        String dspId = "QYS";
        // A positive platformPriceLevel is appended to the dsp id, so level 2 gives "QYS2"; zero
        // or less keeps "QYS".
        if (platformPriceLevel > 0){
            dspId = "QYS" + platformPriceLevel;
        }
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType).setDspId(dspId)
                .setDspVersion("3.1.2").setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }
}
