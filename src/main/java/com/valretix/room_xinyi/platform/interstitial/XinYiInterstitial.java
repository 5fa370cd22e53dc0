/*
 * Connects a third-party interstitial SDK to the host ad framework under channel key XinYi.
 * preload checks its arguments, records the listener and ids, reports a request and posts
 * InterstitialLoadTask to the UI thread. show posts ShowInterstitialTask. The SDK answers through
 * AdEventProxy, which moves statusCode between states, sends reports and forwards each outcome to
 * the listener. The task classes read and write statusCode, mInsert, mListener and mProxyListener
 * directly through package access, so a preload must run before show can refresh a cache.
 */
package com.valretix.room_xinyi.platform.interstitial;

import android.app.Activity;
import android.content.Context;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.xy.sdk.AdListener;

@IChannel(key = "XinYi",type = "Interstitial")
public class XinYiInterstitial extends BaseInsertPlatform {
    private static final String TAG = "ValretixAds_XinYiInterstitial";
    /**
     * 0: 未加载，初始状态
     * 1：加载中
     * 2：缓存就绪
     * 3：广告关闭，可以认为是完成状态
     * 4：广告加载缓存失败
     */
    int statusCode = 0;
    private Context mContext;
    /**
     * This id goes into every listener callback and report; both preload and show overwrite it.
     */
    private String mOurBlockId = "";
    private String mBlockId = "";
    /**
     * Null until the first InterstitialLoadTask runs, and replaced by each later load.
     */
    com.xy.sdk.AdCache mInsert;
    InterstitialAdEventListener mListener;
    AdEventProxy mProxyListener;

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    /**
     * The checks run in order: ourBlockId, blockId, then activity. A true result ends preload, and
     * by then only mListener and mOurBlockId have changed.
     */
    @Override
    public void preload(Activity activity, String appKey,
                        String blockId, String extra, final String ourBlockId, InterstitialAdEventListener adListener) {
        LogUtil.d(TAG, "preload XinYiInterstitial : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = adListener;
        mOurBlockId = ourBlockId;
        //************************参数检查*************************
        if (checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)) {
            return;
        }
        if (checkStringEmpty(mListener, mOurBlockId, 3, blockId)) {
            return;
        }
        if (isActivityNull(mListener, mOurBlockId, activity)) {
            return;
        }
        mListener = adListener;
        // Only the application context is kept, so no adapter field refers to the activity after
        // preload.
        mContext = activity.getApplicationContext();
        mBlockId = blockId;
        // 上报展示请求
        reportEvent("03");
        // State 1 is set before the task is posted, so getStatusCode reports loading while the
        // fetch is queued or running.
        statusCode = 1;
        // runOnUiThread runs the task at once when preload is already on the UI thread; otherwise
        // it queues the task.
        activity.runOnUiThread(new InterstitialLoadTask(this, activity, blockId));
    }

    @Override
    public void show(Activity activity, String tpOrientation, String ourBlockId) {
        LogUtil.d(TAG, "show :" + ourBlockId);
        checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
        // From here on, callbacks and reports carry the id passed to show, not the one given to
        // preload.
        mOurBlockId = ourBlockId;
        activity.runOnUiThread(new ShowInterstitialTask(this, ourBlockId));
    }

    @Override
    public int getStatusCode(String blockId) {
        // The blockId argument is ignored, because the adapter tracks a single ad.
        return statusCode;
    }

    /**
     * An inner class, so each SDK callback writes the enclosing adapter's statusCode and reads its
     * current mListener and mOurBlockId.
     */
    class AdEventProxy implements AdListener {

        @Override
        public void onRendered() {
            LogUtil.d(TAG, "Interstitial ad  render.");
            // Rendering goes straight to state 3, the same value onImpressionFinished and onClosed
            // set, so state 2 ends as soon as the ad renders.
            statusCode = 3;
            // 上报渲染
            reportEvent("05");
            if (null != mListener) {
                // 回调开始渲染
                mListener.onAdShow(mOurBlockId, "XinYi");
            }
        }

        @Override
        public void onImpressionFinished() {

            statusCode = 3;
        }

        @Override
        public void onImpressionFailed() {
            LogUtil.d(TAG, "onImpressionFailed: ");
            statusCode = 4;
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "unknown error on show");
            }
        }

        @Override
        public void onLoaded() {
            // onLoaded is the only place that sets state 2.
            statusCode = 2;
            // 上报加载成功
            reportEvent("04");
            if (null != mListener) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override
        public void onOpened() {

        }

        @Override
        public void onClicked() {
            LogUtil.d(TAG, "interstitial ad  click.");
            // 上报点击
            reportEvent("06");
            if (null != mListener) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override
        public void onLeftApplication() {

        }

        @Override
        public void onClosed() {
            LogUtil.d(TAG, "interstitial ad close.");
            // 上报关闭
            reportEvent("07");
            statusCode = 3;
            if (null != mListener) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override
        public void onImpressionError(int i, String s) {
            LogUtil.d(TAG, "#onError Failed to show interstitial ad, errorCode=" + i + " errorMessage=" + s);
            statusCode = 4;
            if (null != mListener) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, i + " -- " + s);
            }
        }

        @Override
        public void onFailedToLoad(Exception e) {
            LogUtil.d(TAG, "#onError Failed to load interstitial ad, errorMessage=" + e.getMessage());
            statusCode = 4;
            if (null != mListener) {
                // Load failures report INTERNAL_ERROR, while impression failures report
                // SHOW_ERROR, so the listener can tell the two phases apart.
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, e.getMessage());
            }
        }
    }

    /**
     * Each event builds one report with fixed DSP id and version values and the current
     * mOurBlockId, so an event fired after show is filed under the id given to show.
     */
    final void reportEvent(String eventType) {
        final ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId("XinYi")
                .setDspVersion("2.2.0")
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }
}
