/*
 * Delivers a finished feed load: sets the adapter status to 3 and passes the wrapped ad list to
 * the load listener if one was given.
 */
package com.valretix.room_baidu.platform.feed;

import java.util.List;

class FeedLoadedCallback implements Runnable {

    final BaiduFeed.ProxyListener listener;
    final List feeds;

    FeedLoadedCallback(BaiduFeed.ProxyListener baiduLis, List feed) {
        listener = baiduLis;
        feeds = feed;
    }

    @Override
    public void run() {
        listener.baiduFeed.mStatusCode = 3;
        if (listener.baiduFeed.mLoadListener != null) {
            listener.baiduFeed.mLoadListener.onAdLoaded(feeds);
        }
    }
}
