/*
 * Adapts GDT's UnifiedInterstitialAD in full-screen mode to the BaseInsertPlatform interstitial
 * contract under channel key GDT_CY, reporting under the name GDT_CY. preload validates its
 * arguments, reports event 03, sets the status to 1 and starts loadFullScreenAD. CYUnifiedListener
 * turns the SDK callbacks into status changes, reports and listener calls. show calls showAd
 * directly on the main thread and otherwise posts a GDTCYInterstitialShowTask; showAd uses
 * showFullScreenAD and reports SHOW_ERROR when preload never created the SDK object. mStatusCode
 * and mOurBlockId are shared by the outer methods and the listener.
 */
package com.valretix.room_gdt.platform.interstitial;

import android.app.Activity;
import android.os.Looper;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.interstitial.BaseInsertPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * gdt 全屏插屏（UnifiedInterstitialAD 接口）
 */
@IChannel(key = "GDT_CY", type = "Interstitial")
public class GDT_CYInterstitial extends BaseInsertPlatform {

    /**
     * 日志标签
     */
    private static final String TAG = "ValretixAds_" + GDT2Interstitial.class.getSimpleName();
    /**
     * 渠道名称
     */
    private static final String NAME = "GDT_CY";
    /**
     * SDK版本
     */
    private static final String VERSION = "4.190.1060";
    /**
     * 广告加载的状态，默认为未开始
     */
    private int mStatusCode = 0;

    /**
     * 广告事件监听器
     */
    private InterstitialAdEventListener mListener;

    /**
     * 插屏对象
     */
    private UnifiedInterstitialAD mUnifiedIntersititialAD;
    /**
     * 组件广告监听回调
     */
    private CYUnifiedListener mUnifiedInterstitialADListener;

    /**
     * Keys kept from the last preload that passed validation; mOurBlockId is also overwritten by
     * show and tags every report and callback.
     */
    private String mAppkey = "";
    private String mBlockId = "";
    private String mOurBlockId = "";

    private void reportEvent(String eventType) {
        // A positive platformPriceLevel is appended to the channel name: level 2 gives dspId
        // GDT_CY2, while 0 or below gives plain GDT_CY.
        String dspId = platformPriceLevel > 0 ? NAME + platformPriceLevel : NAME;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspId)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    /**
     * 实例化监听器，加载广告
     *
     * @param activity     广告所属Activity的引用
     * @param appKey       GDT 的 AppKey
     * @param blockId      GDT 的广告位ID
     * @param requestId    未使用
     * @param ourBlockId   我们包装的标识blockId
     * @param eventListner 监听回调
     */
    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, String requestId, String ourBlockId, InterstitialAdEventListener eventListner) {
        LogUtil.i(TAG, "preload GDT_New(2.0) : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        // Stored before validation because the checks below are handed the listener and block id
        // to report failures against.
        mListener = eventListner;
        mOurBlockId = ourBlockId;
        //检查初始化所需要的参数
        boolean isParamsError = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity);
        // The checks are joined with ||, so evaluation stops at the first true result, and any
        // true result ends preload before a report is sent or the status changes.
        if (isParamsError) {
            return;
        }
        mAppkey = appKey;
        mBlockId = blockId;
        //上报加载请求
        reportEvent("03");
        //加载中
        mStatusCode = 1;
        // The SDK object and its listener are built only on the first preload that passes
        // validation; later preloads reuse that object, so its activity and keys stay those of
        // that first call.
        if (mUnifiedIntersititialAD == null) {
            mUnifiedInterstitialADListener = new CYUnifiedListener();
            mUnifiedIntersititialAD = new UnifiedInterstitialAD(activity, mAppkey, mBlockId, mUnifiedInterstitialADListener);
        }
        // The full-screen load result arrives through CYUnifiedListener, as onADReceive setting
        // status 2 or onNoAD setting status 4.
        mUnifiedIntersititialAD.loadFullScreenAD();
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        // The argument is ignored: 0 before any load, 1 once a load starts, 2 on receive, 3 once
        // opened, 4 after a load or show failure.
        return mStatusCode;
    }

    /**
     * 展示广告
     *
     * @param activity   展示广告的Activity实例
     * @param orientaion 展示参数，仅记录日志
     * @param ourBlockId 我们包装的标识blockId
     */

    @Override
    public void show(Activity activity, String orientaion, String ourBlockId) {
        LogUtil.i(TAG, "GDT show: " + orientaion + " " + ourBlockId);
        //广告展示检查
        checkStringEmpty(mListener, mOurBlockId, 2, ourBlockId);
        mOurBlockId = ourBlockId;
        // Comparing loopers tells whether the caller is on the main thread; otherwise a task
        // holding this instance and the activity is posted with runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showAd(activity);
        } else {
            activity.runOnUiThread(new GDTCYInterstitialShowTask(this, activity));
        }
    }

    /**
     * 渲染、显示广告
     *
     * @param activity 广告所属activity
     */
    final void showAd(Activity activity) {
        // Any Throwable from the SDK call is caught, so a show problem reaches the listener as
        // SHOW_ERROR with status 4 instead of propagating to the caller.
        try {
            if (mUnifiedIntersititialAD != null) {
                // The full-screen show takes the activity given to show, and event 14 is reported
                // only if this call returns without throwing.
                mUnifiedIntersititialAD.showFullScreenAD(activity);
                //上报展示
                reportEvent("14");
            } else {
                // Reached when no preload has ever passed validation, since that is the only place
                // the SDK object is created.
                mStatusCode = 4;
                if (mListener != null) {
                    mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "GDT interstitial object is null.");
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.SHOW_ERROR, "Unknown error: " + e.getMessage());
            }
        }
    }

    /**
     * Receives the SDK callbacks for the shared ad object and works on the outer fields, so each
     * event uses the block id last set by preload or show; every listener call is guarded against
     * null.
     */
    class CYUnifiedListener implements UnifiedInterstitialADListener {

        @Override//广告展现时回调
        public void onADExposure() {
            reportEvent("05");
        }

        /**
         * Leaving the application and video caching need no handling in this adapter.
         */
        @Override//广告离开应用时回调
        public void onADLeftApplication() {

        }

        @Override//广告加载成功的回调
        public void onADReceive() {
            // Status 2 is set before event 04 and onCacheReady, so a listener querying
            // getStatusCode from onCacheReady already sees 2.
            mStatusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override//广告加载失败的回调
        public void onNoAD(AdError error) {
            LogUtil.e(GDT_CYInterstitial.TAG, "GDT errorcode\uff1a " + error.getErrorCode() + "   " + error.getErrorMsg());
            // A load failure sets status 4 and reaches the listener as INTERNAL_ERROR with a
            // message built from the SDK error code and text.
            mStatusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + error.getErrorCode() + "   message:" + error.getErrorMsg());
            }
        }

        @Override//广告被点击时回调
        public void onADClicked() {
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override//广告被关闭时回调
        public void onADClosed() {
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override//广告打开时回调
        public void onADOpened() {
            // Opening sets status 3 and calls onAdShow with GDT_CY as the channel name, which sets
            // this adapter's events apart from the GDT ones; exposure is reported on its own as
            // event 05.
            mStatusCode = 3;
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }

        @Override
        public void onVideoCached() {

        }
    }
}
