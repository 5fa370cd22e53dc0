/*
 * Events a media ad view reports back: start, error, show, click and close.
 */
package com.calsator.libs.ad;

public interface MediaAdCallback {

    void onStart();

    void onError(int errorCode, String reason);

    void onShow();

    void onClick();

    void onClose();
}
