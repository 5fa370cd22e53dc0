/*
 * Implements a splash ad channel on the ad SDK, driven by the status in mStatusCode. preload
 * validates its arguments, sets status 1 and posts PreloadRunnable to the main looper; that
 * runnable creates the loader and calls loadAd. SplashLoadListener stores the loaded ad and sets
 * status 2 (ready), and every failure sets 4. show must follow a ready load: it installs
 * SplashInteractionListener and adds the ad view. That listener then drives the optional custom
 * countdown, the event reports and the outer SplashAdListener until a skip or time-over sets
 * status 3.
 */
package com.valretix.room_toutiao.platform.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.WorkCountDownTimer;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

import java.lang.ref.WeakReference;

@IChannel(key = "Toutiao", type = "Splash")
public class ToutiaoSplash extends BaseSplashPlatform {

    static final String TAG = "ValretixAds_" + ToutiaoSplash.class.getSimpleName();
    /**
     * Length of the custom countdown, which is started only when a skip view is present;
     * TIME_COUNT_DOWN_INTERVAL is its tick interval.
     */
    private static final long TIME_AD_SHOWING = 4900; // 广告展示时间
    private static final long TIME_COUNT_DOWN_INTERVAL = 500;// 倒计时间隔
    /**
     * Passed to loadSplashAd as the load timeout; expiry arrives as SplashLoadListener.onTimeout.
     */
    private static final int AD_TIME_OUT = 4000; // 广告（加载）请求时间
    private static final int AD_SHOW_TIME_OUT = 5000; // 广告（展示）请求时间
    TTAdNative mTTAdNative;
    SplashInteractionListener mInteractionListener;
    TTAdManager mTTAdManager;
    /**
     * 0 before preload, 1 while loading, 2 once an ad is loaded, 3 after a skip or time-over, 4
     * after any failure; show accepts only 2.
     */
    int mStatusCode = 0;
    /**
     * Assigned before argument validation, so even argument errors reach the caller's listener.
     */
    SplashAdListener mSplashAdListener;
    /**
     * Stored only after validation passes, so early failures report the ourBlockId argument
     * itself.
     */
    String mOurBlockId;
    private TTSplashAd mTTSplashAd;
    private Runnable mWaitingTask;
    /**
     * Bound to the main looper; preload posts its SDK setup through this handler.
     */
    private Handler mShowingHandler = new Handler(Looper.getMainLooper());
    private WorkCountDownTimer mCountDownTimer;
    private WeakReference<Activity> mActivity;

    @Override
    public boolean isSDKIncluded() {
        return ToutiaoManagerHolder.isSDKIncluded();
    }

