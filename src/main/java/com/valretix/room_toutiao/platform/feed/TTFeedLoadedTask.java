/*
 * The last step of a feed load, posted by TTFeedAdListener: it sets status 3, then passes the
 * wrapped ads to the adapter's load listener when one is set.
 */
package com.valretix.room_toutiao.platform.feed;

import java.util.List;

class TTFeedLoadedTask implements Runnable {

    final TTFeedAdListener listener;
    final List ads;

    TTFeedLoadedTask(TTFeedAdListener listener, List ads) {
        this.listener = listener;
        this.ads = ads;
    }

    @Override
    public void run() {
        listener.adapter.mStatusCode = 3;
        if (listener.adapter.mLoadListener != null) {
            listener.adapter.mLoadListener.onAdLoaded(ads);
        }
    }
}
