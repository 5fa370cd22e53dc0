/*
 * Forwards each countdown tick to the splash's ad listener, and the countdown's end to its
 * interaction listener as onAdTimeOver, skipping either call when that listener is null.
 */
package com.valretix.room_toutiao.platform.splash;

import com.valretix.core.helper.WorkCountDownTimer;

/**
 * 开屏倒计时监听，向开发者回调剩余毫秒数或通知倒计时结束。
 */
class SplashCountDownListener implements WorkCountDownTimer.CountDownListener{
    final ToutiaoSplash splash;
    SplashCountDownListener(ToutiaoSplash toutiaoSplash) {
        splash = toutiaoSplash;
    }

    @Override
    public void onTick(long millis) {
        if (splash.mSplashAdListener != null)
            splash.mSplashAdListener.onTick(millis);
    }

    @Override
    public void onFinish() {
        if (splash.mInteractionListener != null)
            splash.mInteractionListener.onAdTimeOver();
    }
}
