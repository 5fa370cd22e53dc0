/*
 * Forwards exposure and click events for one bound Baidu ad to the reporter and to the interaction
 * callback that was current when the ad was registered.
 */
package com.valretix.room_baidu.platform.feed;

import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.openapi.MGFeedAd;
import com.valretix.common.utils.LogUtil;

/**
 * Inner ad interaction listener.
 */
class FeedInteractionListener implements NativeResponse.AdInteractionListener {

    final BaiduFeed feed;
    final NativeResponse response;
    /** The callback registered with this ad, kept when another ad is registered. */
    final MGFeedAd.FeedADInteractCallback callback;

    FeedInteractionListener(BaiduFeed baiduFeed, NativeResponse nativeResponse) {
        feed = baiduFeed;
        response = nativeResponse;
        // Copying the callback here ties each ad to its own callback, so registering a newer ad,
        // which replaces the adapter's field, does not redirect this ad's events.
        callback = baiduFeed.mInteractionListener;
    }

    @Override
    public void onADExposed() {
        LogUtil.d("ValretixAds_BaiduFeed", "onAdShow : title : "
                + response.getTitle() + ", desc : " + response.getDesc());
        feed.reportEvent("05");
        if (callback != null) {
            callback.onShow();
        }
    }

    @Override
    public void onADStatusChanged() {}

    @Override
    public void onAdClick() {
        feed.reportEvent("06");
        if (callback != null) {
            // Real click callback
            callback.onClick();
        }
    }
}
