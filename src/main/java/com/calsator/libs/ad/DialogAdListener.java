package com.calsator.libs.ad;

/**
 * 弹窗广告回调接口
 */
public interface DialogAdListener {
    /**
     * 广告请求成功，开始显示广告
     */
    void onStart();

    /**
     * 广告请求出错
     *
     * @param errorCode 错误码
     * @param reason    错误描述
     */
    void onError(int errorCode, String reason);

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 广告关闭
     */
    void onClose();
}
