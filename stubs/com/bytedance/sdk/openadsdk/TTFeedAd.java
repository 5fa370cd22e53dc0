/*
 * Stand-in, not the Toutiao (Pangle) SDK: written from the calls of room_toutiao so that the room
 * compiles and runs without the real SDK. StandInAdNative and StandInAd describe the behaviour.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;

public interface TTFeedAd extends TTNativeAd {

    View getAdView();

    String getButtonText();

    int getInteractionType();

    int getImageMode();

    Bitmap getAdLogo();
}
