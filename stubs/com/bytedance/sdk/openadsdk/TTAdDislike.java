/*
 * Stand-in, not the Toutiao (Pangle) SDK: written from the calls of room_toutiao so that the room
 * compiles and runs without the real SDK. StandInAdNative and StandInAd describe the behaviour.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
