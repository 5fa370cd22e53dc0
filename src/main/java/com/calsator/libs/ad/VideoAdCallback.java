package com.calsator.libs.ad;

/**
 * 视频广告接口
 */
public interface VideoAdCallback {

    /**
     * Called when the request succeeds, before show.
     */
    void onStart();

    void onError(int errorCode, String reason);

    void onClick();

    void onClose();

    /**
     * The video played to its end (the reward). Delivered only while the loader is still
     * registered for events.
     */
    void onComplete();
}
