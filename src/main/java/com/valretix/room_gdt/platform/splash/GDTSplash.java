/*
 * Adapts the ad SDK's splash ad to the project's splash platform, registered under channel key GDT
 * and type Splash. preload checks its arguments and the base container, records the ids, sets the
 * status to 1, reports event "03" and posts a SplashAdLoader to the main thread.
 * GDTSplashAdListener receives the SDK's callbacks through adListener. show posts a SplashAdShower
 * only when the status is 2; otherwise it ends the ad with a dismissal. Failures go through
 * callbackFailed, which sets the status to 4.
 */
package com.valretix.room_gdt.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_gdt.platform.thirdparty.GDTAdHolder;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

/**
 * 开屏广告
 */
@IChannel(key = "GDT", type = "Splash")
public class GDTSplash extends BaseSplashPlatform {

    /**
     * 平台请求超时时间间隔
     */
    private static final int DELAY_TIMEOUT = 0;

    private static final String NAME = "GDT";

    private static final String TAG = "ValretixAds_GDTSplash";

    private static final String VERSION = "4.190.1060";

    /**
     * 预加载时传入的Activity
     */
    Activity mActivity;

    SplashAD mGDTSplashAD;

    /**
     * 开屏监听器
     */
    SplashAdListener mSplashAdListener;

    int mStatusCode = 0;

    String mAppKey = "";

    String mThirdBlockId = "";

    String mOurBlockId = "";

    /**
     * Bound to the main looper, so loading, showing and hiding the skip view run on the UI thread
     * whatever thread the caller is on.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * gdt开屏广告事件监听
     */
    SplashADListener adListener = new GDTSplashAdListener(this);

    @Override
    public int getStatusCode(String blockId) {
        return this.mStatusCode;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 判断参数是否合法
     *
     * @return true if legal
     */
    private boolean isParamsLegal(Activity activity, String appKey, String thirdBlockId, String ourBlockId) {
        String errorMsg = null;
        // Checks run in this order and only the first failure is reported, always with code 10002,
        // and callbackFailed sets the status to 4.
        if (activity == null) {
            errorMsg = "Activity is null";
        } else if (TextUtils.isEmpty(appKey)) {
            errorMsg = "appKey is null";
        } else if (TextUtils.isEmpty(thirdBlockId)) {
            errorMsg = "thirdBlockId is null";
        } else if (TextUtils.isEmpty(ourBlockId)) {
            LogUtil.w(TAG, "The param ourBlockId is empty.");
            errorMsg = "The param ourBlockId is error.";
        }
        if (errorMsg != null) {
            callbackFailed(ourBlockId, 10002, errorMsg);
            return false;
        }
        return true;
    }

    @Override
    public boolean isSDKIncluded() {
        return GDTAdHolder.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret,
            String thirdBlockId, String ourBlockId, SplashAdListener splashAdListener) {
        this.mSplashAdListener = splashAdListener;
        // Stored before the checks so that show's dismissal callback has a non-null id even when
        // preload returns early.
        mOurBlockId = ourBlockId == null ? "" : ourBlockId;
        LogUtil.i(TAG, "GDTSplash preload: [appKey=" + appKey + ",thirdBlockId=" + thirdBlockId +
                "]");
        // 校验参数合法性
        if (!isParamsLegal(activity, appKey, thirdBlockId, ourBlockId)) {
            return;
        }
        // A missing base container fails the preload the same way as a bad argument.
        if (mAdContainer == null) {
            callbackFailed(ourBlockId, 10002, "Ad container is null. " +
                    "[The current activity may be destroyed.]");
            return;
        }
        mActivity = activity;
        mAppKey = appKey;
        mThirdBlockId = thirdBlockId;
        mOurBlockId = ourBlockId == null ? "" : ourBlockId;
        mStatusCode = 1;
        reportEvent("03");
        mUIHandler.post(new SplashAdLoader(this));
    }

    @Override
    public void reportCloseSplashAd() {
        reportEvent("07");
    }

    @Override
    public void setSkipView(View skipView) {
        super.setSkipView(skipView);
        mUIHandler.post(new InvisibleViewRunnable(this, skipView));
    }

    @Override
    public void show(ViewGroup adViewGroup, String thirdBlockId, String ourBlockId) {
        if (mStatusCode == 2) {
            Log.d(TAG, "show: ");
            // The shower gets the block id passed to show, while the other paths in this class use
            // the stored one.
            mUIHandler.post(new SplashAdShower(this, ourBlockId));
        } else {
            LogUtil.w(TAG, "#show() method be called, but mStatusCode != STATUS_CODE_READY");
            // Calling show before the ad is ready is not reported as a failure. The listener gets
            // onAdsDismissed with the stored block id and 2, and the status becomes 4.
            mStatusCode = 4;
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
        }
    }

    /**
     * 回调预加载失败
     */
    final void callbackFailed(String blockId, int errorCode, String errorMsg) {
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            mSplashAdListener.onAdsFailure(blockId, errorCode, errorMsg);
        }
    }

    /**
     * 上报开屏广告事件
     */
    final void reportEvent(String eventType) {
        // For example, a platformPriceLevel of 3 gives the dsp id GDT3, while 0 or a negative
        // level gives plain GDT.
        String dspId = platformPriceLevel <= 0 ? NAME : (NAME + platformPriceLevel);
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId(dspId)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportSplash(builder);
    }
}
