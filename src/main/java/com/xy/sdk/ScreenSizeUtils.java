/*
 * Reads the display metrics of SdkCore's context on every call. Width and height are in pixels,
 * and density is the dp-to-pixel factor, such as 2.0 at 320 dpi.
 */
package com.xy.sdk;

import android.util.DisplayMetrics;

final class ScreenSizeUtils {

    private static DisplayMetrics metrics() {
        return SdkCore.getContext().getResources().getDisplayMetrics();
    }

    static int getScreenWidth() {
        return metrics().widthPixels;
    }

    static int getScreenHeight() {
        return metrics().heightPixels;
    }

    static int getScreenDpi() {
        return metrics().densityDpi;
    }

    static float getPixelRatio() {
        return metrics().density;
    }
}
