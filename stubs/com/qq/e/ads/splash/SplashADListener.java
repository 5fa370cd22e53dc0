/*
 * Stand-in, not part of the product: the GDT SDK's splash listener, as room_gdt implements it.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long leftTime);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
