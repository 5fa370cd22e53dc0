/*
 * Interstitial adapter for the Uniplay SDK. preload checks its inputs, stores the listener, block
 * id and app key, and runs InterstitialLoadTask on the UI thread; show checks the block id and
 * runs InterstitialShowTask. InterstitialAdCallback turns SDK callbacks into statusCode values,
 * report events and listener calls. The tasks and the callback share state through the
 * package-private fields.
 */
package com.valretix.room_uniplay.platform.interstitial;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_uniplay.platform.thirdparty.UniplayAdHolder;
import com.uniplay.adsdk.InterstitialAd;
import com.uniplay.adsdk.InterstitialAdListener;

@IChannel(key = "Uniplay", type = "Interstitial")
public class UniplayInterstitial extends BaseInsertPlatform {

    public static final String NAME = "Uniplay";
    public static final String VERSION = "6.1.9";
    static final String TAG = "ValretixAds_" + UniplayInterstitial.class.getSimpleName();
    /**
     * 广告播放状态 0：未播放 1：加载中 2：加载完成 3：正在播放 4：播放失败
     */
    int statusCode = 0;

    /**
     * Time in ms of the last accepted load request; the starting value of 0 lets the first request
     * through the 7-second throttle.
     */
    long timeStamp = 0L;
    /**
     * Block id of the latest preload or show; every report and listener call uses it.
     */
    String mOurBlockId = "";
    InterstitialAdEventListener mListener;
    InterstitialAd mInterstitialAd;
    String mAppkey = "";

    /**
     * The block id is ignored: one status covers every block.
     */
    @Override
    public int getStatusCode(String blockId) {
        return statusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return UniplayAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void preload(Activity activity, String appKey, String thirdBlockId, String dspId,
                        String ourBlockId, InterstitialAdEventListener listener) {
        LogUtil.i(TAG, "preload " + NAME + " : [appKey=" + appKey +
                ",blockId=" + thirdBlockId + ",ourBlockId=" + ourBlockId + "]");
        // These are stored before the checks, which receive them so they can report a failure.
        mListener = listener;
        mOurBlockId = ourBlockId;
        // The checks run in order and stop at the first failure, which ends preload without
        // loading.
        boolean isReturn = checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)//空参数检查
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || isActivityNull(mListener, mOurBlockId, activity);//activity 为空检查
        if (isReturn) {
            return;
        }
        mListener = listener;
        mAppkey = appKey;
        activity.runOnUiThread(new InterstitialLoadTask(this, activity));//在UI线程执行加载任务
    }

    @Override
    public void show(Activity activity, String dspId, String ourBlockId) {
        if (checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId)//空参数检查
        ) {
            return;
        }
        // Replaces the preload's block id for all later reports and callbacks.
        mOurBlockId = ourBlockId;
        activity.runOnUiThread(new InterstitialShowTask(this, activity));//在UI线程执行显示任务
    }

    /**
     * 上报事件
     *
     * @param eventType 事件类型
     */
    final void reportEvent(String eventType) {
        // Each report carries the current block id and the fixed name and version.
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(NAME)
                .setBlockId(mOurBlockId)
                .setDspVersion(VERSION);

        //上传事件
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    /**
     * An inner class, so the callbacks update the outer statusCode and use its listener;
     * InterstitialLoadTask creates one along with the SDK ad.
     */
    class InterstitialAdCallback implements InterstitialAdListener {
        @Override
        public void onInterstitialAdFailed(String msg) {
            LogUtil.d(TAG, "onInterstitialAdFailed: " + msg);
            statusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
            }
        }

        @Override
        public void onInterstitialAdClick() {
            LogUtil.d(TAG, "onInterstitialAdClick");
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onInterstitialAdShow() {
            LogUtil.d(TAG, "onInterstitialAdShow");
            statusCode = 3;
            reportEvent("05");
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onInterstitialAdReady() {
            LogUtil.d(TAG, "onInterstitialAdReady");
            statusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onInterstitialAdClose() {
            LogUtil.d(TAG, "onInterstitialAdClose");
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }
    }
}
