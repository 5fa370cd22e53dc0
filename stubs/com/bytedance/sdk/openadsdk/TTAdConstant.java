/*
 * Stand-in, not the Toutiao (Pangle) SDK: written from the calls of room_toutiao so that the room
 * compiles and runs without the real SDK. StandInAdNative and StandInAd describe the behaviour.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int INTERACTION_TYPE_DIAL = 5;

    public static final int IMAGE_MODE_SMALL_IMG = 1;
    public static final int IMAGE_MODE_LARGE_IMG = 2;
    public static final int IMAGE_MODE_GROUP_IMG = 3;
    public static final int IMAGE_MODE_VIDEO = 4;

    private TTAdConstant() {
    }
}
