/*
 * Stand-in, not part of the product: the Oneway ad SDK's feed load listener, as room_oneway
 * implements it.
 */
package mobi.oneway.export.AdListener.feed;

import java.util.List;

import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public interface OWFeedAdListener {
    void onAdLoad(List<IFeedAd> ads);

    void onError(OnewaySdkError error, String message);
}