    /**
     * The checks run in the order appKey, blockId, activity, ourBlockId. The first to fail sets
     * status 4 through callbackFailed with code 10002, then returns before the activity or
     * mOurBlockId is stored and before any event is reported. Loading is deferred to a main-looper
     * post, so preload returns before the ad manager exists.
     */
    @Override
    public void preload(Activity activity, String appKey, String customObject, final String blockId,
                        final String ourBlockId, final SplashAdListener listener) {
        LogUtil.i(TAG, "ToutiaoSplash preload: [appKey=" + appKey + ",blockId=" + blockId + "]");
        // 记录外部传入的广告回调
        mSplashAdListener = listener;
        if (TextUtils.isEmpty(appKey)) {
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "appKey is empty");
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "blockId is empty");
            return;
        }
        if (activity == null) {
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "activity is null");
            return;
        }
        if (TextUtils.isEmpty(ourBlockId)) {
            LogUtil.e(TAG, "The param ourBlockId is empty.");
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "The param ourBlockId is error.");
            return;
        }
        mActivity = new WeakReference<>(activity);
        mOurBlockId = ourBlockId;
        // Status 1 lasts until PreloadRunnable, loadAd or SplashLoadListener moves it to 2 or 4.
        mStatusCode = 1;
        // reportEvent reads mOurBlockId, which is why the id is stored just above.
        reportEvent("03");
        mShowingHandler.post(new PreloadRunnable(this, activity, appKey, blockId, ourBlockId));
    }

    /**
     * Called by PreloadRunnable only after mTTAdNative has been created. The request asks for
     * deep-link support and a 1080x1920 image, and the result arrives on a new SplashLoadListener.
     * Any throwable while building or sending the request becomes a failure with code -1 and
     * status 4.
     */
    final void loadAd(String blockId, String ourBlockId) {
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(blockId) // 广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            // 请求开屏广告
            mTTAdNative.loadSplashAd(adSlot, new SplashLoadListener(), AD_TIME_OUT);
        } catch (Throwable t) {
            callbackFailed(mSplashAdListener, ourBlockId, -1,
                    "Unknown error: " + t.getMessage());
        }
    }

    @Override
    public void onResume() {
        // Do nothing.
    }

    @Override
    public void onPause() {
        // Do nothing.
    }

    /**
     * Stops the countdown and drops the loader and the loaded ad; mStatusCode and both listeners
     * are left as they are.
     */
    @Override
    public void onDestroy() {
        // 释放资源
        stopCountDownTimer();
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (mTTSplashAd != null) {
            mTTSplashAd = null;
        }
    }

    /**
     * The ourBlockId argument is ignored, because the instance holds a single status for the one
     * block given to preload.
     */
    @Override
    public int getStatusCode(String ourBlockId) {
        return mStatusCode;
    }

    @Override
    public void setSkipView(final View skipView) {
        super.setSkipView(skipView);
        if (skipView != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            // 在主线程上设置跳过按钮的点击监听
            handler.post(new SkipViewRunnable(this, skipView));
        }
    }

    /**
     * Requires status 2. Otherwise, or if anything throws while wiring the ad, it sets status 4
     * and reports onAdsDismissed with reason 2 instead of onAdsFailure. The SDK splash view is
     * added to the container, and report 14 is sent only after addView succeeds.
     */
    @Override
    public void show(final ViewGroup container, String ourBlockId, String initParameter) {
        LogUtil.i(TAG, "[Status=" + mStatusCode + "] TouTiaoSplash show: " + initParameter);
        if (mStatusCode != 2) { // 判断广告是否已经准备好
            LogUtil.w(TAG, "#show() method be called, but mStatusCode != STATUS_CODE_READY");
            mStatusCode = 4;
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
            return;
        }
        try {
            mInteractionListener = new SplashInteractionListener();
            mTTSplashAd.setSplashInteractionListener(mInteractionListener);
            // Interaction type 4 gets a SplashDownloadListener, which only logs download progress.
            if (mTTSplashAd.getInteractionType() == 4) {
                mTTSplashAd.setDownloadListener(new SplashDownloadListener());
            }
            // With a skip view, the SDK countdown is turned off and startCountDownTimer supplies
            // the timing instead. Both decisions test mSkipView, so the ad is timed exactly once.
            if (mSkipView != null) {
                // 不使用穿山甲SDK自带的倒计时功能，只负责展示广告
                mTTSplashAd.setNotAllowSdkCountdown();
            }
            container.addView(mTTSplashAd.getSplashView());
            reportEvent("14");
        } catch (Throwable t) {
            LogUtil.w(TAG, "Unknown error: " + t.getMessage());
            mStatusCode = 4;
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
        }
    }

    /**
     * Sends the same event code, 07, that onAdTimeOver sends, so in reports an outer close looks
     * the same as an SDK time-over.
     */
    @Override
    public void reportCloseSplashAd() {
        reportEvent("07");
    }

    /**
     * Always sets status 4, even with no listener, so getStatusCode reflects the failure. Every
     * caller passes mSplashAdListener as listener, so the checked field and the called object are
     * the same.
     */
    private void callbackFailed(SplashAdListener listener, String ourBlockId, int errorCode, String errorMessage) {
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            listener.onAdsFailure(ourBlockId, errorCode, errorMessage);
        }
    }

    /**
     * 上报事件
     */
    private void reportEvent(String event) {
        // Each report carries a fixed DSP name and version and the current mOurBlockId; only the
        // event code varies between calls.
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(event)
                .setDspId("Toutiao")
                .setDspVersion("2.8.0.2")
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportSplash(builder);
    }

    /**
     * Returns early without a skip view, mirroring show, where the SDK countdown stays on in that
     * case. Each call builds a new timer whose listener receives this splash.
     */
    private void startCountDownTimer() {
        if (mSkipView == null) {
            return;
        }
        mCountDownTimer = new WorkCountDownTimer(TIME_AD_SHOWING, TIME_COUNT_DOWN_INTERVAL,
                new SplashCountDownListener(this));
        mCountDownTimer.start();
    }

    /**
     * Does nothing when no timer was ever started, for example when there is no skip view.
     */
    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.quit();
        }
    }

    /**
     * Receives the load result from loadSplashAd. An error, a timeout and a null ad all end in
     * callbackFailed with code 10001; success stores the ad and reports readiness.
     */
    private class SplashLoadListener implements
            TTAdNative.SplashAdListener {

        @MainThread
        @Override
        public void onError(int i, String s) {
            // Code 40018 gets an extra error log under a separate tag before the normal failure
            // handling.
            if (i == 40018) {
                Log.e("tag_valretix", "The package names do not match: " + s);
            }
            LogUtil.d(TAG, "#onError Failed to load splash ad: errorCode=" + i + ", errorMessage=" + s);
            mStatusCode = 4;
            callbackFailed(mSplashAdListener, mOurBlockId, 10001, s);
        }

        @MainThread
        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // A null ad counts as a load failure, so status 2 is never set without mTTSplashAd
            // also being set.
            if (ttSplashAd == null) {
                mStatusCode = 4;
                LogUtil.w(TAG, "error : onSplashAdLoad() : ttSplashAd is null");
                callbackFailed(mSplashAdListener, mOurBlockId, 10001, "ttSplashAd is null");
                return;
            }
            LogUtil.d(TAG, "Splash ad load success.");
            reportEvent("04");
            // Both the status and mTTSplashAd are set before onAdsReady, so a listener that calls
            // show from inside that callback finds the ad ready.
            mStatusCode = 2;
            // 记录今日头条广告对象
            mTTSplashAd = ttSplashAd;
            // 回调开屏准备就绪
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsReady(mOurBlockId);
            }
        }

        @MainThread
        @Override
        public void onTimeout() {
            LogUtil.w(TAG, "#onTimeout Failed to load splash ad: timeout.");
            mStatusCode = 4;
            callbackFailed(mSplashAdListener, mOurBlockId, 10001, "Failed to load splash ad: timeout.");
        }
    }

    /**
     * Installed on the loaded ad by show. It reports clicks, shows and the two ways a display
     * ends, and SkipClickListener calls its onAdSkip for taps on the custom skip button.
     */
    class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

        private SplashInteractionListener() {
        }

        @Override
        public void onAdClicked(View view, int i) {
            LogUtil.d(TAG, "onAdClicked");
            reportEvent("06");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsClick(mOurBlockId);
            }
        }

        @Override
        public void onAdShow(View view, int i) {
            LogUtil.d(TAG, "onAdShow");
            // 使用自定义的倒计时方案，当广告展现了再计时广告时间
            startCountDownTimer();
            reportEvent("05");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsPresent(mOurBlockId);
            }
        }

        /**
         * Skip and time-over share the same teardown: stop the timer, cancel any pending task and
         * set status 3. They differ only in event code (16 for a skip, 07 for time-over) and
         * dismissal reason (1 for a skip, 0 for time-over).
         */
        @Override
        public void onAdSkip() {
            LogUtil.d(TAG, "onAdSkip");
            stopCountDownTimer();
            if (mWaitingTask != null) {
                mShowingHandler.removeCallbacks(mWaitingTask);
            }
            mStatusCode = 3;
            reportEvent("16");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 1);
            }
        }

        @Override
        public void onAdTimeOver() {
            LogUtil.d(TAG, "onAdTimeOver");
            stopCountDownTimer();
            if (mWaitingTask != null) {
                mShowingHandler.removeCallbacks(mWaitingTask);
            }
            mStatusCode = 3;
            reportEvent("07");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 0);
            }
        }

    }

    /**
     * Logs download progress for an ad whose interaction type is 4; nothing is reported or
     * forwarded.
     */
    private class SplashDownloadListener implements TTAppDownloadListener {

        /**
         * Limits the "Downloading" log to the first onDownloadActive; it is never reset.
         */
        boolean downloadStarted = false;

        @Override
        public void onDownloadActive(long l, long l1, String s, String s1) {
            if (!downloadStarted) {
                LogUtil.d(TAG, "TTSplash: Downloading...");
                downloadStarted = true;
            }
        }

        @Override
        public void onDownloadFailed(long l, long l1, String s, String s1) {
            LogUtil.d(TAG, "TTSplash: Download failed...");
        }

        @Override
        public void onDownloadFinished(long l, String s, String s1) {
            LogUtil.d(TAG, "TTSplash: Download finished...");
        }

        @Override
        public void onDownloadPaused(long l, long l1, String s, String s1) {
            LogUtil.d(TAG, "TTSplash: Download paused...");
        }

        @Override
        public void onIdle() {
            // do nothing
        }

        @Override
        public void onInstalled(String s, String s1) {
            LogUtil.d(TAG, "TTSplash: Download complete, installed...");
        }
    }
}
