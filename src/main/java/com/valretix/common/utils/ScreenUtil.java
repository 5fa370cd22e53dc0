/*
 * Reads the screen width in pixels and in dp, and the orientation, from the context's current
 * resources.
 */
package com.valretix.common.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size and orientation of the device.
 */
public class ScreenUtil {

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen width in dp. */
    public static int getScreenWidthDP(Context context) {
        // The result is truncated: 1080 px at density 2.75 is 392.7, which gives 392.
        return (int) (getScreenWidth(context) / context.getResources().getDisplayMetrics().density);
    }

    public static boolean isLandscape(Context context) {
        // Portrait, square and undefined orientations all give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
