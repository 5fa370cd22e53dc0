/*
 * Stand-in, not part of the product: the Oneway ad SDK's rewarded ad for room_oneway. init fails
 * through onSdkError when no app key was configured, else it reports onAdReady on the main looper;
 * show runs onAdShow, onAdFinish and onAdClose (COMPLETED) on the main looper.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public final class OWRewardedAd {

    private static OWRewardedAdListener sListener;
    private static boolean sReady;

    private OWRewardedAd() {
    }

    public static void init(Activity activity, OWRewardedAdListener listener) {
        sListener = listener;
        if (!OnewaySdk.configured()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkError(OnewaySdkError.INVALID_ARGUMENT, "empty app key"));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            sReady = true;
            listener.onAdReady();
        });
    }

    public static boolean isReady() {
        return sReady;
    }

    public static void show(Activity activity, String tag) {
        OWRewardedAdListener l = sListener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onAdShow(tag);
            l.onAdFinish(tag, OnewayAdCloseType.COMPLETED, "");
            l.onAdClose(tag, OnewayAdCloseType.COMPLETED);
        });
    }
}
