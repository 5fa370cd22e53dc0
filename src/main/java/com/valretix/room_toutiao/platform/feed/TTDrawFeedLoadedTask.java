/*
 * The last step of a Draw load, posted by TTDrawFeedListener: it sets status 3 and hands the
 * wrapped ads to the adapter's load listener, if one was given.
 */
package com.valretix.room_toutiao.platform.feed;

import java.util.List;

class TTDrawFeedLoadedTask implements Runnable {

    final TTDrawFeedListener listener;
    final List ads;

    TTDrawFeedLoadedTask(TTDrawFeedListener listener, List ads) {
        this.listener = listener;
        this.ads = ads;
    }

    @Override
    public void run() {
        listener.feed.mStatusCode = 3;
        if (listener.feed.mLoadListener != null) {
            listener.feed.mLoadListener.onAdLoaded(ads);
        }
    }
}
