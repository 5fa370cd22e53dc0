/*
 * Adapts the Baidu splash SDK to the shared splash platform. preload only checks the keys, records
 * the activity, reports ready and initialises the SDK on the main thread. The actual request
 * happens in show, which posts a SplashAdLoadTask that builds the SplashAd with a
 * BaiduSplashAdListener. That listener reports events, drives a countdown tied to the skip view
 * and forwards results to the app's SplashAdListener, while mStatus tracks the outcome for
 * getStatusCode.
 */
package com.valretix.room_baidu.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.helper.WorkCountDownTimer;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_baidu.platform.thirdparty.BaiDuSDKController;

import java.lang.ref.WeakReference;

@IChannel(key = "Baidu", type = "Splash")
public class BaiduSplash extends BaseSplashPlatform {

    static final String TAG = "ValretixAds_" + BaiduSplash.class.getSimpleName();
    private static final long TIME_AD_SHOWING = 4800L;
    private static final long TIME_COUNT_DOWN_INTERVAL = 500L;
    private WorkCountDownTimer mCountDownTimer;
    SplashAd mSplashAd;
    SplashAdListener mSplashAdListener;
    private String mOurBlockId;
    BaiduSplashAdListener mBaiduSplashListener;
    /**
     * Starts at 0; preload sets 2, dismissal sets 3 and any failure sets 4, whatever block id is
     * asked about.
     */
    private int mStatus = 0;
    WeakReference<Activity> mActivity = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void callbackFailed(SplashAdListener splashAdListener, String ourBlockId, int errorCode, String message) {
        mStatus = 4;
        if (null != splashAdListener) {
            splashAdListener.onAdsFailure(ourBlockId, errorCode, message);
        }
    }

    /**
     * Returns true and reports code 10002 with status 4 when content is null or empty; logger
     * names the missing parameter in the message.
     */
    private boolean isEmpty(String content, String logger) {
        if (TextUtils.isEmpty(content)) {
            logger = LogMsgConstants.getParameterEmptyLogger(logger);
            LogUtil.w(TAG, logger);
            callbackFailed(mSplashAdListener, mOurBlockId, 10002, logger);
            return true;
        }
        return false;
    }

    final void reportEvent(String eventType) {
        // reconstruct the dspId which could be collected to report log according to priceLevel
        String tempDspId = platformPriceLevel <= 0 ?
                "Baidu" : "Baidu" + platformPriceLevel;
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType)
                .setDspId(tempDspId).setDspVersion("5.85")
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportSplash(builder);
    }

    private void startCountDownTimer() {
        // Without a skip view no timer runs, so dismissal then comes only from the SDK's
        // onAdDismissed.
        if (null == mSkipView) {
            return;
        }
        // The timer gets 4800 ms and a 500 ms interval; its ticks go to the app listener, and its
        // finish dismisses the ad through CountDownCallback.
        mCountDownTimer = new WorkCountDownTimer(TIME_AD_SHOWING, TIME_COUNT_DOWN_INTERVAL, new CountDownCallback(this));
        mCountDownTimer.start();
    }

    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.quit();
        }
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatus;
    }

    @Override
    public boolean isSDKIncluded() {
        return BaiDuSDKController.isSDKIncluded(ClientProperties.sApplicationContext);
    }

    @Override
    public void onDestroy() {
        if (null != mHandler) {
            // The handler is dropped here, which is why preload and show recreate it when it is
            // null.
            mHandler.removeCallbacks(null);
            mHandler = null;
        }
        stopCountDownTimer();
        if (null != mSplashAd) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(null);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String blockId, String ourBlockId,
                        SplashAdListener splashAdListener) {
        LogUtil.i(TAG, "BaiduSplash preload: [appKey=" + appKey + ",blockId=" + blockId + "]");
        mSplashAdListener = splashAdListener;
        mOurBlockId = ourBlockId;

        // The || stops at the first empty value, so at most one failure callback is made, and
        // blockId is not checked when appKey is empty.
        if (isEmpty(appKey, "appKey") || isEmpty(blockId, "blockId")) {
            return;
        }

        // We have nothing to do while pre-loading. Just change status and init sdk.
        mStatus = 2;
        mActivity = new WeakReference<>(activity);
        if (null != mSplashAdListener) {
            // Ready is reported before the SDK init runs, even when that init is still queued on
            // the handler.
            mSplashAdListener.onAdsReady(mOurBlockId);
        }
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Run on main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BaiDuSDKController.getInstance().init(activity, appKey);
        } else {
            mHandler.post(new SdkInitTask(this, activity, appKey));
        }
    }

    @Override
    public void reportCloseSplashAd() {
        reportEvent("07");
    }

    @Override
    public void setSkipView(View skipView) {
        super.setSkipView(skipView);
        if (null != skipView) {
            // The listener is bound on the main thread; a tap does nothing until show has created
            // mBaiduSplashListener.
            new Handler(Looper.getMainLooper()).post(new SkipViewClickBinder(this, skipView));
        }
    }

    @Override
    public void show(ViewGroup viewGroup, String blockId, String ourBlockId) {
        LogUtil.i(TAG, "show:" + ourBlockId);
        mOurBlockId = ourBlockId;

        if (null == mActivity || null == mActivity.get()) {
            LogUtil.d(TAG, "the activity is null");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsFailure(blockId, 20001, "the activity");
            }
            return;
        }
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // SplashAdLoadTask reads mActivity and mBaiduSplashListener when it runs on the main
        // looper, not when it is posted.
        mHandler.post(new SplashAdLoadTask(this, viewGroup, blockId));
        // Init SplashAdListener of BaiDu
        mBaiduSplashListener = new BaiduSplashAdListener();
    }

    /**
     * Receives the SDK callbacks; onAdDismissed is also called by CountDownCallback when the timer
     * finishes and by SkipClickListener on a skip tap.
     */
    class BaiduSplashAdListener implements com.baidu.mobads.SplashAdListener {

        private BaiduSplashAdListener() {
        }

        @Override
        public void onAdDismissed() {
            LogUtil.i(TAG, "onAdDismissed : ");
            // Each dismissal reports "07", sets status 3 and stops the timer before telling the
            // app, passing 0 as the second argument.
            reportEvent("07");
            mStatus = 3;
            stopCountDownTimer();
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 0);
            }
        }

        @Override
        public void onAdFailed(String reason) {
            LogUtil.w(TAG, "onAdFailed : " + reason);
            stopCountDownTimer();
            callbackFailed(mSplashAdListener, mOurBlockId, 10001, reason);
        }

        @Override
        public void onAdPresent() {
            LogUtil.i(TAG, "onAdPresent");
            // The countdown starts when the ad appears, then "04", "14" and "05" are reported in
            // that order before onAdsPresent.
            startCountDownTimer();
            reportEvent("04");
            reportEvent("14");
            reportEvent("05");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsPresent(mOurBlockId);
            }
        }

        @Override
        public void onAdClick() {
            LogUtil.i(TAG, "onAdClick");
            reportEvent("06");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsClick(mOurBlockId);
            }
        }
    }

}
