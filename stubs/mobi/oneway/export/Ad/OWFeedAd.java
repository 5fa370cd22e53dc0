/*
 * Stand-in, not part of the product: the Oneway ad SDK's feed ad loader for room_oneway. load fails
 * through onError when no app key was configured, else it answers on the main looper with one ad
 * whose view, added by handleAdEvent, is a TextView showing the title; a click on it calls
 * onClicked, and handleAdEvent posts onExposured.
 */
package mobi.oneway.export.Ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.oneway.export.AdListener.feed.OWFeedAdEventListener;
import mobi.oneway.export.AdListener.feed.OWFeedAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import mobi.oneway.export.feed.IFeedAd;

public final class OWFeedAd {


    private OWFeedAd() {
    }

    public static void load(Context context, OWFeedAdListener listener) {
        if (!OnewaySdk.configured()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(OnewaySdkError.INVALID_ARGUMENT, "empty app key"));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoad(Collections.singletonList(new FeedAd())));
    }

    private static final class FeedAd implements IFeedAd {

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public String getTitle() {
            return "Oneway stand-in ad";
        }

        @Override
        public String getIconImage() {
            return "";
        }

        @Override
        public List<String> getImages() {
            return new ArrayList<>();
        }

        @Override
        public void handleAdEvent(ViewGroup container, OWFeedAdEventListener listener) {
            TextView view = new TextView(container.getContext());
            view.setText(getTitle());
            view.setOnClickListener(v -> listener.onClicked(this));
            container.addView(view);
            new Handler(Looper.getMainLooper()).post(() -> listener.onExposured(this));
        }
    }
}
