package com.valretix.room_baidu.platform.feed;

import com.baidu.mobad.feeds.NativeResponse;
import com.valretix.common.utils.LogUtil;

/**
 * Inner ad interaction listener.
 */
class FeedInteractionListener implements NativeResponse.AdInteractionListener {

    final BaiduFeed feed;
    /**
     * Kept only for the exposure log line.
     */
    final NativeResponse response;

    FeedInteractionListener(BaiduFeed baiduFeed, NativeResponse nativeResponse) {
        feed = baiduFeed;
        response = nativeResponse;
    }

    @Override
    public void onADExposed() {
        LogUtil.d("ValretixAds_BaiduFeed", "onAdShow : title : "
                + response.getTitle() + ", desc : " + response.getDesc());
        // The show is forwarded to whichever callback the adapter holds now, not the one held at
        // registration.
        feed.reportEvent("05");
        if (feed.mInteractionListener != null) {
            feed.mInteractionListener.onShow();
        }
    }

    @Override
    public void onADStatusChanged() {}

    @Override
    public void onAdClick() {
        // Uses the same event code and callback as ProxyListener.onAdClick.
        feed.reportEvent("06");
        if (feed.mInteractionListener != null) {
            // Real click callback
            feed.mInteractionListener.onClick();
        }
    }
}
