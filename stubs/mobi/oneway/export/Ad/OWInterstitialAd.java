/*
 * Stand-in, not part of the product: the Oneway ad SDK's interstitial ad for room_oneway. init
 * fails through onSdkError when no app key was configured, else it reports onAdReady on the main
 * looper; show runs onAdShow, onAdFinish and onAdClose (COMPLETED) on the main looper.
 */
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public final class OWInterstitialAd {

    private static final String TAG = "interstitial";
    private static OWInterstitialAdListener sListener;
    private static boolean sReady;

    private OWInterstitialAd() {
    }

    public static void init(Activity activity, OWInterstitialAdListener listener) {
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

    public static void show(Activity activity) {
        OWInterstitialAdListener l = sListener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onAdShow(TAG);
            l.onAdFinish(TAG, OnewayAdCloseType.COMPLETED, "");
            l.onAdClose(TAG, OnewayAdCloseType.COMPLETED);
        });
    }
}
