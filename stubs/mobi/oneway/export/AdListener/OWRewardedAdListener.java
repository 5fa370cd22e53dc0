/*
 * Stand-in, not part of the product: the Oneway ad SDK's rewarded ad listener, as room_oneway
 * implements it.
 */
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWRewardedAdListener {
    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdClose(String tag, OnewayAdCloseType type);

    void onAdFinish(String tag, OnewayAdCloseType type, String validation);

    void onSdkError(OnewaySdkError error, String message);
}
