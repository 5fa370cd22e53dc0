/*
 * Adapts the Sigmob splash SDK to the platform's splash interface under channel key Sigmob.
 * preload checks the Activity, appKey, block id and appSecret, then posts SplashInitTask to the
 * main looper; that task only initialises the SDK and signals ready. The ad itself is requested in
 * show, where SplashShowTask builds a WindSplashAD whose SplashListener forwards present, failure,
 * click and close events. mStatusCode, mOurBlockId, mActivity and the listener are shared with
 * those tasks through package-level fields, so preload must run before show.
 */
package com.valretix.room_sigmob.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_sigmob.platform.thirdparty.SigMobController;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

import java.lang.ref.WeakReference;

@IChannel(key = "Sigmob", type = "Splash")
public class SigMobSplash extends BaseSplashPlatform {

    private static final String TAG = "ValretixAds_SigMobSplash";

    /**
     * Held weakly so this adapter does not keep the Activity alive. SplashShowTask reads it later
     * and can get null if the Activity has been collected.
     */
    WeakReference<Activity> mActivity;

    int mStatusCode = 0;
    SplashAdListener mSplashAdListener;
    WindSplashAD mWindSplashAD;
    String mOurBlockId;

    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    final void reportEvent(String event) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(event)
                .setDspId("Sigmob")
                .setDspVersion("2.15.0");
        // The block id is left off when it is empty, which happens when preload received null.
        if (!TextUtils.isEmpty(mOurBlockId)) {
            builder.setBlockId(mOurBlockId);
        }
        ReportHelper.getInstance().reportSplash(builder);
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatusCode;
    }

    @Override
    public boolean isSDKIncluded() {
        return SigMobController.isSDKIncluded();
    }

    @Override
    public void onDestroy() {
        if (null != mWindSplashAD) {
            mWindSplashAD = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String thirdPartyBlockId, String ourBlockId, SplashAdListener listener) {
        LogUtil.i(TAG, "SigMob: load ad [appKey=" + appKey + ", thirdBlockId=" + thirdPartyBlockId + "]");
        // The listener is stored before validation so that callbackFailed can reach it when a
        // parameter is bad.
        this.mSplashAdListener = listener;
        this.mActivity = new WeakReference<>(activity);
        // Null becomes an empty string so that callbacks never receive a null id.
        this.mOurBlockId = ourBlockId == null ? "" : ourBlockId;

        // The checks run in order and stop at the first failure. For example, a null Activity is
        // reported even if appKey is also empty.
        if (null == activity) {
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, errorMsg);
            callbackFailed(errorMsg);
            return;
        }

        if (TextUtils.isEmpty(appKey)) {
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, errorMsg);
            callbackFailed(errorMsg);
            return;
        }

        if (TextUtils.isEmpty(thirdPartyBlockId)) {
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, errorMsg);
            callbackFailed(errorMsg);
            return;
        }

        if (TextUtils.isEmpty(appSecret)) {
            String errorMsg = LogMsgConstants.getParameterEmptyLogger("appSecret");
            LogUtil.w(TAG, errorMsg);
            callbackFailed(errorMsg);
            return;
        }
        this.mStatusCode = 1;
        // report ad's request
        reportEvent("03");

        mMainHandler.post(new SplashInitTask(this, activity, appSecret, appKey));
    }

    /**
     * Every validation failure in preload comes through here, with status 4 and code 10002.
     */
    private void callbackFailed(String log) {
        mStatusCode = 4;
        if (null != mSplashAdListener) {
            mSplashAdListener.onAdsFailure(mOurBlockId, 10002, log);
        }
    }

    @Override
    public void reportCloseSplashAd() {
        // Sends the same event that SplashListener.onSplashClosed reports.
        reportEvent("07");
    }

    @Override
    public void setSkipView(View view) {
        super.setSkipView(view);
        if (null != view) {
            // Hides the skip view on the main thread after the base class has handled it.
            new Handler(Looper.getMainLooper()).post(new SkipViewHider(this, view));
        }
    }

    @Override
    public void show(ViewGroup mContainer, String adSlot, String ourBlockId) {
        LogUtil.i(TAG, "SigMob: show ad [ " + adSlot + " ]");

        // The request is built on the calling thread, with a fetch delay of 5 and automatic hiding
        // left enabled.
        WindSplashAdRequest adRequest = new WindSplashAdRequest(thirdPartyBlockId, "User123", null);
        adRequest.setDisableAutoHideAd(false);
        adRequest.setFetchDelay(5);
        try {
            // If posting throws, status becomes 4 and the listener gets a dismiss with value 2
            // rather than a failure callback.
            mMainHandler.post(new SplashShowTask(this, mContainer, adRequest));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            mStatusCode = 4;
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
        }
    }

    /**
     * Bridges SDK splash callbacks to SplashAdListener. On failure it passes the SDK's own error
     * code instead of 10002.
     */
    class SplashListener implements WindSplashADListener {
        @Override
        public void onSplashAdSuccessPresentScreen() {
            // 开屏广告展示成功回调
            reportEvent("05");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsPresent(mOurBlockId);
            }
        }

        @Override
        public void onSplashAdFailToPresent(WindAdError windAdError, String s) {
            // 开屏广告展示失败回调
            mStatusCode = 4;
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsFailure(mOurBlockId, windAdError.getErrorCode(), windAdError.toString());
            }
        }

        @Override
        public void onSplashClosed() {
            // 开屏广告关闭回调
            mStatusCode = 3;
            reportEvent("07");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 0);
            }
        }

        @Override
        public void onSplashAdClicked() {
            // 广告点击回调
            reportEvent("06");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsClick(mOurBlockId);
            }
        }
    }
}
