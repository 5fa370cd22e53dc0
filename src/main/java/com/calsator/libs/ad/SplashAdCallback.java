package com.calsator.libs.ad;

/**
 * 开屏广告回调接口
 */
public interface SplashAdCallback {
    /**
     * 广告展现
     */
    void onShow();

    /**
     * 广告请求出错
     */
    void onError(int errorCode, String reason);

    /**
     * 广告结束 (countdown over, skipped, or left through a click)
     */
    void onDismiss();

    /**
     * 广告点击
     */
    void onClick();
}
