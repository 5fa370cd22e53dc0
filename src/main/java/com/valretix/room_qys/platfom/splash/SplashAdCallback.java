/*
 * Receives SplashAdLoader callbacks for the QYSSplash whose show created it. It reports events and
 * forwards present, failure, dismiss and click to the stored SplashAdListener, skipping the
 * forward when that listener is null.
 */
package com.valretix.room_qys.platfom.splash;

import com.valretix.common.utils.LogUtil;

class SplashAdCallback implements com.calsator.libs.ad.SplashAdCallback{

    final QYSSplash splash;

    SplashAdCallback(QYSSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onShow() {
        // The loader is only created in show, so this one callback reports "04", "14" and "05", in
        // that order.
        splash.reportEvent("04");  //开屏广告加载成功
        splash.reportEvent("14");  //开屏启动广告请求
        //开屏广告成功显示
        splash.reportEvent("05");  //开屏广告展示成功
        if (splash.mSplashAdListener !=null){
            splash.mSplashAdListener.onAdsPresent(splash.mOurBlockId);
        }
    }

    @Override
    public void onError( int errorcode,String error) {
        LogUtil.d("ValretixAds_QYSSplash", "#onError Failed to load splash ad: errorCode=" + errorcode + ", errorMessage=" + error);
        // Status is set to 4 here and again inside callbackFailed. The listener gets code 10001
        // with the library's message, without the library's error code.
        splash.mStatusCode = 4;
        splash.callbackFailed(splash.mSplashAdListener, splash.mOurBlockId,
                10001, error);
    }

    @Override
    public void onDismiss() {
        LogUtil.d("ValretixAds_QYSSplash", "onAdDismissed: ");
        splash.mStatusCode = 3;
        splash.reportEvent("07");
        if (splash.mSplashAdListener != null) {
            splash.mSplashAdListener.onAdsDismissed(splash.mOurBlockId, 0);  //默认展示成功
        }

    }

    @Override
    public void onClick() {
        LogUtil.d("ValretixAds_QYSSplash", "onAdClicked");
        splash.reportEvent("06");
        if (splash.mSplashAdListener != null) {
            //开屏广告点击
            splash.mSplashAdListener.onAdsClick(splash.mOurBlockId);
        }
    }
}
