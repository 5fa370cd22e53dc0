/*
 * Stand-in, not part of the product: a Oneway ad SDK feed ad, with the members room_oneway calls.
 */
package mobi.oneway.export.feed;

import android.view.ViewGroup;

import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;

public interface IFeedAd {
    int getType();

    String getTitle();

    String getIconImage();

    List<String> getImages();

    void handleAdEvent(ViewGroup container, OWFeedAdEventListener listener);
}
