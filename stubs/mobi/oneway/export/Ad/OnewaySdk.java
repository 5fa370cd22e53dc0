/*
 * Stand-in, not part of the product: plays the Oneway ad SDK's setup for room_oneway. configure
 * records the app key, which the stand-in ads of this package require.
 */
package mobi.oneway.export.Ad;

import android.content.Context;

public final class OnewaySdk {

    static String sAppKey;

    private OnewaySdk() {
    }

    public static void configure(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static void setDebugMode(boolean debug) {
    }

    static boolean configured() {
        return sAppKey != null && !sAppKey.isEmpty();
    }
}
