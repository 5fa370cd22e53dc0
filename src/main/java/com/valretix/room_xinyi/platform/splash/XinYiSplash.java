/*
 * Connects splash ads from the same SDK to the host splash framework under channel key XinYi.
 * preload checks blockId, activity and ourBlockId, reports a request and posts SplashLoadTask to
 * the UI thread, which creates mSplash and attaches SplashAdProxy. show displays the ad only when
 * the proxy has reported onLoaded (state 2) and mSplash exists; otherwise it sets state 4 and
 * dismisses with code 2. The proxy sends reports, updates mStatusCode and forwards each outcome to
 * the SplashAdListener.
 */
package com.valretix.room_xinyi.platform.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.xy.sdk.AdListener;

@IChannel(key = "XinYi",type = "Splash")
public class XinYiSplash extends BaseSplashPlatform {
    private static final String TAG = "ValretixAds_XinYiSplash";

    /**
     * The state starts at 0, becomes 2 on load, 3 on close or a finished impression, and 4 on any
     * failure. preload sets no loading value, so the state stays at its previous value until the
     * SDK answers.
     */
    private int mStatusCode = 0;
    /**
     * Set only after every preload check passes; until then it is null.
     */
    private String mOurBlockId;

    /**
     * Package-private so SplashLoadTask can store the cache it creates; null until that task runs.
     */
    com.xy.sdk.AdCache mSplash;

    SplashAdProxy mProxyListener;

    private SplashAdListener mSplashAdListener;

    @Override
    public boolean isSupported() {
        return super.isSupported();
    }

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public void preload(Activity activity, String appKey, String extra, String blockId, String ourBlockId, SplashAdListener adListener) {
        LogUtil.i(TAG, "XinYiSplash preload: [appKey=" + appKey + ",blockId=" + blockId + "]");
        // The listener is stored before the checks so that callbackFailed can report a failed
        // check through it.
        mSplashAdListener = adListener;

        //************************参数检查*************************
        if (TextUtils.isEmpty(blockId)) {
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "appKey is empty");
            return;
        }
        if (null == activity) {
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "activity is null");
            return;
        }
        if(TextUtils.isEmpty(ourBlockId)){
            LogUtil.e(TAG,"The param ourBlockId is empty.");
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "The param ourBlockId is error.");
            return;
        }
        mOurBlockId = ourBlockId;

        // This report is sent after mOurBlockId is set, so the request event carries this block's
        // id.
        reportEvent("03");
        activity.runOnUiThread(new SplashLoadTask(this, activity, blockId));


    }

    @Override
    public void show(ViewGroup viewGroup, String thirdBlockId, String ourBlockId) {
        LogUtil.i(TAG, "[Status=" + mStatusCode + "] TouTiaoSplash show: " + ourBlockId);


        // Showing needs state 2, which is set only by the SDK loaded callback onLoaded().
        if (mStatusCode == 2) {
            reportEvent("14");
            if (mSplash != null) {
                // The outcome of refresh() comes back later through the proxy, as onRendered or
                // onImpressionError.
                mSplash.refresh();
                return;
            } else {
                LogUtil.w(TAG, "#show() method be called, but mStatusCode != STATUS_CODE_READY");
                mStatusCode = 4;
                if (mSplashAdListener == null) {
                    return;
                }
            }
        } else {
            LogUtil.w(TAG, "#show() method be called, but mStatusCode != STATUS_CODE_READY");
            mStatusCode = 4;
            if (mSplashAdListener == null) {
                return;
            }
        }
        // Both failure branches reach this line, so the listener sees a dismissal with code 2,
        // compared with code 0 for a normal close in onClosed.
        mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }


    @Override
    public int getStatusCode(String appKey) {
        // appKey is ignored; every caller sees the same single state.
        return mStatusCode;
    }

    /**
     * Sets state 4 even when there is no listener. The null test reads the field while the call
     * goes to the parameter; preload always passes the field itself, so the two agree.
     */
    private void callbackFailed(SplashAdListener splashAdListener, String blockId, int errorCode, String errMsg) {
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            splashAdListener.onAdsFailure(blockId, errorCode, errMsg);
        }
    }

    /**
     * Uses reportSplash and the current mOurBlockId, which is null if no preload has passed its
     * checks.
     */
    private void reportEvent(String eventType) {
        final ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType)
                .setDspId("XinYi")
                .setDspVersion("2.2.0")
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportSplash(builder);
    }

    /**
     * An inner class handed to the SDK; each callback works on the enclosing adapter's
     * mStatusCode, mOurBlockId and mSplashAdListener.
     */
    class SplashAdProxy implements AdListener {

        @Override
        public void onRendered() {
            LogUtil.d(TAG, "Splash ad  render.");
            // 上报渲染
            reportEvent("05");

            if (null != mSplashAdListener) {
                // 回调开始渲染
                mSplashAdListener.onAdsPresent(mOurBlockId);
            }

        }

        @Override
        public void onImpressionFinished() {

            // A finished impression moves to state 3 with no report and no listener call; onClosed
            // sends both.
            mStatusCode = 3;
        }

        @Override
        public void onImpressionFailed() {

        }

        @Override
        public void onLoaded() {
            // 广告加载为缓存成功
            Log.d(TAG, "onLoaded" + mOurBlockId);
            mStatusCode = 2;
            // 上报加载成功
            reportEvent("04");

            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsReady(mOurBlockId);
            }
        }

        @Override
        public void onOpened() {

        }

        @Override
        public void onClicked() {
            LogUtil.d(TAG, "Splash ad  click.");
            // 上报点击
            reportEvent("06");
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsClick(mOurBlockId);
            }
        }

        @Override
        public void onLeftApplication() {
            LogUtil.d(TAG, "call other app");

        }

        @Override
        public void onClosed() {
            LogUtil.d(TAG, "Splash ad close.");
            // 上报关闭
            reportEvent("07");
            mStatusCode = 3;
            if (null != mSplashAdListener) {
                mSplashAdListener.onAdsDismissed(mOurBlockId, 0);
            }
        }

        @Override
        public void onImpressionError(int i, String s) {
            LogUtil.d(TAG, "#onError Failed to show splash ad, errorCode=" + i + " errorMessage=" + s);
            mStatusCode = 4;
            if (null != mSplashAdListener) {
                // The SDK's own error code and message are passed through unchanged.
                mSplashAdListener.onAdsFailure(mOurBlockId, i, s);
            }
        }

        @Override
        public void onFailedToLoad(Exception e) {
            LogUtil.d(TAG, "onFailedToLoad Failed to load splash ad, errorMessage=" + e.getMessage());
            mStatusCode = 4;
            if (null != mSplashAdListener) {
                // Load failures send the fixed code 1001 with the exception message, whereas
                // impression errors keep the SDK's code.
                mSplashAdListener.onAdsFailure(mOurBlockId, 1001, e.getMessage());
            }
        }

    }

}
