/*
 * Stand-in, not part of the product: the Oneway ad SDK's feed ad event listener, as room_oneway
 * implements it.
 */
package mobi.oneway.export.AdListener.feed;

import mobi.oneway.export.feed.IFeedAd;

public interface OWFeedAdEventListener {
    void onClicked(IFeedAd ad);

    void onExposured(IFeedAd ad);
}
