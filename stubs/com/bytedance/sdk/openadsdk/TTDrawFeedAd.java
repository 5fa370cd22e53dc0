/*
 * Stand-in, not the Toutiao (Pangle) SDK: written from the calls of room_toutiao so that the room
 * compiles and runs without the real SDK. StandInAdNative and StandInAd describe the behaviour.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTDrawFeedAd extends TTFeedAd {

    void setActivityForDownloadApp(Activity activity);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setDrawVideoListener(DrawVideoListener listener);

    int getAppScore();

    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
