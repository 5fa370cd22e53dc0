/*
 * Connects the splash countdown to BaiduSplash. Each tick forwards the remaining milliseconds to
 * the app listener, and finishing dismisses the ad through the same listener method the SDK calls.
 */
package com.valretix.room_baidu.platform.splash;

import com.valretix.core.helper.WorkCountDownTimer;

class CountDownCallback implements WorkCountDownTimer.CountDownListener {

    final BaiduSplash splash;

    CountDownCallback(BaiduSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onFinish() {
        if (splash.mBaiduSplashListener != null) {
            splash.mBaiduSplashListener.onAdDismissed();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (null != splash.mSplashAdListener) {
            splash.mSplashAdListener.onTick(millisUntilFinished);
        }
    }
}
