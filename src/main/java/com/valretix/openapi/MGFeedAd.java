/*
 * Load results arrive as a list of MGFeedData, or as an int code with a message. Each registered
 * ad then reports only show and click.
 */
package com.valretix.openapi;

import com.valretix.ads.api.MGFeedData;

import java.util.List;

/**
 * A feed ad: load() gives the ads' data, which the host registers with its views
 * (MGFeedData.registerView).
 */
public interface MGFeedAd {

    void load();

    interface FeedADLoadCallback {
        void onLoaded(List<MGFeedData> list);

        void onLoadFailed(int code, String msg);
    }

    /** What happens to one registered feed ad. */
    interface FeedADInteractCallback {
        void onClick();

        void onShow();
    }
}
