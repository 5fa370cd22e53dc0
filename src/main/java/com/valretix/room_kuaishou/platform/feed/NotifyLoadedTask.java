/*
 * Delivers a loaded ad list to the feed's load listener and sets the feed's status to 3 when
 * postTask runs it.
 */
package com.valretix.room_kuaishou.platform.feed;

import java.util.List;

class NotifyLoadedTask implements Runnable {
    final KuaiShouFeed.NativeLoadListener outer;
    final List ads;

    NotifyLoadedTask(KuaiShouFeed.NativeLoadListener outer, List ads) {
        this.outer = outer;
        this.ads = ads;
    }

    @Override
    public void run() {
        outer.getFeed().mStatusCode = 3;
        if (outer.getFeed().mLoadListener != null) {
            outer.getFeed().mLoadListener.onAdLoaded(ads);
        }
    }
}
