/*
 * Result of a feed load: either a list of ads, or an error code with a message.
 */
package com.valretix.ads.api;

import java.util.List;

/**
 * The result of a feed load.
 */
public interface FeedAdLoadListener {

    void onAdLoaded(List<MGFeedData> list);

    void onAdError(int code, String msg);
}
