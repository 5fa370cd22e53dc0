/*
 * Adapts GDT's older InterstitialAD to the BaseInsertPlatform interstitial contract under channel
 * key GDT. preload validates its arguments, reports event 03, sets the status to 1, then builds a
 * fresh InterstitialAD, attaches a new GDTListener and calls loadAD. GDTListener updates
 * statusCode and forwards the SDK callbacks to the stored listener. show relies on the object made
 * by preload, reports event 14 and shows it on the main thread, and returns without any listener
 * call when no object exists. statusCode, mListener and mOurBlockId are shared by the outer
 * methods and the listener.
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
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * gdt 插屏
 */
@IChannel(key = "GDT", type = "Interstitial")
public class GDTInterstitial extends BaseInsertPlatform {

    /**
     * 日志标签
     */
    private static final String TAG = "ValretixAds_" + GDTInterstitial.class.getSimpleName();
    /**
     * 渠道名称
     */
    private static final String NAME = "GDT";
    /**
     * SDK版本
     */
    private static final String VERSION = "4.190.1060";
    /**
     * 广告加载的状态，默认为未开始
     */
    private int statusCode = 0;

    /**
     * 广告事件监听器
     */
    private InterstitialAdEventListener mListener;

    /**
     * 插屏对象
     */
    InterstitialAD mInterstitialAD;
    private GDTListener mGdtListener;

    /**
     * Keys kept from the last preload that passed validation; mOurBlockId is also overwritten by
     * show and tags every report and callback.
     */
    private String mAppkey = "";
    private String mBlockId = "";
    private String mOurBlockId = "";

    private void reportEvent(String eventType) {
        // A positive platformPriceLevel is appended to the channel name: level 2 gives dspId GDT2,
        // while 0 or below gives plain GDT.
        String dspId = platformPriceLevel > 0 ? NAME + platformPriceLevel : NAME;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspId)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }

    /**
     * 描述：获取广告加载时成功与否状态码
     *
     * @param ourBlockId 我们包装的标识blockId
     * @return 返回状态码
     */
    @Override
    public int getStatusCode(String ourBlockId) {
        // The argument is ignored: 0 before any load, 1 once a load starts, 2 on receive, 3 once
        // opened, 4 after a load failure.
        return statusCode;
    }

    /**
     * 描述：判断是否包含对应渠道的SDK
     *
     * @return 返回true or false
     */
    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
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
    public void preload(final Activity activity, final String appKey, String blockId, String requestId, String ourBlockId, InterstitialAdEventListener eventListner) {
        LogUtil.i(TAG, "preload GDT : [appKey=" + appKey + ",blockId=" + blockId + ",ourBlockId=" + ourBlockId + "]");
        mListener = eventListner;
        // Stored before validation because the checks below are handed the listener and block id
        // to report failures against.
        mOurBlockId = ourBlockId;
        //检查初始化所需要的参数
        boolean isParamsError = checkStringEmpty(mListener, mOurBlockId, 2, mOurBlockId)
                || checkStringEmpty(mListener, mOurBlockId, 1, appKey)
                || checkStringEmpty(mListener, mOurBlockId, 3, blockId)
                || isActivityNull(mListener, mOurBlockId, activity);
        // The checks are joined with ||, so evaluation stops at the first true result, and any
        // true result leaves the SDK object, status and reports untouched.
        if (isParamsError) {
            return;
        }
        mAppkey = appKey;
        mBlockId = blockId;
        //上报加载请求
        reportEvent("03");
        //加载中
        statusCode = 1;
        // Each valid preload replaces the SDK object and its listener, so the latest activity and
        // keys are used; a replaced listener is still an inner instance of this object, so late
        // callbacks from the old object still change this instance's state.
        mInterstitialAD = new InterstitialAD(activity, mAppkey, mBlockId);
        mGdtListener = new GDTListener();
        // The listener is attached before loadAD so the load outcome is delivered to it.
        mInterstitialAD.setADListener(mGdtListener);
        mInterstitialAD.loadAD();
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
        // Without an SDK object the call only returns: no failure is sent to the listener and the
        // status stays as it was.
        if (mInterstitialAD == null) {
            return;
        }
        //上报展示
        reportEvent("14");
        // Event "14" is reported before the show runs, even when the show is deferred to the UI
        // thread; with no successful preload mInterstitialAD is null and nothing is reported or
        // shown.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The activity passed to show is the one handed to the SDK here, which may differ from
            // the one given to the constructor in preload.
            mInterstitialAD.show(activity);
        } else {
            activity.runOnUiThread(new GDTInterstitialShowTask(this, activity));
        }
    }


    /**
     * Handles the SDK callbacks through the outer instance's fields, so each event uses the block
     * id last set by preload or show; every listener call is guarded against null.
     */
    public class GDTListener implements InterstitialADListener {

        @Override //广告被显示时回调
        public void onADExposure() {
            reportEvent("05");
        }

        @Override//广告点击离开应用时回调
        public void onADLeftApplication() {
        }

        @Override//广告加载失败时回调
        public void onNoAD(AdError error) {
            LogUtil.e(TAG, "GDT errorcode\uff1a " + error.getErrorCode() + "   " + error.getErrorMsg());
            // A load failure sets status 4 and reaches the listener as INTERNAL_ERROR with a
            // message built from the SDK error code and text.
            statusCode = 4;
            if (mListener != null) {
                mListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + error.getErrorCode() + "   message:" + error.getErrorMsg());
            }
        }

        @Override//广告点击回调
        public void onADClicked() {
            reportEvent("06");
            if (mListener != null) {
                mListener.onAdClick(mOurBlockId);
            }
        }

        @Override//广告加载成功回调
        public void onADReceive() {
            // Status 2 is set before event 04 and onCacheReady, so a listener querying
            // getStatusCode from onCacheReady already sees 2.
            statusCode = 2;
            reportEvent("04");
            if (mListener != null) {
                mListener.onCacheReady(mOurBlockId);
            }
        }

        @Override//广告关闭时回调
        public void onADClosed() {
            reportEvent("07");
            if (mListener != null) {
                mListener.onAdClose(mOurBlockId);
            }
        }

        @Override//广告打开时回调
        public void onADOpened() {
            // Opening sets status 3 and calls onAdShow with the channel name GDT; exposure is
            // reported on its own as event 05.
            statusCode = 3;
            if (mListener != null) {
                mListener.onAdShow(mOurBlockId, NAME);
            }
        }
    }

}
