/*
 * Splash ad channel registered under key "QYS". preload validates its arguments and posts
 * SplashLoadTask, which initializes the controller and marks the ad ready. show then creates the
 * SplashAdLoader in the given container, and its callbacks go to SplashAdCallback. mStatusCode is
 * 1 after preload, 2 from the load task, 3 on dismiss and 4 on any failure.
 */
package com.valretix.room_qys.platfom.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;
import com.valretix.plugins.factory.IChannel;
import com.calsator.libs.ad.SplashAdLoader;

import java.lang.ref.WeakReference;

/**
 * QYS开屏广告
 */
@IChannel(key = "QYS", type = "Splash")
public class QYSSplash extends BaseSplashPlatform {

    private static final String TAG = "ValretixAds_QYSSplash";

    /**
     * The activity is held weakly, and both SplashLoadTask and show read it through get().
     */
    WeakReference<Activity> mActivity;
    String  mOurBlockId;
    /**
     * 广告状态码
     */
    int mStatusCode = 0;
    SplashAdListener mSplashAdListener;
    private SplashAdLoader splashAd;

    @Override
    public boolean isSDKIncluded() {
        return true;
    }

    @Override
    public int getStatusCode(String key) {
        return mStatusCode;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void preload(Activity activity, String key, String id, String id1, String ourBlockId,
                        SplashAdListener listener) {
        LogUtil.i(TAG, "qys preload: [ourBlockId=" + ourBlockId + " ,thirdpartyBlockId=" + id1 + "]");

        mSplashAdListener = listener;
        mOurBlockId = ourBlockId;
        // Each check fails through callbackFailed with code 10002 and returns. The id1 check needs
        // at least two comma-separated parts, in the form "appid,blockid".
        if (TextUtils.isEmpty(key)){
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "appKey is empty");
            return;
        }
        if (TextUtils.isEmpty(id1)){
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "appKey is empty");
            return;
        }
        if (id1.split(",").length < 2){
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "Invalid arguments.");
            return;
        }
        if (activity == null){
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "activity is null");
            return;
        }
        if (TextUtils.isEmpty(ourBlockId)) {
            LogUtil.e(TAG, "The param ourBlockId is empty.");
            callbackFailed(mSplashAdListener, ourBlockId, 10002, "The param ourBlockId is error.");
            return;
        }

        reportEvent("03");

        mStatusCode = 1;
        // The reference is built from the activity that was just checked as non-null and is still
        // held here, so get() on the next line returns it.
        mActivity = new WeakReference<Activity>(activity);
        mActivity.get().runOnUiThread(new SplashLoadTask(this, key, listener));
    }

    @Override
    public void show(ViewGroup container, String thirdBlockId, String ourBlockId) {
        LogUtil.d(TAG, "show: id=" + thirdBlockId);
        // thirdBlockId passed here must hold "appid,blockid".
        String [] ids = thirdBlockId.split(",");// 用逗号分割，前面appid，后面blockid
        // The ad is requested here, not in preload. Only status 2, set by SplashLoadTask, builds
        // the loader, with ids[0] as the app id and ids[1] as the block id. Any other status sets
        // 4 and reports a dismiss with type 2 instead of a failure.
        if (mStatusCode == 2) {
            Log.d("xxxx", "show: " + thirdBlockId);
            splashAd =new SplashAdLoader(mActivity.get(), container,ids[0],ids[1],new SplashAdCallback(this));
        } else {
            LogUtil.w(TAG, "#show() method be called, but mStatusCode != STATUS_CODE_READY");
            mStatusCode = 4;
            if (mSplashAdListener != null) {
                //广告播放完毕(关闭)
                mSplashAdListener.onAdsDismissed(mOurBlockId, 2);
            }
        }
    }


    /**
     * Sets status 4 first, then notifies the passed listener only when the stored
     * mSplashAdListener is non-null; each caller passes that same stored listener.
     */
    final  void callbackFailed(SplashAdListener listener, String ourBlockId, int errorCode, String errorMsg) {
        mStatusCode = 4;
        if (mSplashAdListener != null) {
            listener.onAdsFailure(ourBlockId, errorCode, errorMsg);
        }
    }

    final void reportEvent(String eventType) {
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType).setDspId("QYS")
                .setDspVersion("3.1.2").setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportSplash(builder);
    }

}
