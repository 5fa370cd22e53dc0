/*
 * Posted by TTDrawFeed.preload, this task gets the SDK manager from ToutiaoManagerHolder with the
 * app key, app name and application context, then creates the ad loader and starts loadAd. If no
 * manager comes back, the status becomes 4 and the listener gets 4002.
 */
package com.valretix.room_toutiao.platform.feed;

import com.valretix.common.utils.PackageUtil;
import com.valretix.room_toutiao.platform.thirdparty.ToutiaoManagerHolder;

class TTDrawFeedLoadTask implements Runnable {

    final TTDrawFeed feed;

    TTDrawFeedLoadTask(TTDrawFeed feed) {
        this.feed = feed;
    }

    @Override
    public void run() {
        feed.ttAdManager = ToutiaoManagerHolder.getInstance(
                feed.mThirdPartyAppKey,
                PackageUtil.getAppName(feed.mContext.getApplicationContext()),
                feed.mContext.getApplicationContext());
        if (feed.ttAdManager != null) {
            feed.mTTAdNative = feed.ttAdManager.createAdNative(feed.mContext.getApplicationContext());
            feed.loadAd();
        } else {
            feed.mStatusCode = 4;
            if (feed.mLoadListener != null) {
                feed.mLoadListener.onAdError(4002, "Ad platform is not available.");
            }
        }
    }
}
